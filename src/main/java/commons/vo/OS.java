/*
 * Maps the two operating-system names used in the XML, "Windows" and "Linux", to enum constants;
 * value and fromValue convert between the two forms.
 */
package commons.vo;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OS")
@XmlEnum
public enum OS {

    @XmlEnumValue("Windows")
    WINDOWS("Windows"),
    @XmlEnumValue("Linux")
    LINUX("Linux");
    private final String value;

    OS(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    public static OS fromValue(String v) {
        for (OS c: OS.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        // Matching is exact and case-sensitive, so any other string, including null, ends here.
        throw new IllegalArgumentException(v);
    }

}
