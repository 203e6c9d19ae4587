/*
 * Expands a meta configuration's parameter definitions into every combination of their values and
 * returns one clone of the given configuration per combination. Each definition is turned, by its
 * type, into a list of clones that each carry one candidate value: stepped ranges for numeric
 * types, true and false for booleans, and the listed strings for list parameters. The product of
 * those list sizes fixes how many clones are made. Each clone then has its matching parameters
 * overwritten by name through reflective getValue and setValue calls.
 */
package commons.config.policies;

import commons.vo.BooleanParameter;
import commons.vo.ByteParameter;
import commons.vo.DoubleParameter;
import commons.vo.ExtendedConfiguration;
import commons.vo.FloatParameter;
import commons.vo.IntParameter;
import commons.vo.ListParameter;
import commons.vo.LongParameter;
import commons.vo.MetaConfiguration;
import commons.vo.Parameter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SequentialConfigPolicy implements ConfigPolicy {
    private static final Log logger = LogFactory.getLog(SequentialConfigPolicy.class);

    @Override
    public List<ExtendedConfiguration> getConfigs(MetaConfiguration pMetaConfiguration, ExtendedConfiguration pConfiguration) {

        ExtendedConfiguration metaParameters = pMetaConfiguration.getExtendedConfiguration();
        // Without a definition set no combinations can be built, so null is returned rather than
        // an empty list.
        if (metaParameters == null) {
            logger.error(SequentialConfigPolicy.class.getSimpleName() + " can't find the parameters definition. Configurations can't be generated.");
            return null;
        }
        int size = 1;
        Map<String, List<? extends Parameter>> values = new HashMap<String, List<? extends Parameter>>();
        // The map is keyed by name, so a repeated name keeps only its later list although both
        // sizes enter the product; a single empty list makes the product zero and the result
        // empty.
        for (Parameter param : metaParameters.getParam()) {
            List<? extends Parameter> valuesOfOne = getParams(param);
            size *= valuesOfOne.size();
            values.put(param.getName(), valuesOfOne);
        }

        // Every slot starts as a clone of the base configuration, and the parameters found in that
        // clone are then overwritten in place.
        List<ExtendedConfiguration> out = new ArrayList<ExtendedConfiguration>(size);
        for (int i = 0; i < size; i++) {
            out.add((ExtendedConfiguration)pConfiguration.clone());
        }

        for (int i = 0; i < out.size(); i++) {
            // Period is the product of the sizes of the lists visited before the current one; the
            // visit order is the HashMap's iteration order, not the definition order, so that
            // order decides which parameter varies fastest.
            int period = 1;
            for (Map.Entry<String, List<? extends Parameter>> entry : values.entrySet()) {
                List<? extends Parameter> list = entry.getValue();
                ExtendedConfiguration destConf = out.get(i);
                // The slot index counts in mixed radix: the first parameter moves on every slot, the
                // next once the first has taken all its values, and so on. With lists of 3 and 2,
                // slots 0 to 5 take the index pairs (0,0), (1,0), (2,0), (0,1), (1,1), (2,1).
                Parameter value = list.get(i / period % list.size());
                period *= list.size();
                updateParam(destConf, value);
            }
        }
        return out;
    }

    /**
     * Copies the value onto the first parameter in the destination with the same name; when none
     * matches, the slot keeps its cloned value without notice.
     */
    private void updateParam(ExtendedConfiguration pDestConf, Parameter pValue) {
        for (Parameter destParam : pDestConf.getParam()) {
            if (destParam.getName().equals(pValue.getName())) {
                updateValue(pValue, destParam);
                return;
            }
        }
    }

    private void updateValue(Parameter pFrom, Parameter pTo) {
        Method getter;
        Method setter;
        try {
            getter = null;
            setter = null;
            // Getter and setter are matched by name only, among the source's public methods; if
            // either name is overloaded the last one listed wins, and the setter is then invoked
            // on the destination, which must accept it.
            for (Method method : pFrom.getClass().getMethods()) {
                if (method.getName().equals("getValue")) {
                    getter = method;
                } else if (method.getName().equals("setValue")) {
                    setter = method;
                }
            }
            if ((setter == null) || (getter == null)) { logger.warn("Can't locate getter and setter."); return; }
            Object value = getter.invoke(pFrom);
            setter.invoke(pTo, value);
        } catch (Exception e) {
            logger.error(e);
        }
    }

    private List<? extends Parameter> getParams(Parameter pParam) {
        if (pParam instanceof ByteParameter) {
            return getByteParams((ByteParameter)pParam);
        } else if (pParam instanceof IntParameter) {
            return getIntParams((IntParameter)pParam);
        } else if (pParam instanceof LongParameter) {
            return getLongParams((LongParameter)pParam);
        } else if (pParam instanceof DoubleParameter) {
            return getDoubleParams((DoubleParameter)pParam);
        } else if (pParam instanceof FloatParameter) {
            return getFloatsParams((FloatParameter)pParam);
        } else if (pParam instanceof BooleanParameter) {
            return getBooleanParams((BooleanParameter)pParam);
        } else if (pParam instanceof ListParameter) {
            return getListParams((ListParameter)pParam);
        }
        // Any other Parameter subtype has no expansion, and the exception aborts the whole
        // generation.
        throw new UnsupportedOperationException();
    }

    /**
     * Always exactly two values, true first, each a clone of the definition so it keeps its name.
     */
    private List<? extends Parameter> getBooleanParams(BooleanParameter pParam) {
        List<BooleanParameter> list = new ArrayList<BooleanParameter>(2);
        list.add(getBooleanParameter(pParam, true));
        list.add(getBooleanParameter(pParam, false));
        return list;
    }

    private BooleanParameter getBooleanParameter(BooleanParameter pParam, boolean pValue) {
        BooleanParameter param = (BooleanParameter)pParam.clone();
        param.setValue(pValue);
        return param;
    }

    private List<? extends Parameter> getFloatsParams(FloatParameter pParam) {
        float min = pParam.getMinValue();
        float max = pParam.getMaxValue();
        float step = pParam.getInterval();
        // The range is inclusive and built by repeated addition; with min 0, max 1 and step 0.25
        // the capacity is (int)(1 + 4) = 5 and the values are 0, 0.25, 0.5, 0.75 and 1.
        List<FloatParameter> out = new ArrayList<FloatParameter>((int)(1.0F + (max - min) / step));
        for (float i = min; i <= max; i += step) {
            FloatParameter p = (FloatParameter)pParam.clone();
            p.setValue(i);
            out.add(p);
        }
        return out;
    }

    private List<? extends Parameter> getDoubleParams(DoubleParameter pParam) {
        double min = pParam.getMinValue();
        double max = pParam.getMaxValue();
        double step = pParam.getInterval();
        // Same inclusive stepping as the float case, in double precision; the capacity is only a
        // sizing hint for the list.
        List<DoubleParameter> out = new ArrayList<DoubleParameter>((int)(1.0 + (max - min) / step));
        for (double i = min; i <= max; i += step) {
            DoubleParameter p = (DoubleParameter)pParam.clone();
            p.setValue(i);
            out.add(p);
        }
        return out;
    }

    private List<? extends Parameter> getLongParams(LongParameter pParam) {
        long min = pParam.getMinValue();
        long max = pParam.getMaxValue();
        long step = pParam.getInterval();
        // Integer division gives the count: min 2, max 9 and step 3 give 1 + 7 / 3 = 3 values,
        // namely 2, 5 and 8; a zero step throws ArithmeticException here.
        List<LongParameter> out = new ArrayList<LongParameter>((int)(1L + (max - min) / step));
        for (long i = min; i <= max; i += step) {
            LongParameter p = (LongParameter)pParam.clone();
            p.setValue(i);
            out.add(p);
        }
        return out;
    }

    private List<? extends Parameter> getIntParams(IntParameter pParam) {
        int min = pParam.getMinValue();
        int max = pParam.getMaxValue();
        int step = pParam.getInterval();
        List<IntParameter> out;
        // With min 0, max 10 and step 4 the capacity is 1 + 10 / 4 = 3, for the values 0, 4 and 8;
        // when min exceeds max by at least two steps the capacity turns negative and ArrayList's
        // constructor throws IllegalArgumentException.
        out = new ArrayList<IntParameter>(1 + (max - min) / step);
        for (int i = min; i <= max; i += step) {
            IntParameter p = (IntParameter)pParam.clone();
            p.setValue(i);
            out.add(p);
        }
        return out;
    }

    private List<? extends Parameter> getByteParams(ByteParameter pParam) {
        byte min = pParam.getMinValue();
        byte max = pParam.getMaxValue();
        byte step = pParam.getInterval();
        // The capacity is computed in int, so min 1, max 7 and step 3 give 1 + 6 / 3 = 3 values,
        // namely 1, 4 and 7; the compound addition in the loop then narrows back to byte.
        List<ByteParameter> out = new ArrayList<ByteParameter>(1 + (max - min) / step);
        for (byte i = min; i <= max; i += step) {
            ByteParameter p = (ByteParameter)pParam.clone();
            p.setValue(i);
            out.add(p);
        }
        return out;
    }

    private List<? extends Parameter> getListParams(ListParameter pParam) {
        List<String> values = pParam.getValues();
        // One clone is made per listed string, in list order, and duplicate strings stay as
        // separate values.
        List<ListParameter> out = new ArrayList<ListParameter>(values.size());
        for (String value : values) {
            ListParameter p = (ListParameter)pParam.clone();
            p.setValue(value);
            out.add(p);
        }
        return out;
    }

}
