/*
 * Loads Apache Commons Configuration objects from classpath resources, file paths or URLs, and
 * from plug-in jars or the folder beside them. The public load methods that take a resource, path,
 * URL or extension all funnel into one private loader. It fills a fresh PropertiesConfiguration or
 * XMLConfiguration by reflection, loads it and stores it in a static map keyed by the file its
 * base path names, and it checks that map first. getConfigurations instead creates a ConfigPolicy
 * from a class name held by the meta configuration and lets it build the list of variant
 * configurations.
 */
package commons.config;

import commons.Constants;
import commons.GeneralUtils;
import commons.config.jar.JarConfigUtils;
import commons.config.policies.ConfigPolicy;
import commons.vo.ExtendedConfiguration;
import commons.vo.MetaConfiguration;

import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigurationManager {
    private static final Log logger = LogFactory.getLog(ConfigurationManager.class.getSimpleName());

    /**
     * Cache shared by every static load call, keyed by the File made from a configuration's base
     * path; a null key is allowed, since getConfigurationFile returns null when that path is unset
     * or unreadable.
     */
    private static final Map<File, Configuration> fileConfigs = new HashMap<>();

    /**
     * Resolves the resource named by the prefix, a dot and the extension's constant name (for
     * example "app" and xml give "app.xml") inside the given package, then loads it by extension.
     */
    public static Configuration loadLocalConfiguration(String pPackage, String pPrefix, Constants.FileExt pExtension) {
        URL url = GeneralUtils.getResourceUrl(pPackage, pPrefix + '.' + pExtension, true);
        logger.info("Reading local configuration " + url.getPath());
        return loadFileConfiguration(url, pExtension);
    }

    public static Configuration loadLocalConfiguration(String pPackage, String pPrefix, Constants.FileExt pExtension, Constants.Mode pMode) {
        URL url = GeneralUtils.getResourceUrl(pPackage, pPrefix + '.' + pExtension, true, pMode);
        logger.info("Reading local configuration " + url.getPath());
        return loadFileConfiguration(url, pExtension);
    }

    /**
     * Turns a file system path into a file URL; a malformed URL is logged and gives null, as does
     * any load failure further down.
     */
    public static Configuration loadFileConfiguration(String filePath, Constants.FileExt pExtension) {
        try {
            return loadFileConfiguration(new File(filePath).toURI().toURL(), pExtension);
        } catch (MalformedURLException e) {
            logger.error(e);
        }
        return null;
    }

    public static Configuration loadFileConfiguration(URL pURL, Constants.FileExt pExtension)
    {
        // Only the properties and xml extensions have a loader; any other constant falls through
        // to null.
        switch (pExtension) {
            case properties:
                return loadFileConfiguration(pURL, new PropertiesConfiguration());
            case xml:
                return loadFileConfiguration(pURL, new XMLConfiguration());
        }
        return null;
    }

    private static Configuration loadFileConfiguration(URL pURL, Configuration pConfiguration) {
        // The lookup runs before any setter, so its key comes from whatever base path the new
        // object holds when it is built.
        Configuration fc = getCachedFileConfiguration(pConfiguration);
        if (fc != null) { return fc; }
        try {
            // Setters and load are found by public name and parameter type on the runtime class
            // and called reflectively; the URL's path serves as both file name and base path, and
            // that base path is what the cache key is later built from.
            Class configClass = pConfiguration.getClass();
            invoke(pConfiguration, get(configClass, "setURL", URL.class), pURL);
            invoke(pConfiguration, get(configClass, "setFileName", String.class), pURL.getPath());
            invoke(pConfiguration, get(configClass, "setBasePath", String.class), pURL.getPath());
            invoke(pConfiguration, get(configClass, "load", URL.class), pURL);
            cacheFileConfiguration(pConfiguration);
            return pConfiguration;
        } catch (Exception e) {
            logger.error("Failed to load configuration", e);
            return null;
        }
    }

    private static File getConfigurationFile(Configuration configuration) {
        try {
            // Reads the base path reflectively; a missing method, a failing call or a null path
            // all map to a null File.
            String path = (String)invoke(configuration, get(configuration.getClass(), "getBasePath"));
            return path == null ? null : new File(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static Properties getAllProperties(Configuration pConfiguration) {
        // Each key is copied with the raw object getProperty returns, so values are not converted
        // to strings.
        Iterator it = pConfiguration.getKeys();
        Properties p = new Properties();
        while(it.hasNext()) {
            String key = (String)it.next();
            p.put(key, pConfiguration.getProperty(key));
        }
        return p;
    }

    public static List<ExtendedConfiguration> getConfigurations(MetaConfiguration pMetaConfiguration, ExtendedConfiguration pConfiguration) {
        return getPolicy(pMetaConfiguration.getPolicyName()).getConfigs(pMetaConfiguration, pConfiguration);
    }

    private static ConfigPolicy getPolicy(String pPolicy) {
        try {
            // The named class needs a public no-argument constructor and must implement
            // ConfigPolicy; any failure, including a bad cast, is logged and surfaces as
            // IllegalArgumentException.
            return (ConfigPolicy) Class.forName(pPolicy).newInstance();
        } catch (Exception e) {
            logger.error(e);
            throw new IllegalArgumentException("Can't instantiate config policy " + pPolicy);
        }
    }

    private static Configuration getCachedFileConfiguration(Configuration pConfiguration) {
        return fileConfigs.get(getConfigurationFile(pConfiguration));
    }

    private static void cacheFileConfiguration(Configuration pConfiguration) {
        fileConfigs.put(getConfigurationFile(pConfiguration), pConfiguration);
    }

    private static Object invoke(Configuration configuration, Method method, Object... params) throws Exception {
        return method.invoke(configuration, params);
    }

    private static Method get(Class<? extends Configuration> configurationClass, String methodName, Class<?>... methodParameterTypes) throws Exception {
        return configurationClass.getMethod(methodName, methodParameterTypes);
    }

    /**
     * Returns configuration from file (if exists) in folder of jar, or (if no file exists)
     * in jar.
     * @param pJar           jar, defining the location
     * @param pSimpleName    and configuration's simple name
     */

    public static XMLConfiguration getXmlConfiguration(String pJar, String pSimpleName) {
        String localPath = resolveLocalConfigPath(pJar, pSimpleName);

        XMLConfiguration to;
        // A file beside the jar takes precedence over the copy packed in the jar; the cast relies
        // on the xml branch building an XMLConfiguration.
        if (localPath != null && new File(localPath).exists()) {
            to = (XMLConfiguration) loadFileConfiguration(localPath, Constants.FileExt.xml);
        } else {
            to = (XMLConfiguration) JarConfigUtils.getConfiguration(pJar, pSimpleName);
        }
        // Keys on the returned configuration are XPath expressions. Null when neither loads.
        if (to != null) to.setExpressionEngine(new XPathExpressionEngine());
        return to;
    }

    /**
     * Path to file, defining library's behavior.
     * @param pJar           jar, defining the location
     * @param pSimpleName    and configuration's simple name
     */

    public static String resolveLocalConfigPath(String pJar, String pSimpleName) {
        File file = new File(pJar);
        // A missing jar gives null, which getXmlConfiguration treats as no local file, so it falls
        // back to the jar lookup.
        if (!file.exists()) {
            logger.error("Can't locate plug-in library " + pJar);
            return null;
        }
        // For example, "/opt/lib/plugin.jar" and "plugin.xml" give "/opt/lib/plugin.xml", and
        // "plugin.jar" gives "plugin.xml". Null when the jar does not exist.
        return new File(file.getParentFile(), pSimpleName).getPath();
    }

}
