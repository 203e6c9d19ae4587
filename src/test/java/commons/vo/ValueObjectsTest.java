/*
 * Checks the value objects of commons.vo. It covers JAXB round trips through a context built from
 * the package, value equality and hashing of DBConfiguration and LongArray, cloning, and the
 * exact-match lookup of the OS enum. roundTrip marshals to an XML string and unmarshals it with
 * the same context, so every type passed to it must be a root element known to that package's
 * context.
 */
package commons.vo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;

class ValueObjectsTest {

    private static Object roundTrip(final Object value) throws Exception {
        // A context built from a package name needs an ObjectFactory or a jaxb.index file in that
        // package to find the bound classes.
        final JAXBContext context = JAXBContext.newInstance("commons.vo");
        final StringWriter xml = new StringWriter();
        context.createMarshaller().marshal(value, xml);
        return context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    }

    /**
     * Builds a new, fully populated configuration on each call, so comparing the results of two
     * calls tests equality by value.
     */
    private static DBConfiguration dbConfiguration() {
        final DBConfiguration db = new DBConfiguration();
        db.setDbDriver("org.h2.Driver");
        db.setDbServer("localhost");
        db.setDbPort(9092);
        db.setDbName("test");
        db.setDbUsername("sa");
        db.setDbPassword("secret");
        db.setDbMaxPoolSize(5);
        return db;
    }

    @Test
    void packageContextBindsDBConfigurationAndGenericResultSet() throws Exception {
        // Every field, password included, must survive marshalling for the equality to hold.
        assertEquals(dbConfiguration(), roundTrip(dbConfiguration()));

        final GenericResultSet resultSet = new GenericResultSet();
        resultSet.setMetaData(new MetaData());
        final Header header = new Header();
        header.setName("orderDate");
        header.setDisplayName("Order Date");
        resultSet.getMetaData().getHeader().add(header);
        resultSet.setRecords(new Records());
        final Record record = new Record();
        // Record values are kept as extra attributes keyed by QName, named here like the header,
        // and reading them back uses the same QName.
        record.getOtherAttributes().put(new QName("orderDate"), "2024-01-02");
        resultSet.getRecords().getRecord().add(record);

        final GenericResultSet read = (GenericResultSet) roundTrip(resultSet);
        assertEquals("Order Date", read.getMetaData().getHeader().get(0).getDisplayName());
        assertEquals("2024-01-02", read.getRecords().getRecord().get(0).getOtherAttributes().get(new QName("orderDate")));
    }

    @Test
    void dbConfigurationClonesAndCompares() {
        final DBConfiguration db = dbConfiguration();
        final DBConfiguration copy = (DBConfiguration) db.clone();
        assertNotSame(db, copy);
        assertEquals(db, copy);
        // Equal copies must share a hash code.
        assertEquals(db.hashCode(), copy.hashCode());

        copy.setDbPassword("other");
        assertNotEquals(db, copy);
        // Changing only the password must change the hash, so the password counts in both equality
        // and hashing.
        assertNotEquals(db.hashCode(), copy.hashCode());
        // Comparing with an object of another type yields false rather than an exception.
        assertNotEquals(db, "not a configuration");
    }

    @Test
    void longArrayRoundTrips() throws Exception {
        final LongArray array = new LongArray();
        array.getArray().addAll(List.of(1L, 2L, 3L));
        final LongArray read = (LongArray) roundTrip(array);
        assertEquals(List.of(1L, 2L, 3L), read.getArray());
        assertEquals(array, read);

        final LongArray reversed = new LongArray();
        reversed.getArray().addAll(List.of(3L, 2L, 1L));
        // Equality follows element order: the same values reversed are not equal, while two empty
        // arrays are.
        assertNotEquals(array, reversed);
        assertTrue(new LongArray().equals(new LongArray()));
    }

    @Test
    void osMatchesItsValueExactly() {
        assertEquals(OS.LINUX, OS.fromValue("Linux"));
        assertEquals(OS.WINDOWS, OS.fromValue("Windows"));
        // Lookup is case-sensitive, and null raises the same IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> OS.fromValue("linux"));
        assertThrows(IllegalArgumentException.class, () -> OS.fromValue(null));
    }
}
