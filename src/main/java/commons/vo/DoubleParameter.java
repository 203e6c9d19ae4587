/*
 * Binds the double attributes of a DoubleParameter-typed param element directly to fields, as
 * access is by field; value alone has a setter, so minValue, maxValue and interval come only from
 * XML or a copy. copyTo extends Parameter's copy and is what ExtendedConfiguration's deep clone
 * calls for each parameter.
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
 * A double parameter: a sweep takes its values from minValue to maxValue in steps of interval.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DoubleParameter")
public class DoubleParameter extends Parameter implements Cloneable, CopyTo {

    /**
     * Any attribute left out keeps its field at 0.0.
     */
    @XmlAttribute(name = "minValue")
    protected double minValue;
    @XmlAttribute(name = "maxValue")
    protected double maxValue;
    @XmlAttribute(name = "interval")
    protected double interval;
    @XmlAttribute(name = "value")
    protected double value;

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getInterval() {
        return interval;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new DoubleParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // With a null target a fresh DoubleParameter is made; otherwise the given object is filled
        // in place and returned.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // Any other target class keeps just the superclass's copied fields.
        if (draftCopy instanceof DoubleParameter) {
            final DoubleParameter copy = ((DoubleParameter) draftCopy);
            copy.minValue = this.minValue;
            copy.maxValue = this.maxValue;
            copy.interval = this.interval;
            copy.value = this.value;
        }
        return draftCopy;
    }

}
