/*
 * Tests how ConfigurationManager loads configuration files by mode and by path. It also checks the
 * lookup of an XML file beside or inside a jar, and the expansion of a MetaConfiguration into one
 * ExtendedConfiguration per combination of swept values. The root and conf directory properties
 * are set inside try blocks and cleared in finally. Sweep XML is built from strings and
 * unmarshalled over the commons.vo package, with xsi:type choosing each param's Parameter
 * subclass.
 */
package commons.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import commons.Constants;
import commons.config.policies.SequentialConfigPolicy;
import commons.vo.BooleanParameter;
import commons.vo.ExtendedConfiguration;
import commons.vo.IntParameter;
import commons.vo.MetaConfiguration;
import commons.vo.StringParameter;

import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.XMLConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigurationManagerTest {
    /**
     * Declares the xsi prefix that xsi:type needs.
     */
    private static final String XSI = "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"";

    @TempDir
    Path tmp;

    @Test
    void localConfigurationLoadsInEachMode() throws Exception {
        // INTERNAL mode reads commons.properties from the classpath, where time.to.rest is 100.
        assertEquals(100, ConfigurationManager.loadLocalConfiguration(Constants.COMMONS_DOMAIN, Constants.COMMONS_DOMAIN,
                Constants.FileExt.properties, Constants.Mode.INTERNAL).getInt("time.to.rest"));

        Files.createDirectories(tmp.resolve("ext"));
        Files.writeString(tmp.resolve("ext/app.properties"), "where=external\n");
        Files.createDirectories(tmp.resolve("mod/ext"));
        Files.writeString(tmp.resolve("mod/ext/app.properties"), "where=develop\n");
        // In EXTERNAL mode the conf directory is absolute and the module is not part of the path,
        // so ext/app.properties is read.
        System.setProperty(Constants.CONF_DIR_PROP, tmp.resolve("ext").toString());
        try {
            assertEquals("external", ConfigurationManager.loadLocalConfiguration("mod", "app",
                    Constants.FileExt.properties, Constants.Mode.EXTERNAL).getString("where"));
            System.setProperty(Constants.ROOT_DIR_PROP, tmp.toString());
            // DEVELOP mode treats the conf directory as relative, giving root/module/conf:
            // tmp/mod/ext/app.properties.
            System.setProperty(Constants.CONF_DIR_PROP, "ext");
            assertEquals("develop", ConfigurationManager.loadLocalConfiguration("mod", "app",
                    Constants.FileExt.properties, Constants.Mode.DEVELOP).getString("where"));
        } finally {
            System.clearProperty(Constants.CONF_DIR_PROP);
            System.clearProperty(Constants.ROOT_DIR_PROP);
        }
    }

    @Test
    void fileConfigurationsFlattenToProperties() throws Exception {
        Files.writeString(tmp.resolve("a.properties"), "x=1\ny=a,b\n");
        Files.writeString(tmp.resolve("a.xml"), "<conf><db host=\"h\"><port>5</port></db></conf>");

        final Properties fromProperties = ConfigurationManager.getAllProperties(
                ConfigurationManager.loadFileConfiguration(tmp.resolve("a.properties").toString(), Constants.FileExt.properties));
        assertEquals("1", fromProperties.get("x"));
        // A comma-separated value comes back as a List, so the Properties values are not always
        // strings.
        assertEquals(List.of("a", "b"), fromProperties.get("y"));

        final Properties fromXml = ConfigurationManager.getAllProperties(
                ConfigurationManager.loadFileConfiguration(tmp.resolve("a.xml").toString(), Constants.FileExt.xml));
        // XML keys join nested elements with dots and mark attributes as [@name].
        assertEquals("h", fromXml.get("db[@host]"));
        assertEquals("5", fromXml.get("db.port"));
    }

    @Test
    void xmlConfigurationBesideTheJarWinsOverTheOneInside() throws Exception {
        final Path jar = tmp.resolve("plugin.jar");
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("plugin.xml"));
            out.write("<plugin><db host=\"inner\"/></plugin>".getBytes());
        }
        // For an existing jar the path beside it is returned even though no file is there yet; a
        // missing jar gives null.
        assertEquals(tmp.resolve("plugin.xml").toString(), ConfigurationManager.resolveLocalConfigPath(jar.toString(), "plugin.xml"));
        assertNull(ConfigurationManager.resolveLocalConfigPath(tmp.resolve("none.jar").toString(), "plugin.xml"));
        final Path bare = Files.createTempFile(Path.of(""), "plugin", ".jar");
        try {
            // A jar in the working directory has no parent in its relative path, so the bare file
            // name comes back.
            assertEquals("plugin.xml", ConfigurationManager.resolveLocalConfigPath(bare.toString(), "plugin.xml"));
        } finally {
            Files.delete(bare);
        }

        // Nothing exists beside the jar yet, so the jar's own entry is read.
        final XMLConfiguration inner = ConfigurationManager.getXmlConfiguration(jar.toString(), "plugin.xml");
        assertEquals("inner", inner.getString("db/@host"));

        // Once a file exists beside the jar, it takes precedence.
        Files.writeString(tmp.resolve("plugin.xml"), "<plugin><db host=\"beside\"/></plugin>");
        assertEquals("beside", ConfigurationManager.getXmlConfiguration(jar.toString(), "plugin.xml").getString("db/@host"));
    }

    @Test
    void sweepMakesOneConfigurationPerCombination() throws Exception {
        final Unmarshaller unmarshaller = JAXBContext.newInstance("commons.vo").createUnmarshaller();
        // alpha from 1 to 7 in steps of 2 gives 1, 3, 5, 7. The flag has no range and gives true
        // and false, so 4 × 2 = 8 combinations.
        final MetaConfiguration meta = (MetaConfiguration) unmarshaller.unmarshal(new StringReader(
                "<MetaConfiguration " + XSI + " policyName=\"" + SequentialConfigPolicy.class.getName() + "\">"
                + "<ExtendedConfiguration>"
                + "<param xsi:type=\"IntParameter\" name=\"alpha\" minValue=\"1\" maxValue=\"7\" interval=\"2\"/>"
                + "<param xsi:type=\"BooleanParameter\" name=\"flag\"/>"
                + "</ExtendedConfiguration></MetaConfiguration>"));
        // The base holds current values; label has no sweep definition and must reach every result
        // unchanged.
        final ExtendedConfiguration base = (ExtendedConfiguration) unmarshaller.unmarshal(new StringReader(
                "<ExtendedConfiguration " + XSI + ">"
                + "<param xsi:type=\"IntParameter\" name=\"alpha\" value=\"0\"/>"
                + "<param xsi:type=\"BooleanParameter\" name=\"flag\" value=\"false\"/>"
                + "<param xsi:type=\"StringParameter\" name=\"label\" value=\"kept\"/>"
                + "</ExtendedConfiguration>"));

        final List<ExtendedConfiguration> configs = ConfigurationManager.getConfigurations(meta, base);
        assertEquals(8, configs.size());
        final Set<String> combinations = new HashSet<>();
        for (final ExtendedConfiguration config : configs) {
            // Each result keeps the base's param order: alpha, flag, label.
            combinations.add(((IntParameter) config.getParam().get(0)).getValue() + "/" + ((BooleanParameter) config.getParam().get(1)).getValue());
            assertEquals("kept", ((StringParameter) config.getParam().get(2)).getValue());
        }
        assertEquals(Set.of("1/true", "3/true", "5/true", "7/true", "1/false", "3/false", "5/false", "7/false"), combinations);
        // The base still holds 0, so results are copies, not the base edited in place.
        assertEquals(0, ((IntParameter) base.getParam().get(0)).getValue());
    }

    @Test
    void sweepErrors() {
        final MetaConfiguration meta = new MetaConfiguration();
        meta.setPolicyName("commons.config.policies.NoSuchPolicy");
        // A policy class that can't be found raises IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ConfigurationManager.getConfigurations(meta, new ExtendedConfiguration()));

        meta.setPolicyName(SequentialConfigPolicy.class.getName());
        // A valid policy with no ExtendedConfiguration in the MetaConfiguration gives null, not an
        // empty list.
        assertNull(ConfigurationManager.getConfigurations(meta, new ExtendedConfiguration()));
    }
}
