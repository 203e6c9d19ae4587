package commons.vo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Defines a parameter sweep: policyName is the fully qualified class of the ConfigPolicy that
 * expands it, and the nested ExtendedConfiguration holds the definitions of the swept parameters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "MetaConfiguration")
public class MetaConfiguration {

    @XmlAttribute(name = "policyName")
    protected String policyName;
    @XmlElement(name = "ExtendedConfiguration")
    protected ExtendedConfiguration extendedConfiguration;

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String value) {
        this.policyName = value;
    }

    public ExtendedConfiguration getExtendedConfiguration() {
        return extendedConfiguration;
    }

}
