/*
 * Holds database connection settings as nine optional attributes of a DBConfiguration XML root
 * element: driver, server, port, database name, username, password and three pool values. JAXB
 * binds these attributes straight onto the fields. Each value is set and read through plain
 * accessors that do no checking. clone and the copyTo pair build a field-by-field copy through a
 * jaxb2-commons CopyStrategy, while the equals and hashCode pairs walk the same nine properties in
 * the same declared order through an EqualsStrategy and a HashCodeStrategy. The one-argument
 * equals, the no-argument hashCode and copyTo(Object) plug in the JAXB default strategies and null
 * locators.
 */
package commons.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Database configuration
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "DBConfiguration")
public class DBConfiguration
  implements Cloneable, CopyTo, Equals, HashCode
{

  /**
   * Every setting is an optional XML attribute. With field access, JAXB writes it directly into
   * the field on unmarshalling, so an attribute missing from the document leaves the field null
   * and no setter runs.
   */
  @XmlAttribute(name = "dbDriver")
  protected String dbDriver;
  @XmlAttribute(name = "dbServer")
  protected String dbServer;
  /**
   * A boxed Integer rather than int, so an absent dbPort attribute can be told apart from zero;
   * the same holds for the three Integer fields below.
   */
  @XmlAttribute(name = "dbPort")
  protected Integer dbPort;
  @XmlAttribute(name = "dbName")
  protected String dbName;
  @XmlAttribute(name = "dbUsername")
  protected String dbUsername;
  /**
   * Bound like every other attribute, so it appears in any XML written from this object and takes
   * part in equals, hashCode and copies.
   */
  @XmlAttribute(name = "dbPassword")
  protected String dbPassword;
  @XmlAttribute(name = "dbMinPoolSize")
  protected Integer dbMinPoolSize;
  @XmlAttribute(name = "dbMaxPoolSize")
  protected Integer dbMaxPoolSize;
  /**
   * Like the two pool sizes above, an unchecked Integer. This class enforces no relation between
   * dbMinPoolSize, dbMaxPoolSize and this value, so a minimum larger than the maximum is stored as
   * given.
   */
  @XmlAttribute(name = "dbAcquireInc")
  protected Integer dbAcquireInc;

  /**
   * Gets the value of the dbDriver property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDbDriver() {
    return dbDriver;
  }

  /**
   * Sets the value of the dbDriver property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDbDriver(String value) {
    // Setters assign with no validation, so null, empty strings and negative numbers are stored as
    // given; every setter in this class behaves this way.
    this.dbDriver = value;
  }

  /**
   * Gets the value of the dbServer property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDbServer() {
    return dbServer;
  }

  /**
   * Sets the value of the dbServer property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDbServer(String value) {
    this.dbServer = value;
  }

  /**
   * Gets the value of the dbPort property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getDbPort() {
    return dbPort;
  }

  /**
   * Sets the value of the dbPort property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setDbPort(Integer value) {
    // No range check here: a port of 0 or 70000 is kept unchanged.
    this.dbPort = value;
  }

  /**
   * Gets the value of the dbName property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDbName() {
    return dbName;
  }

  /**
   * Sets the value of the dbName property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDbName(String value) {
    this.dbName = value;
  }

  /**
   * Gets the value of the dbUsername property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDbUsername() {
    return dbUsername;
  }

  /**
   * Sets the value of the dbUsername property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDbUsername(String value) {
    this.dbUsername = value;
  }

  /**
   * Gets the value of the dbPassword property.
   * 
   * @return
   *     possible object is
   *     {@link String }
   *     
   */
  public String getDbPassword() {
    return dbPassword;
  }

  /**
   * Sets the value of the dbPassword property.
   * 
   * @param value
   *     allowed object is
   *     {@link String }
   *     
   */
  public void setDbPassword(String value) {
    this.dbPassword = value;
  }

  /**
   * Gets the value of the dbMinPoolSize property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getDbMinPoolSize() {
    return dbMinPoolSize;
  }

  /**
   * Sets the value of the dbMinPoolSize property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setDbMinPoolSize(Integer value) {
    this.dbMinPoolSize = value;
  }

  /**
   * Gets the value of the dbMaxPoolSize property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getDbMaxPoolSize() {
    return dbMaxPoolSize;
  }

  /**
   * Sets the value of the dbMaxPoolSize property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setDbMaxPoolSize(Integer value) {
    this.dbMaxPoolSize = value;
  }

  /**
   * Gets the value of the dbAcquireInc property.
   * 
   * @return
   *     possible object is
   *     {@link Integer }
   *     
   */
  public Integer getDbAcquireInc() {
    return dbAcquireInc;
  }

  /**
   * Sets the value of the dbAcquireInc property.
   * 
   * @param value
   *     allowed object is
   *     {@link Integer }
   *     
   */
  public void setDbAcquireInc(Integer value) {
    this.dbAcquireInc = value;
  }

  /**
   * Builds the copy through createNewInstance and copyTo rather than Object.clone, so no
   * CloneNotSupportedException can arise. A subclass that does not override createNewInstance
   * would get a plain DBConfiguration back.
   */
  public Object clone() {
    return copyTo(createNewInstance());
  }

  public Object copyTo(final Object target) {
    // A null locator means no property path is tracked; the JAXB default copy strategy decides
    // what each copied property receives.
    return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
  }

  public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
    // A null target gets a fresh instance, so clone and copyTo(null) both yield a new object. A
    // non-null target is filled in place and returned.
    final Object draftCopy = ((target == null)?createNewInstance():target);
    // A target of any other type is returned untouched, with no exception and no field written.
    if (draftCopy instanceof DBConfiguration) {
      final DBConfiguration copy = ((DBConfiguration) draftCopy);
      // Each property follows one pattern: a non-null source value goes through the strategy with
      // a locator naming the property, and a null source clears the target field. For example,
      // copying dbPort 5432 and dbName null onto a target whose dbName is "x" leaves the target
      // with the strategy's result for 5432 and a null dbName. A reused target therefore never
      // keeps a stale value for these nine fields.
      if (this.dbDriver!= null) {
        final String sourceDbDriver;
        sourceDbDriver = this.getDbDriver();
        final String copyDbDriver = ((String) strategy.copy(LocatorUtils.property(locator, "dbDriver", sourceDbDriver), sourceDbDriver));
        copy.setDbDriver(copyDbDriver);
      } else {
        // Writes the field directly instead of calling the setter; since the setter is a plain
        // assignment, the effect is the same.
        copy.dbDriver = null;
      }
      if (this.dbServer!= null) {
        final String sourceDbServer;
        sourceDbServer = this.getDbServer();
        final String copyDbServer = ((String) strategy.copy(LocatorUtils.property(locator, "dbServer", sourceDbServer), sourceDbServer));
        copy.setDbServer(copyDbServer);
      } else {
        copy.dbServer = null;
      }
      if (this.dbPort!= null) {
        final Integer sourceDbPort;
        sourceDbPort = this.getDbPort();
        final Integer copyDbPort = ((Integer) strategy.copy(LocatorUtils.property(locator, "dbPort", sourceDbPort), sourceDbPort));
        copy.setDbPort(copyDbPort);
      } else {
        copy.dbPort = null;
      }
      if (this.dbName!= null) {
        final String sourceDbName;
        sourceDbName = this.getDbName();
        final String copyDbName = ((String) strategy.copy(LocatorUtils.property(locator, "dbName", sourceDbName), sourceDbName));
        copy.setDbName(copyDbName);
      } else {
        copy.dbName = null;
      }
      if (this.dbUsername!= null) {
        final String sourceDbUsername;
        sourceDbUsername = this.getDbUsername();
        final String copyDbUsername = ((String) strategy.copy(LocatorUtils.property(locator, "dbUsername", sourceDbUsername), sourceDbUsername));
        copy.setDbUsername(copyDbUsername);
      } else {
        copy.dbUsername = null;
      }
      if (this.dbPassword!= null) {
        final String sourceDbPassword;
        sourceDbPassword = this.getDbPassword();
        final String copyDbPassword = ((String) strategy.copy(LocatorUtils.property(locator, "dbPassword", sourceDbPassword), sourceDbPassword));
        copy.setDbPassword(copyDbPassword);
      } else {
        copy.dbPassword = null;
      }
      if (this.dbMinPoolSize!= null) {
        final Integer sourceDbMinPoolSize;
        sourceDbMinPoolSize = this.getDbMinPoolSize();
        final Integer copyDbMinPoolSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "dbMinPoolSize", sourceDbMinPoolSize), sourceDbMinPoolSize));
        copy.setDbMinPoolSize(copyDbMinPoolSize);
      } else {
        copy.dbMinPoolSize = null;
      }
      if (this.dbMaxPoolSize!= null) {
        final Integer sourceDbMaxPoolSize;
        sourceDbMaxPoolSize = this.getDbMaxPoolSize();
        final Integer copyDbMaxPoolSize = ((Integer) strategy.copy(LocatorUtils.property(locator, "dbMaxPoolSize", sourceDbMaxPoolSize), sourceDbMaxPoolSize));
        copy.setDbMaxPoolSize(copyDbMaxPoolSize);
      } else {
        copy.dbMaxPoolSize = null;
      }
      // A new attribute needs its own block here and in both equals and hashCode, or copies,
      // comparison and hashing will treat it differently.
      if (this.dbAcquireInc!= null) {
        final Integer sourceDbAcquireInc;
        sourceDbAcquireInc = this.getDbAcquireInc();
        final Integer copyDbAcquireInc = ((Integer) strategy.copy(LocatorUtils.property(locator, "dbAcquireInc", sourceDbAcquireInc), sourceDbAcquireInc));
        copy.setDbAcquireInc(copyDbAcquireInc);
      } else {
        copy.dbAcquireInc = null;
      }
    }
    // Returns the filled target, or the new instance, typed as Object, so callers cast it back.
    return draftCopy;
  }

  /**
   * Used by clone and by copyTo when no target is given. A subclass must override it for those
   * calls to produce its own type.
   */
  public Object createNewInstance() {
    return new DBConfiguration();
  }

  /**
   * Compares the nine properties in declared order through the given strategy and stops at the
   * first mismatch. For example, two configurations that differ only in dbUsername return false at
   * that block, and the four properties after it are never examined.
   */
  public boolean equals(final ObjectLocator leftLocator, final ObjectLocator rightLocator, final Object object, final EqualsStrategy strategy) {
    // Also covers null: instanceof is false for null, so a null argument returns false before any
    // property is read.
    if (!(object instanceof DBConfiguration)) {
      return false;
    }
    // The identity shortcut is reached only after the type check, so it never applies to an object
    // of another type.
    if (this == object) {
      return true;
    }
    final DBConfiguration that = ((DBConfiguration) object);
    {
      String lhsDbDriver;
      lhsDbDriver = this.getDbDriver();
      String rhsDbDriver;
      rhsDbDriver = that.getDbDriver();
      // The locators record the property path for the strategy's use; they are null when this is
      // called from the one-argument equals.
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbDriver", lhsDbDriver), LocatorUtils.property(rightLocator, "dbDriver", rhsDbDriver), lhsDbDriver, rhsDbDriver)) {
        return false;
      }
    }
    {
      String lhsDbServer;
      lhsDbServer = this.getDbServer();
      String rhsDbServer;
      rhsDbServer = that.getDbServer();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbServer", lhsDbServer), LocatorUtils.property(rightLocator, "dbServer", rhsDbServer), lhsDbServer, rhsDbServer)) {
        return false;
      }
    }
    {
      Integer lhsDbPort;
      lhsDbPort = this.getDbPort();
      Integer rhsDbPort;
      rhsDbPort = that.getDbPort();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbPort", lhsDbPort), LocatorUtils.property(rightLocator, "dbPort", rhsDbPort), lhsDbPort, rhsDbPort)) {
        return false;
      }
    }
    {
      String lhsDbName;
      lhsDbName = this.getDbName();
      String rhsDbName;
      rhsDbName = that.getDbName();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbName", lhsDbName), LocatorUtils.property(rightLocator, "dbName", rhsDbName), lhsDbName, rhsDbName)) {
        return false;
      }
    }
    {
      String lhsDbUsername;
      lhsDbUsername = this.getDbUsername();
      String rhsDbUsername;
      rhsDbUsername = that.getDbUsername();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbUsername", lhsDbUsername), LocatorUtils.property(rightLocator, "dbUsername", rhsDbUsername), lhsDbUsername, rhsDbUsername)) {
        return false;
      }
    }
    {
      String lhsDbPassword;
      lhsDbPassword = this.getDbPassword();
      String rhsDbPassword;
      rhsDbPassword = that.getDbPassword();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbPassword", lhsDbPassword), LocatorUtils.property(rightLocator, "dbPassword", rhsDbPassword), lhsDbPassword, rhsDbPassword)) {
        return false;
      }
    }
    {
      Integer lhsDbMinPoolSize;
      lhsDbMinPoolSize = this.getDbMinPoolSize();
      Integer rhsDbMinPoolSize;
      rhsDbMinPoolSize = that.getDbMinPoolSize();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbMinPoolSize", lhsDbMinPoolSize), LocatorUtils.property(rightLocator, "dbMinPoolSize", rhsDbMinPoolSize), lhsDbMinPoolSize, rhsDbMinPoolSize)) {
        return false;
      }
    }
    {
      Integer lhsDbMaxPoolSize;
      lhsDbMaxPoolSize = this.getDbMaxPoolSize();
      Integer rhsDbMaxPoolSize;
      rhsDbMaxPoolSize = that.getDbMaxPoolSize();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbMaxPoolSize", lhsDbMaxPoolSize), LocatorUtils.property(rightLocator, "dbMaxPoolSize", rhsDbMaxPoolSize), lhsDbMaxPoolSize, rhsDbMaxPoolSize)) {
        return false;
      }
    }
    {
      Integer lhsDbAcquireInc;
      lhsDbAcquireInc = this.getDbAcquireInc();
      Integer rhsDbAcquireInc;
      rhsDbAcquireInc = that.getDbAcquireInc();
      if (!strategy.equals(LocatorUtils.property(leftLocator, "dbAcquireInc", lhsDbAcquireInc), LocatorUtils.property(rightLocator, "dbAcquireInc", rhsDbAcquireInc), lhsDbAcquireInc, rhsDbAcquireInc)) {
        return false;
      }
    }
    // All nine properties matched, including dbPassword, so two configurations that differ only in
    // credentials are unequal.
    return true;
  }

  /**
   * Overrides Object.equals using the JAXB default equals strategy and null locators; it covers
   * the same nine properties that hashCode below folds in.
   */
  public boolean equals(Object object) {
    final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
    return equals(null, null, object, strategy);
  }

  /**
   * Starts at 1 and folds each property into the running value through the strategy, in the same
   * order as equals. The result depends on that order, so reordering the blocks changes every hash
   * value produced.
   */
  public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
    int currentHashCode = 1;
    {
      String theDbDriver;
      theDbDriver = this.getDbDriver();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbDriver", theDbDriver), currentHashCode, theDbDriver);
    }
    {
      String theDbServer;
      theDbServer = this.getDbServer();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbServer", theDbServer), currentHashCode, theDbServer);
    }
    {
      Integer theDbPort;
      theDbPort = this.getDbPort();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbPort", theDbPort), currentHashCode, theDbPort);
    }
    {
      String theDbName;
      theDbName = this.getDbName();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbName", theDbName), currentHashCode, theDbName);
    }
    {
      String theDbUsername;
      theDbUsername = this.getDbUsername();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbUsername", theDbUsername), currentHashCode, theDbUsername);
    }
    {
      String theDbPassword;
      theDbPassword = this.getDbPassword();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbPassword", theDbPassword), currentHashCode, theDbPassword);
    }
    {
      Integer theDbMinPoolSize;
      theDbMinPoolSize = this.getDbMinPoolSize();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbMinPoolSize", theDbMinPoolSize), currentHashCode, theDbMinPoolSize);
    }
    {
      Integer theDbMaxPoolSize;
      theDbMaxPoolSize = this.getDbMaxPoolSize();
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbMaxPoolSize", theDbMaxPoolSize), currentHashCode, theDbMaxPoolSize);
    }
    {
      Integer theDbAcquireInc;
      theDbAcquireInc = this.getDbAcquireInc();
      // Last fold; the value returned after it reflects all nine properties.
      currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "dbAcquireInc", theDbAcquireInc), currentHashCode, theDbAcquireInc);
    }
    return currentHashCode;
  }

  /**
   * Uses the JAXB default hash strategy with a null locator. Because every field is mutable,
   * changing any setting after the object is stored as a HashMap key or in a HashSet changes the
   * value returned here.
   */
  public int hashCode() {
    final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
    return this.hashCode(null, strategy);
  }

}
