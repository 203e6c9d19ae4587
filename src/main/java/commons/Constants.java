/*
 * Defines shared system property keys, separator strings and two enums: one for where resources
 * resolve from, and one that picks a configuration file type from a path's ending.
 */
package commons;

public interface Constants {
    static final String CONF_DIR_PROP = "conf.dir";
    static final String TEST_CONF_DIR_PROP = "test.conf.dir";
    static final String HIBERNATE_CONF_DIR_PROP = "hibernate.conf.dir";
    static final String HIBERNATE_CONF_LIB = "hibernate.conf.lib";
    static final String TEMP_DIR_PROP = "temp.dir";
    static final String ROOT_DIR_PROP = "root.dir";
    static final String EMPTY_STR = "";
    static final String WHITE_SPACE = " ";
    static final String SEMI_COLON = ";";
    static final String SLASH = "/";
    static final String EQUALS = "=";
    static final String AMP = "&";
    static final String COMMONS_DOMAIN = "commons";

    public enum Mode {
        INTERNAL,
        EXTERNAL,
        DEVELOP
    }

    public enum FileExt {
        xml,
        properties;

        public static FileExt getFileExt(final String path) {
            // Only the suffix is checked, and xml is tried first, so "app.xml" gives xml,
            // "a.properties" gives properties, and "a.txt" gives null.
            return path.endsWith(xml.name()) ? xml : path.endsWith(properties.name()) ? properties : null;
        }
    }
}
