package commons.vo;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Bound by ObjectFactory; nothing in the library reads or writes its content yet.
 */
@XmlType(name = "")
@XmlRootElement(name = "CubeMeasure")
public class CubeMeasure {
}
