/*
 * Holds one query result for JAXB binding, by field access, as a MetaData element followed by a
 * Records element.
 */
package commons.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A query result: the column headers in MetaData and the rows in Records.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"metaData", "records"})
@XmlRootElement(name = "GenericResultSet")
public class GenericResultSet {

    // Either element may be missing, leaving its field, and its getter's result, null; marshalling
    // writes MetaData before Records as propOrder sets.
    @XmlElement(name = "MetaData")
    protected MetaData metaData;
    @XmlElement(name = "Records")
    protected Records records;

    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData value) {
        this.metaData = value;
    }

    public Records getRecords() {
        return records;
    }

    public void setRecords(Records value) {
        this.records = value;
    }

}
