package commons.vo;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

/**
 * One row of a GenericResultSet, each value an attribute named after its column.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "Record")
public class Record {

    // java.util.Map is written out in full: this package has a Map class of its own.
    @XmlAnyAttribute
    private java.util.Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * The live map of the row's values, keyed by column name.
     */
    public java.util.Map<QName, String> getOtherAttributes() {
        return otherAttributes;
    }

}
