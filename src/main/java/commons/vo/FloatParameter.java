/*
 * Binds the float attributes of a FloatParameter-typed param element straight to fields, because
 * access is by field; only value can be set through a method, so the range and step come only from
 * XML or a copy. copyTo extends Parameter's copy and serves ExtendedConfiguration's deep clone.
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
 * A float parameter: a sweep takes its values from minValue to maxValue in steps of interval.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FloatParameter")
public class FloatParameter extends Parameter implements Cloneable, CopyTo {

    /**
     * An attribute that is absent leaves its field at 0.0f.
     */
    @XmlAttribute(name = "minValue")
    protected float minValue;
    @XmlAttribute(name = "maxValue")
    protected float maxValue;
    @XmlAttribute(name = "interval")
    protected float interval;
    @XmlAttribute(name = "value")
    protected float value;

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getInterval() {
        return interval;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new FloatParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // No target means a fresh FloatParameter; a given target is filled in place and handed
        // back.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // A target of some other class keeps only the superclass's copied fields.
        if (draftCopy instanceof FloatParameter) {
            final FloatParameter copy = ((FloatParameter) draftCopy);
            copy.minValue = this.minValue;
            copy.maxValue = this.maxValue;
            copy.interval = this.interval;
            copy.value = this.value;
        }
        return draftCopy;
    }

}
