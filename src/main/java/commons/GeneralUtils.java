/*
 * Static helpers for Base64 and byte conversion, file and stream copying, resolving resource paths
 * and URLs, running Ant targets, and copying or deleting directory trees. Loading the class reads
 * "properties.mode" into mode and loads the commons configuration through ConfigurationManager.
 * getResourcePath and getResourceUrl branch on the mode. INTERNAL asks getCaller for the first
 * outside class and uses its resource lookup. EXTERNAL and DEVELOP build file paths from the
 * conf.dir and root.dir system properties read through getDir. copyPath walks a tree and sends
 * each file through copyFile and then fromInputStream, and deletePath does the depth-first removal
 * that copyPath needs when deleteExisting is set.
 */
package commons;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;

import commons.config.ConfigurationManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.tools.ant.taskdefs.Ant;
import org.apache.tools.ant.taskdefs.Property;
import org.w3c.dom.Document;

public class GeneralUtils {
    private static final Log logger = LogFactory.getLog(GeneralUtils.class.getSimpleName());
    /**
     * Read once at class load; a missing property makes Enum.valueOf throw NullPointerException
     * and an unknown name throws IllegalArgumentException, either failing class initialization.
     */
    private static final Constants.Mode mode = Constants.Mode.valueOf(System.getProperty("properties.mode"));
    /**
     * Always loaded in INTERNAL mode, whatever mode says; rest() reads its time.to.rest key from
     * here.
     */
    private static final Configuration CONF = ConfigurationManager.loadLocalConfiguration(Constants.COMMONS_DOMAIN, Constants.COMMONS_DOMAIN,
            Constants.FileExt.properties, Constants.Mode.INTERNAL);
    private static final int BUF_SIZE = 1024;
    /**
     * Directory names that copyPath skips together with their whole subtree.
     */
    private static final String[] EXCLUDES = {".svn"};

    public static byte[] encodeBytes(final byte[] bytes) {
        return Base64.encodeBase64(bytes);
    }

    public static byte[] decodeBytes(final byte[] bytes) {
        return Base64.decodeBase64(bytes);
    }

    public static String fileToBase64Str(final String filePath) {
        final File file = new File(filePath);
        return fileToBase64Str(file);
    }

    public static String fileToBase64Str(final File file) {
        // An IOException is logged and turned into a null result rather than thrown.
        try {return new String(Base64.encodeBase64(fileToBytes(file)));} catch (final IOException e) {logger.error(e);}
        return null;
    }

    public static byte[] fileToBytes(final FileInputStream fis) throws IOException {
        // The stream passed in is closed on every path, so callers cannot reuse it; the buffer
        // length comes from available() and is filled by a single read call.
        try (fis) {
            final byte[] data = new byte[fis.available()];
            fis.read(data);
            return data;
        }
    }

    public static byte[] fileToBytes(final File file) throws IOException {
        return fileToBytes(new FileInputStream(file));
    }

    public static String strToBase64Str(final String content) {
        // getBytes uses the platform default charset, so the encoded bytes for non-ASCII text
        // depend on the JVM's default.
        return new String(Base64.encodeBase64(content.getBytes()));
    }

    public static File base64StrToFile(final String content, final String filePath) {
        File toret = null;
        // Null or empty content writes nothing and returns null; a write failure is logged and the
        // File is still returned.
        if (content != null && content.length() != 0) {
            toret = new File(filePath);
            try (FileOutputStream fos = new FileOutputStream(toret)) {
                fos.write(Base64.decodeBase64(content.getBytes()));
            } catch (final IOException e) {
                logger.error(e);
            }
        }
        return toret;
    }

    public static File bytesToFile(final byte[] bytes, final String filePath) {
        File toret = null;
        // Same contract as base64StrToFile: null or empty input returns null, and a write failure
        // is logged but the File is still returned.
        if (bytes != null && bytes.length != 0) {
            toret = new File(filePath);
            try (FileOutputStream fos = new FileOutputStream(toret)) {
                fos.write(bytes);
            } catch (final IOException e) {
                logger.error(e);
            }
        }
        return toret;
    }

