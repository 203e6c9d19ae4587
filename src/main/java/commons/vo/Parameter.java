/*
 * Base type for named parameters in the XML binding: it holds the required name and optional
 * displayName attributes. The XmlSeeAlso list tells JAXB about the eight concrete parameter types,
 * so they are known whenever this type is bound. Because the class is abstract, it cannot create
 * its own copy target. clone therefore asks createNewInstance, which a concrete subclass supplies,
 * and copyTo fills only the two attributes declared here, throwing if no target is passed.
 */
package commons.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * A generic parameter with a name
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter")
@XmlSeeAlso({
    ListParameter.class,
    FloatParameter.class,
    ByteParameter.class,
    LongParameter.class,
    BooleanParameter.class,
    IntParameter.class,
    StringParameter.class,
    DoubleParameter.class
})
public abstract class Parameter implements Cloneable, CopyTo {

    // Marked required for the XML schema, but nothing in this class enforces it: setName accepts
    // null, and copyTo carries a null name over as null.
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "displayName")
    protected String displayName;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * Gets the value of the displayName property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    // createNewInstance is not defined here, so each concrete subclass must provide it; its result
    // then receives name and displayName through copyTo.
    public Object clone() {
        return this.copyTo(this.createNewInstance());
    }

    public Object copyTo(final Object target) {
        return this.copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // Unlike DBConfiguration, no fallback instance is created for a null target.
        final Object draftCopy = target;
        if (null == target) {
            // Thrown before any field is touched, so clone fails here if a subclass's
            // createNewInstance returns null.
            throw new IllegalArgumentException("Target argument must not be null for abstract copyable classes.");
        }
        // A target that is not a Parameter is returned unchanged, with no exception.
        if (draftCopy instanceof Parameter) {
            final Parameter copy = ((Parameter) draftCopy);
            // A non-null value goes through the strategy with a locator naming the property, and a
            // null clears the target field. For example, copying a null displayName onto a target
            // whose displayName is "x" leaves it null.
            if (this.name != null) {
                String sourceName;
                sourceName = this.getName();
                String copyName = ((String) strategy.copy(LocatorUtils.property(locator, "name", sourceName), sourceName));
                copy.setName(copyName);
            } else {
                copy.name = null;
            }
            if (this.displayName != null) {
                String sourceDisplayName;
                sourceDisplayName = this.getDisplayName();
                String copyDisplayName = ((String) strategy.copy(LocatorUtils.property(locator, "displayName", sourceDisplayName), sourceDisplayName));
                copy.setDisplayName(copyDisplayName);
            } else {
                copy.displayName = null;
            }
        }
        return draftCopy;
    }

}
