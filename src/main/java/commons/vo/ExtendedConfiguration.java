package commons.vo;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.jvnet.jaxb2_commons.lang.CopyStrategy;
import org.jvnet.jaxb2_commons.lang.CopyTo;
import org.jvnet.jaxb2_commons.lang.JAXBCopyStrategy;
import org.jvnet.jaxb2_commons.locator.ObjectLocator;

/**
 * A configuration as a list of parameters, each a param element whose xsi:type names its class,
 * e.g. &lt;param xsi:type="IntParameter" name="alpha" value="4"/&gt;.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "ExtendedConfiguration")
public class ExtendedConfiguration implements Cloneable, CopyTo {

    @XmlElement(name = "param")
    protected List<Parameter> param;

    /**
     * The live list, created when first asked for, so it is never null.
     */
    public List<Parameter> getParam() {
        if (param == null) {
            param = new ArrayList<Parameter>();
        }
        return this.param;
    }

    /**
     * A deep copy: each parameter is cloned, so changing the copy's parameters leaves this one's.
     */
    public Object clone() {
        return copyTo(createNewInstance());
    }

    public Object copyTo(final Object target) {
        return copyTo(null, target, JAXBCopyStrategy.INSTANCE);
    }

    public Object copyTo(final ObjectLocator locator, final Object target, final CopyStrategy strategy) {
        final Object draftCopy = ((target == null) ? createNewInstance() : target);
        if (draftCopy instanceof ExtendedConfiguration) {
            final ExtendedConfiguration copy = ((ExtendedConfiguration) draftCopy);
            if (this.param != null) {
                copy.param = new ArrayList<Parameter>(this.param.size());
                for (final Parameter parameter : this.param) {
                    copy.param.add((Parameter) parameter.copyTo(locator, parameter.createNewInstance(), strategy));
                }
            } else {
                copy.param = null;
            }
        }
        return draftCopy;
    }

    public Object createNewInstance() {
        return new ExtendedConfiguration();
    }

}
