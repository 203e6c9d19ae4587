/*
 * Binds the int attributes of an IntParameter-typed param element directly to fields, as access is
 * by field; only value has a setter, so minValue, maxValue and interval come only from XML or a
 * copy. copyTo extends Parameter's copy, which ExtendedConfiguration calls for each parameter when
 * it clones.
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
 * An int parameter: a sweep takes its values from minValue to maxValue in steps of interval.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntParameter")
public class IntParameter extends Parameter implements Cloneable, CopyTo {

    /**
     * Any attribute missing from the element leaves its field at 0.
     */
    @XmlAttribute(name = "minValue")
    protected int minValue;
    @XmlAttribute(name = "maxValue")
    protected int maxValue;
    @XmlAttribute(name = "interval")
    protected int interval;
    @XmlAttribute(name = "value")
    protected int value;

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getInterval() {
        return interval;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new IntParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // A null target is replaced by a fresh IntParameter; otherwise the given object is filled
        // in place and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // A target of a different class keeps only what the superclass copied.
        if (draftCopy instanceof IntParameter) {
            final IntParameter copy = ((IntParameter) draftCopy);
            copy.minValue = this.minValue;
            copy.maxValue = this.maxValue;
            copy.interval = this.interval;
            copy.value = this.value;
        }
        return draftCopy;
    }

}