    public static String base64StrToStr(final String contentAsBase64Str) {
        return new String(Base64.decodeBase64(contentAsBase64Str.getBytes()));
    }

    @SuppressWarnings("unchecked")
    public static <T, P> Object toPrimitiveArray(final Collection<T> set, final Class<P> primitiveType) {
        int cont = 0;
        final Object objectArray = Array.newInstance(primitiveType, set.size());
        for (final T t : set) {Array.set(objectArray, cont++, t);}
        return objectArray;
    }

    public static <T> Set<T> toSet(final Collection<T> collection) {
        // Duplicates collapse and the collection's order is not kept.
        final Set<T> set = new HashSet<T>(collection.size());
        set.addAll(collection);
        return set;
    }

    public static String getLocalResourcePath(final String modName, final String path) {
        return getResourcePath(modName, path, true);
    }

    /**
     * INTERNAL resolves from the classpath root through the first caller outside this class and
     * ConfigurationManager, gives the path with its escapes decoded, and null for a missing
     * resource. DEVELOP example on Unix: root.dir=/r, modName=core, conf.dir=conf, path=x.xml gives
     * /r/core/conf/x.xml.
     */
    public static String getResourcePath(final String modName, final String path, final boolean isConf) {
        switch (mode) {
            case INTERNAL:
                final URL url = getCaller().getResource(Constants.SLASH.charAt(0) + path);
                return url == null ? null : URI.create(url.toString()).getSchemeSpecificPart();
            case EXTERNAL:
                // A non-conf path is returned unchanged, so it resolves against the working
                // directory.
                return isConf ? getConfDir() + File.separatorChar + path : path;
            case DEVELOP:
                return getRootDir() + File.separator + (modName == null ? Constants.EMPTY_STR : modName + File.separator) + (isConf ? getConfDir() + File.separatorChar + path : path);
            default:
                throw new IllegalStateException("Can't get path with no 'properties.mode' defined.");
        }
    }

    public static URL getResourceUrl(final String modName, final String path, final boolean isConf) {
        return getResourceUrl(modName, path, isConf, mode);
    }

    /**
     * Mirrors getResourcePath but yields URLs, with the mode given by the caller instead of the
     * class-wide one; INTERNAL gives null for a missing resource, and a bad URL is logged and
     * gives null.
     */
    public static URL getResourceUrl(final String modName, final String path, final boolean isConf, final Constants.Mode mode) {
        try {
            switch (mode) {
                case INTERNAL:
                    return getCaller().getResource(Constants.SLASH.charAt(0) + path);
                case EXTERNAL:
                    return new File(isConf ? getConfDir() + File.separatorChar + path : path).toURI().toURL();
                case DEVELOP:
                    return new File(getRootDir() + File.separator + (modName == null ? Constants.EMPTY_STR : modName + File.separator) + (isConf ? getConfDir() + File.separatorChar + path : path)).toURI().toURL();
                default:
                    throw new IllegalStateException("Can't get path with no 'properties.mode' defined.");
            }
        } catch (final MalformedURLException e) {
            logger.error(e);
            return null;
        }
    }

    /**
     * Starting at index 2 skips the Thread.getStackTrace frame and this method's own frame; the
     * Thread frame would otherwise be picked because it is not excluded. Returns null if no
     * outside frame exists or its class cannot be loaded, after which callers' getResource calls
     * throw NullPointerException.
     */
    private static Class<?> getCaller() {
        Class<?> toret = null;
        try {
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (int i = 2; i < stackTrace.length; i++) {
                final String className = stackTrace[i].getClassName();
                if (!className.equals(GeneralUtils.class.getName())
                        && !className.equals(ConfigurationManager.class.getName())) {
                    toret = Class.forName(className);
                    break;
                }
            }
        } catch (final ClassNotFoundException e) {logger.error(e);}
        return toret;
    }

    public static InputStream loadResource(final String filePath) throws IOException {
        return new FileInputStream(filePath);
    }

    public static InputStream loadResource(final Class klazz, final URL url) throws IOException {
        // Only the URL's path part is used, resolved through klazz; getResourceAsStream returns
        // null when nothing is found.
        return klazz.getResourceAsStream(url.getPath());
    }

