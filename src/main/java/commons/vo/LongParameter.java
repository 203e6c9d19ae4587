/*
 * Holds a long-valued sweep parameter bound by JAXB from XML attributes. minValue, maxValue and
 * interval describe the range a sweep draws from, and value holds the one currently chosen. Only
 * value has a setter, so the range fields are set by unmarshalling or by copyTo. copyTo lets
 * Parameter copy the inherited fields first, then copies the four longs.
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
 * A long parameter: a sweep takes its values from minValue to maxValue in steps of interval.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LongParameter")
public class LongParameter extends Parameter implements Cloneable, CopyTo {

    /**
     * These are primitive fields, so an attribute missing from the XML leaves the field at 0
     * rather than null.
     */
    @XmlAttribute(name = "minValue")
    protected long minValue;
    @XmlAttribute(name = "maxValue")
    protected long maxValue;
    @XmlAttribute(name = "interval")
    protected long interval;
    @XmlAttribute(name = "value")
    protected long value;

    public long getMinValue() {
        return minValue;
    }

    public long getMaxValue() {
        return maxValue;
    }

    public long getInterval() {
        return interval;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new LongParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target makes a new LongParameter; otherwise the caller's object is filled in
        // place and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // A target that is another Parameter subtype gets only the inherited fields, instead of
        // failing on the cast.
        if (draftCopy instanceof LongParameter) {
            final LongParameter copy = ((LongParameter) draftCopy);
            copy.minValue = this.minValue;
            copy.maxValue = this.maxValue;
            copy.interval = this.interval;
            copy.value = this.value;
        }
        return draftCopy;
    }

}
