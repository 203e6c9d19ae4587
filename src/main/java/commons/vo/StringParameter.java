/*
 * Holds a string parameter bound by JAXB from its value attribute; it is the Parameter subtype
 * that the sweep test carries through unchanged. copyTo fills the given target, or a new
 * StringParameter when target is null. It copies the inherited fields through Parameter first,
 * then value.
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
 * A string parameter, kept as it is by a sweep.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringParameter")
public class StringParameter extends Parameter implements Cloneable, CopyTo {

    @XmlAttribute(name = "value")
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Object createNewInstance() {
        return new StringParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        // The check lets a target of another Parameter subtype receive only the inherited fields.
        // The copy points to the same String object as the source.
        if (draftCopy instanceof StringParameter) {
            final StringParameter copy = ((StringParameter) draftCopy);
            copy.value = this.value;
        }
        return draftCopy;
    }

}