    public static File fromInputStream(final InputStream in, final String filePath) throws IOException {
        final File toret = new File(filePath);
        // Overwrites filePath and copies in BUF_SIZE chunks until read returns -1; the input
        // stream is left open for the caller to close.
        try (FileOutputStream out = new FileOutputStream(toret)) {
            final byte[] buf = new byte[BUF_SIZE];
            int len;
            while ((len = in.read(buf)) != -1) out.write(buf, 0, len);
        }

        return toret;
    }

    public static void rest() {
        // Used as milliseconds for both sleeps, so one call blocks for twice this value.
        final int timeToRest = CONF.getInt("time.to.rest");
        final long markerTime = Runtime.getRuntime().freeMemory();

        try {
            Thread.sleep(timeToRest); // wait some time before to GC
            System.gc();
            System.runFinalization();
            Thread.sleep(timeToRest); // wait some time before re-entering
        } catch (final InterruptedException e) {logger.error(e);}

        // Shifting by 20 turns bytes into whole mebibytes, e.g. 3145728 gives 3; the result is
        // negative when free memory dropped.
        logger.info("Freed " + ((Runtime.getRuntime().freeMemory() - markerTime) >> 20) + " mb.");
    }

    /**
     * Big-endian, filled from the last byte backwards: n=258, len=2 sets toRet[1]=2, then n
     * becomes 1 and toRet[0]=1. High bytes that do not fit in len are dropped, and the signed
     * shift fills with 0xff for negative n.
     */
    public static byte[] toBytes(long n, final int len) {
        final byte[] toRet = new byte[len];

        for (int i = 0; i < len; i++) {
            toRet[len - i - 1] = (byte) (n & 0xff);
            n >>= 8;
        }

        return toRet;
    }

    /**
     * Inverse of toBytes for big-endian input: {0x01, 0x02} gives (1 << 8) | 2 = 258. Java masks
     * int shift distances to 5 bits, so only arrays of at most 4 bytes map one-to-one.
     */
    public static int extractInteger(final byte[] bytes) {
        int toret = 0;
        final int length = bytes.length;
        for (int i = 0; i < length; i++) {
            toret |= (bytes[i] & 0xff) << (8 * (length - i - 1));
        }

        return toret;
    }

    public static void runAntTarget(final File buildFile, final String target) {
        runAntTarget(buildFile, target, null);
    }

    /**
     * The child project is configured from the same build file; with inheritAll false, only the
     * entries of environment reach it as properties, and a null target leaves Ant to run the
     * file's default target.
     */
    public static void runAntTarget(final File buildFile, final String target, final Map<String, String> environment) {
        final Ant ant = new Ant();
        ant.setProject(getAntProject(buildFile));
        ant.setAntfile(buildFile.getAbsolutePath());
        if (target != null) ant.setTarget(target);
        ant.setInheritAll(false);
        if (environment != null) for (final Map.Entry<String, String> entry : environment.entrySet()) {
            final Property var = ant.createProperty();
            var.setName(entry.getKey());
            var.setValue(entry.getValue());
        }
        ant.execute();
    }

    private static Project getAntProject(final File buildFile) {
        final Project toret = new Project();
        // ant.file is set before init and configureProject so the parsed build file can resolve
        // its own location; init must come before configureProject, which parses the file.
        toret.setUserProperty("ant.file", buildFile.getAbsolutePath());
        toret.init();
        ProjectHelper.configureProject(toret, buildFile);
        return toret;
    }

    public static String getConfDir() {
        return getDir(Constants.CONF_DIR_PROP);
    }

    public static String getTestConfDir() {
        return getDir(Constants.TEST_CONF_DIR_PROP);
    }

    public static String getHibernateConfDirs() {
        return getDir(Constants.HIBERNATE_CONF_DIR_PROP);
    }

    public static String getHibernateConfLib() {
        return getDir(Constants.HIBERNATE_CONF_LIB);
    }

    public static String getTempDir() {
        return getDir(Constants.TEMP_DIR_PROP);
    }

    public static String getRootDir() {
        return getDir(Constants.ROOT_DIR_PROP);
    }

