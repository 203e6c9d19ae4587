package commons.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

/**
 * A parameter whose value is one of a list: a sweep takes each of values in turn.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ListParameter")
public class ListParameter extends Parameter implements Cloneable, CopyTo {

    @XmlAttribute(name = "value")
    protected String value;
    @XmlAttribute(name = "values")
    protected List<String> values;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The live list, created when first asked for; a list-typed attribute is written as one
     * whitespace-separated value, e.g. values="a b c".
     */
    public List<String> getValues() {
        if (values == null) {
            values = new ArrayList<String>();
        }
        return values;
    }

    public Object createNewInstance() {
        return new ListParameter();
    }

    /**
     * Copies Parameter's fields, then this class's own, so clone() keeps them all.
     */
    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        super.copyTo(locator, draftCopy, strategy);
        if (draftCopy instanceof ListParameter) {
            final ListParameter copy = ((ListParameter) draftCopy);
            copy.value = this.value;
            copy.values = (this.values == null) ? null : new ArrayList<String>(this.values);
        }
        return draftCopy;
    }

}
