/*
 * Binds the byte attributes of a ByteParameter-typed param element straight to fields, since
 * access is by field; only value has a setter, so the range and step come only from XML or a copy.
 * copyTo extends Parameter's copy, and ExtendedConfiguration relies on it for its deep clone.
 */
package commons.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

/**
 * A byte parameter: a sweep takes its values from minValue to maxValue in steps of interval.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ByteParameter")
public class ByteParameter extends Parameter implements Cloneable, CopyTo {

    /**
     * Each absent attribute leaves its field at 0.
     */
    @XmlAttribute(name = "minValue")
    protected byte minValue;
    @XmlAttribute(name = "maxValue")
    protected byte maxValue;
    @XmlAttribute(name = "interval")
    protected byte interval;
    @XmlAttribute(name = "value")
    protected byte value;

    public byte getMinValue() {
        return minValue;
    }

    public byte getMaxValue() {
        return maxValue;
    }

    public byte getInterval() {
        return interval;
    }

    public byte getValue() {
        return value;
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new ByteParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target gets a fresh ByteParameter; a given target is filled in place and
        // returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // A target of another class keeps only what the superclass copied.
        if (draftCopy instanceof ByteParameter) {
            final ByteParameter copy = ((ByteParameter) draftCopy);
            copy.minValue = this.minValue;
            copy.maxValue = this.maxValue;
            copy.interval = this.interval;
            copy.value = this.value;
        }
        return draftCopy;
    }

}