    /**
     * Returns the raw system property, or null when unset, in which case the paths built by the
     * resource methods contain the text "null".
     */
    public static String getDir(final String propKey) {
        return System.getProperty(propKey);
    }

    public static String normalizeString(final String str) {
        // Puts a space before each uppercase letter, uppercases the first character and drops
        // underscores, e.g. "firstName" gives "First Name". An empty string makes setCharAt throw
        // StringIndexOutOfBoundsException.
        final StringBuilder sb = new StringBuilder(str.length() + 5);
        for (final char c : str.toCharArray()) {
            if (Character.isUpperCase(c)) sb.append(Constants.WHITE_SPACE.charAt(0)).append(c);
            else sb.append(c);
        }
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString().replace("_", Constants.EMPTY_STR);
    }

    /**
     * A null document is only logged, and no file is created.
     */
    public static File writeFile(final Document doc, final String filePath) throws IOException {
        if (doc == null) {
            logger.error("Xml document is null. Can't write.");
            return null;
        }
        final OutputFormat format = new OutputFormat(doc);
        format.setIndenting(true);
        format.setIndent(2);
        final File toret = new File(filePath);
        // FileWriter overwrites the target and uses the platform default charset.
        try (BufferedWriter w = new BufferedWriter(new FileWriter(toret))) {
            new XMLSerializer(w, format).serialize(doc);
        }
        return toret;
    }

    public static String removeSpaces(final String str) {
        // replaceAll takes a regex; a single space matches literally, and tabs or other whitespace
        // stay.
        return str.replaceAll(Constants.WHITE_SPACE, Constants.EMPTY_STR);
    }

    public static void copyFile(final File source, final File destiny, final boolean copyFiles) throws IOException {
        // With copyFiles false, hidden sources are skipped; a destination that is missing and
        // cannot be created makes the copy silently do nothing.
        if (!copyFiles && source.isHidden()) return;
        if (!destiny.exists() && !destiny.createNewFile()) return;

        try (InputStream in = new FileInputStream(source)) {
            fromInputStream(in, destiny.getPath());
        }
    }

    public static void copyPath(final File source, final File destiny, final boolean copyFiles, final boolean deleteExisting) throws IOException {
        // Stops when source and destination are the same file, so deleteExisting cannot delete the
        // source before it is read.
        if (source.exists() && destiny.exists() && source.getCanonicalPath().equals(destiny.getCanonicalPath())) return;
        if (!copyFiles && source.isHidden()) return;
        // Removes the old destination tree first so files absent from the source do not linger.
        if (destiny.exists() && deleteExisting) deletePath(destiny.getAbsolutePath());
        if (source.isDirectory()) {
            // The exclusion is checked only for directories, so a plain file named ".svn" is still
            // copied.
            for (final String exclude : EXCLUDES) {
                if (source.getName().equals(exclude)) return;
            }
            destiny.mkdirs();
            for (final File child : source.listFiles()) {
                copyPath(child.getAbsolutePath(), destiny.getAbsolutePath() + File.separator + child.getName(), copyFiles, deleteExisting);
            }
        } else {
            // Parent directories are made first because createNewFile fails when they are missing;
            // its result is ignored, and copyFile then finds the file existing.
            final File parent = new File(destiny.getAbsoluteFile().getParent());
            if (!parent.exists()) parent.mkdirs();
            destiny.createNewFile();
            copyFile(source, destiny, copyFiles);
        }
    }

    public static void copyPath(final String sourcePath, final String destinyPath, final boolean copyFiles, final boolean deleteExisting) throws IOException {
        copyPath(new File(sourcePath), new File(destinyPath), copyFiles, deleteExisting);
    }

    /**
     * Children are removed before their directory because File.delete fails on a non-empty
     * directory; delete results are not checked, and a missing path is a no-op.
     */
    public static void deletePath(final String path) {
        final File fPath = new File(path);
        if (!fPath.exists()) return;

        if (fPath.isDirectory()) {
            final File[] children = fPath.listFiles();
            for (final File child : children) {
                deletePath(child.getAbsolutePath());
            }
        }
        fPath.delete();
    }
}
