package commons.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.Equals;
import org.jvnet.jaxb2_commons.lang.EqualsStrategy;
import org.jvnet.jaxb2_commons.lang.HashCode;
import org.jvnet.jaxb2_commons.lang.HashCodeStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBEqualsStrategy;
import org.jvnet.jaxb2_commons.lang.JAXBHashCodeStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;
import org.jvnet.jaxb2_commons.locator.util.LocatorUtils;

/**
 * Maps to a LongArray root element whose array attribute holds the values. A list-typed attribute
 * is written as one whitespace-separated value, e.g. array="1 2 3".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "LongArray")
public class LongArray implements Equals, HashCode
{

    @XmlAttribute(name = "array")
    protected List<Long> array;

    /**
     * Gets the value of the array property.
     * <p/>
     * <p/>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the array property.
     * <p/>
     * <p/>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getArray().add(newItem);
     * </pre>
     * <p/>
     * <p/>
     * <p/>
     * Objects of the following type(s) are allowed in the list
     * {@link Long }
     */
    public List<Long> getArray() {
        // The list is created lazily, so getArray never returns null. Because equals and hashCode
        // call getArray, comparing or hashing allocates the list, and an absent list compares and
        // hashes the same as an empty one.
        if (array == null) {
            array = new ArrayList<Long>();
        }
        return this.array;
    }

    public boolean equals(final ObjectLocator leftLocator, final ObjectLocator rightLocator, final Object object, final EqualsStrategy strategy) {
        if (!(object instanceof LongArray)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        final LongArray that = ((LongArray) object);
        {
            List<Long> lhsArray;
            lhsArray = (this.getArray());
            List<Long> rhsArray;
            rhsArray = (that.getArray());
            // Lists are compared element by element in order, so [1, 2] and [2, 1] are unequal.
            if (!strategy.equals(LocatorUtils.property(leftLocator, "array", lhsArray), LocatorUtils.property(rightLocator, "array", rhsArray), lhsArray, rhsArray)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object object) {
        final EqualsStrategy strategy = JAXBEqualsStrategy.INSTANCE;
        return equals(null, null, object, strategy);
    }

    public int hashCode(final ObjectLocator locator, final HashCodeStrategy strategy) {
        int currentHashCode = 1;
        {
            List<Long> theArray;
            theArray = (this.getArray());
            currentHashCode = strategy.hashCode(LocatorUtils.property(locator, "array", theArray), currentHashCode, theArray);
        }
        return currentHashCode;
    }

    public int hashCode() {
        final HashCodeStrategy strategy = JAXBHashCodeStrategy.INSTANCE;
        return this.hashCode(null, strategy);
    }

}
