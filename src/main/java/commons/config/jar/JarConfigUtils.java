package commons.config.jar;

import commons.Constants;
import commons.config.ConfigurationManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads configurations packed inside a jar.
 */
public class JarConfigUtils {
    private static final Log logger = LogFactory.getLog(JarConfigUtils.class.getSimpleName());

    /**
     * The configuration stored as the entry pSimpleName of the jar pJar, of the type its ending
     * names. A malformed path is logged and gives null.
     */
    public static Configuration getConfiguration(String pJar, String pSimpleName) {
        try {
            URL url = new URL("jar:" + new File(pJar).toURI().toURL() + "!/" + pSimpleName);
            return ConfigurationManager.loadFileConfiguration(url, Constants.FileExt.getFileExt(pSimpleName));
        } catch (MalformedURLException e) {
            logger.error(e);
        }
        return null;
    }
}
