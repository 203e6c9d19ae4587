/*
 * Drives the library from main: prints the mean and the row 0 to row 1 Pearson correlation of a
 * small weighted matrix, then unmarshals a meta and a base configuration with JAXB and prints each
 * configuration ConfigurationManager expands them into.
 */
import commons.config.ConfigurationManager;
import commons.matrix.MemoryDoubleMatrix;
import commons.vo.ExtendedConfiguration;
import commons.vo.MetaConfiguration;
import commons.vo.Parameter;

import java.io.File;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

/**
 * Uses the library as a caller would: a weighted matrix's statistics, then a parameter sweep read
 * from meta.xml and base.xml in the folder given as the first argument (default: example).
 */
public class CommonsExample {

    public static void main(final String[] args) throws Exception {
        // The second array gives each entry its weight.
        final MemoryDoubleMatrix matrix = new MemoryDoubleMatrix(
                new double[][] {{1, 2, 3, 4}, {2, 4, 5, 9}, {4, 3, 2, 1}},
                new double[][] {{1, 1, 1, 1}, {1, 2, 2, 1}, {1, 1, 1, 1}});
        System.out.println("mean: " + matrix.getMeanValue());
        System.out.println("pearson(row 0, row 1): " + matrix.row2RowPearsonCorrelation(0, 1));

        final String folder = args.length > 0 ? args[0] : "example";
        // The context covers the commons.vo package, so param elements unmarshal into the subclass
        // their xsi:type names.
        final Unmarshaller unmarshaller = JAXBContext.newInstance("commons.vo").createUnmarshaller();
        final MetaConfiguration meta = (MetaConfiguration) unmarshaller.unmarshal(new File(folder, "meta.xml"));
        final ExtendedConfiguration base = (ExtendedConfiguration) unmarshaller.unmarshal(new File(folder, "base.xml"));

        final List<ExtendedConfiguration> configurations = ConfigurationManager.getConfigurations(meta, base);
        for (int i = 0; i < configurations.size(); i++) {
            final StringBuilder line = new StringBuilder("configuration " + (i + 1) + ":");
            for (final Parameter parameter : configurations.get(i).getParam()) {
                // The parameter subclasses each declare getValue with a different primitive type,
                // so it is found by reflection on the runtime class and its boxed result is
                // appended.
                line.append(' ').append(parameter.getName()).append('=')
                        .append(parameter.getClass().getMethod("getValue").invoke(parameter));
            }
            System.out.println(line);
        }
    }
}
