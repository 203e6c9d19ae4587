/*
 * Binds the value attribute of a BooleanParameter-typed param element to a field; copyTo extends
 * Parameter's copy so a cloned configuration keeps the value.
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
 * A boolean parameter: a sweep takes true and false.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanParameter")
public class BooleanParameter extends Parameter implements Cloneable, CopyTo {

    /**
     * An absent attribute leaves value false.
     */
    @XmlAttribute(name = "value")
    protected boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new BooleanParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        // With no target, a fresh BooleanParameter is filled.
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // A target of another class keeps only what the superclass copied and comes back as given.
        if (draftCopy instanceof BooleanParameter) {
            final BooleanParameter copy = ((BooleanParameter) draftCopy);
            copy.value = this.value;
        }
        return draftCopy;
    }

}
