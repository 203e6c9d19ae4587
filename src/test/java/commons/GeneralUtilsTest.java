/*
 * Exercises GeneralUtils with JUnit 5 on real files in a per-test temporary directory. It covers
 * Base64 and byte conversions, big-endian packing, recursive copy and delete, string
 * normalisation, DOM writing, running an Ant target, pausing and resource lookup by mode. Tests
 * that set system properties clear them in finally, so later tests see none. The open-file check
 * reads /proc/self/fd and so needs a Linux host.
 */
package commons;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class GeneralUtilsTest {

    @TempDir
    Path tmp;

    @Test
    void base64ConvertsBetweenStringsFilesAndBytes() throws IOException {
        final String encoded = GeneralUtils.strToBase64Str("commons");
        // "commons" is 7 bytes, which fill three Base64 groups of 4 characters; the last group
        // holds only one byte, hence the two = pad characters.
        assertEquals("Y29tbW9ucw==", encoded);
        assertEquals("commons", GeneralUtils.base64StrToStr(encoded));
        assertEquals("commons", new String(GeneralUtils.decodeBytes(GeneralUtils.encodeBytes("commons".getBytes()))));

        final File file = GeneralUtils.base64StrToFile(encoded, tmp.resolve("a.txt").toString());
        assertEquals("commons", Files.readString(file.toPath()));
        assertEquals(encoded, GeneralUtils.fileToBase64Str(file.getPath()));
        // Empty input gives null rather than an empty file.
        assertNull(GeneralUtils.base64StrToFile("", tmp.resolve("b.txt").toString()));

        final File bytes = GeneralUtils.bytesToFile(new byte[] {1, 2, 3}, tmp.resolve("c.bin").toString());
        assertArrayEquals(new byte[] {1, 2, 3}, GeneralUtils.fileToBytes(bytes));
        // An empty byte array likewise gives null and no file.
        assertNull(GeneralUtils.bytesToFile(new byte[0], tmp.resolve("d.bin").toString()));
    }

    @Test
    void bytesAreBigEndian() {
        // 258 is 0x0102, so two bytes come out high byte first. With one byte only the low byte
        // 0x02 is left, and the top is cut off.
        assertArrayEquals(new byte[] {0x01, 0x02}, GeneralUtils.toBytes(258, 2));
        assertArrayEquals(new byte[] {0x02}, GeneralUtils.toBytes(258, 1));
        assertEquals(258, GeneralUtils.extractInteger(new byte[] {0x01, 0x02}));
        // An empty array extracts as 0.
        assertEquals(0, GeneralUtils.extractInteger(new byte[0]));
    }

    @Test
    void copyPathSkipsSvnAndItselfAndDeletePathRemovesAll() throws IOException {
        final Path source = Files.createDirectories(tmp.resolve("src/sub"));
        Files.writeString(source.resolve("b.txt"), "b");
        Files.writeString(tmp.resolve("src/a.txt"), "a");
        // The .svn directory has content, so the skip must apply to a whole non-empty directory.
        Files.createDirectories(tmp.resolve("src/.svn"));
        Files.writeString(tmp.resolve("src/.svn/entries"), "svn");

        GeneralUtils.copyPath(tmp.resolve("src").toString(), tmp.resolve("dst").toString(), true, true);
        assertEquals("a", Files.readString(tmp.resolve("dst/a.txt")));
        assertEquals("b", Files.readString(tmp.resolve("dst/sub/b.txt")));
        assertFalse(Files.exists(tmp.resolve("dst/.svn")));

        // Source and target are the same path; afterwards a.txt must still read "a".
        GeneralUtils.copyPath(tmp.resolve("src").toString(), tmp.resolve("src").toString(), true, true);
        assertEquals("a", Files.readString(tmp.resolve("src/a.txt")));

        // Chaining two streams means the assertion passes only if fromInputStream reads to end of
        // stream across the boundary, not just the first part's bytes.
        final InputStream parts = new SequenceInputStream(new ByteArrayInputStream("first ".getBytes()), new ByteArrayInputStream("second".getBytes()));
        assertEquals("first second", Files.readString(GeneralUtils.fromInputStream(parts, tmp.resolve("dst/parts.txt").toString()).toPath()));

        GeneralUtils.deletePath(tmp.resolve("dst").toString());
        assertFalse(Files.exists(tmp.resolve("dst")));
    }

    @Test
    void stringsAreNormalisedAndSpacesRemoved() {
        // camelCase splits at the capital. With an underscore, the underscore is removed and only
        // the first letter is capitalised, giving "Orderdate".
        assertEquals("Order Date", GeneralUtils.normalizeString("orderDate"));
        assertEquals("Orderdate", GeneralUtils.normalizeString("order_date"));
        // Only space characters go, the inner and the trailing one; the tab stays.
        assertEquals("ab\tc", GeneralUtils.removeSpaces("a b\tc "));
    }

    @Test
    void writeFileWritesTheDocument() throws Exception {
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        final Element root = doc.createElement("root");
        root.setAttribute("name", "value");
        doc.appendChild(root);

        final File file = GeneralUtils.writeFile(doc, tmp.resolve("doc.xml").toString());
        final Document read = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        assertEquals("value", read.getDocumentElement().getAttribute("name"));
        // toRealPath resolves symlinks in the temp path so it can equal the targets /proc reports;
        // false means writeFile closed its stream.
        assertFalse(isOpen(file.toPath().toRealPath()));
        // A null document writes nothing and returns null.
        assertNull(GeneralUtils.writeFile(null, tmp.resolve("none.xml").toString()));
    }

    /** Whether this JVM still holds the file open, read from Linux's /proc/self/fd. */
    private static boolean isOpen(final Path file) throws IOException {
        // Each entry under /proc/self/fd is a symlink to whatever that descriptor refers to.
        try (Stream<Path> descriptors = Files.list(Path.of("/proc/self/fd"))) {
            return descriptors.anyMatch(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file);
                } catch (final IOException e) {
                    return false;
                }
            });
        }
    }

    @Test
    void runAntTargetPassesProperties() throws IOException {
        final Path out = tmp.resolve("out.txt");
        final Path build = tmp.resolve("build.xml");
        // The default target fails, so the run passes only if the named target runs. ${out} and
        // ${greeting} get their values only from the map passed in.
        Files.writeString(build, "<project name=\"t\" default=\"other\">"
                + "<target name=\"other\"><fail message=\"wrong target\"/></target>"
                + "<target name=\"greet\"><echo file=\"${out}\" message=\"${greeting}\"/></target></project>");

        GeneralUtils.runAntTarget(build.toFile(), "greet", Map.of("greeting", "hello", "out", out.toString()));
        assertEquals("hello", Files.readString(out));
    }

    @Test
    void restPausesTwiceForTheConfiguredTime() {
        final long start = System.nanoTime();
        GeneralUtils.rest();
        // Two pauses of 100 ms, in nanoseconds: 2 × 100 × 1,000,000 = 200,000,000. The 100 matches
        // time.to.rest, which the configuration test reads from commons.properties.
        assertTrue(System.nanoTime() - start >= 2 * 100 * 1_000_000L);
    }

    @Test
    void resourcesResolveByMode() throws Exception {
        // With a null module the file is found on the test classpath. A missing file gives null
        // instead of throwing.
        assertTrue(GeneralUtils.getResourcePath(null, "commons.properties", true).endsWith("/commons.properties"));
        // getLocalResourcePath is given a throwaway first argument here and must give the same
        // path as getResourcePath.
        assertEquals(GeneralUtils.getResourcePath(null, "commons.properties", true),
                GeneralUtils.getLocalResourcePath("ignored", "commons.properties"));
        assertNull(GeneralUtils.getResourcePath(null, "none.properties", true));
        // The directory sits under the test classes root, so it is on the classpath. Its space
        // checks that the result is a plain file path, with no URL escaping.
        final Path spaced = Files.createDirectories(Path.of(getClass().getResource("/").toURI()).resolve("with space"));
        try {
            Files.writeString(spaced.resolve("x.txt"), "x");
            assertEquals(spaced.resolve("x.txt").toString(), GeneralUtils.getResourcePath(null, "with space/x.txt", true));
        } finally {
            // Removed in finally so a failed assertion doesn't leave the directory on the
            // classpath.
            GeneralUtils.deletePath(spaced.toString());
        }

        System.setProperty(Constants.ROOT_DIR_PROP, tmp.toString());
        System.setProperty(Constants.CONF_DIR_PROP, "conf");
        try {
            // EXTERNAL mode resolves the relative path against the working directory, ignoring the
            // module and the root directory property.
            assertEquals(new File("data/x.csv").toURI().toURL(),
                    GeneralUtils.getResourceUrl("mod", "data/x.csv", false, Constants.Mode.EXTERNAL));
            // DEVELOP mode with no module joins the path straight onto the root directory; the
            // conf directory does not appear in it.
            assertEquals(new URL("file:" + tmp + "/data/x.csv"),
                    GeneralUtils.getResourceUrl(null, "data/x.csv", false, Constants.Mode.DEVELOP));
        } finally {
            System.clearProperty(Constants.ROOT_DIR_PROP);
            System.clearProperty(Constants.CONF_DIR_PROP);
        }
    }
}
