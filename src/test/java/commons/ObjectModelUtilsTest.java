/*
 * Checks ObjectModelUtils' two ways of building a GenericResultSet against in-memory H2 databases.
 * One starts from a JDBC ResultSet; the other starts from a Hibernate query on an annotated entity
 * with projections, criteria and default values. Values are read back from each Record's attribute
 * map, keyed by an unqualified QName per column. Each test uses its own named in-memory database,
 * so they share no rows.
 */
package commons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import commons.vo.GenericResultSet;
import commons.vo.Record;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.xml.namespace.QName;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;
import org.junit.jupiter.api.Test;

class ObjectModelUtilsTest {

    /**
     * The entity Hibernate maps to the item table; it needs the public no-argument constructor to
     * create rows it reads.
     */
    @Entity
    public static class Item {
        @Id
        Long id;
        String title;
        String category;
        Integer quantity;

        public Item() {
        }

        Item(final long id, final String title, final String category, final Integer quantity) {
            this.id = id;
            this.title = title;
            this.category = category;
            this.quantity = quantity;
        }
    }

    /**
     * Records key values by QName with no namespace, so a lookup must build the same unqualified
     * QName.
     */
    private static String value(final Record record, final String name) {
        return record.getOtherAttributes().get(new QName(name));
    }

    @Test
    void jdbcResultSetBecomesGenericResultSet() throws Exception {
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:jdbc");
             Statement statement = connection.createStatement()) {
            statement.execute("create table item (id int, title varchar(20), note varchar(20))");
            // The first row's note is SQL NULL, to show how a null column is rendered.
            statement.execute("insert into item values (1, 'bolt', null), (2, 'nut', 'small')");

            final GenericResultSet rs = ObjectModelUtils.toGenericResultSet(
                    statement.executeQuery("select id as \"itemId\", title as \"item_title\", note as \"note\" from item order by id"));
            assertEquals(List.of("itemId", "item_title", "note"),
                    rs.getMetaData().getHeader().stream().map(h -> h.getName()).toList());
            // Display names follow normalizeString: itemId splits at the capital, and item_title
            // loses its underscore with only the first letter capitalised.
            assertEquals(List.of("Item Id", "Itemtitle", "Note"),
                    rs.getMetaData().getHeader().stream().map(h -> h.getDisplayName()).toList());
            final List<Record> records = rs.getRecords().getRecord();
            assertEquals(2, records.size());
            assertEquals("bolt", value(records.get(0), "item_title"));
            // A SQL NULL becomes the four-letter string "null", not a missing attribute.
            assertEquals("null", value(records.get(0), "note"));
            assertEquals("small", value(records.get(1), "note"));

            // With no rows the header list is empty too, so column names can't be read from an
            // empty result.
            final GenericResultSet empty = ObjectModelUtils.toGenericResultSet(statement.executeQuery("select * from item where id < 0"));
            assertTrue(empty.getMetaData().getHeader().isEmpty());
            assertTrue(empty.getRecords().getRecord().isEmpty());
        }
    }

    @Test
    void hibernateProjectionBecomesGenericResultSet() {
        // hbm2ddl create builds the table from the entity. DB_CLOSE_DELAY=-1 keeps the in-memory
        // database alive while no connection is open.
        final SessionFactory factory = new Configuration()
                .addAnnotatedClass(Item.class)
                .setProperty("hibernate.connection.url", "jdbc:h2:mem:hibernate;DB_CLOSE_DELAY=-1")
                .setProperty("hibernate.hbm2ddl.auto", "create")
                .buildSessionFactory();
        try (Session session = factory.openSession()) {
            session.beginTransaction();
            session.persist(new Item(1, "bolt", "tools", 10));
            session.persist(new Item(2, "nut", "tools", null));
            session.persist(new Item(3, "saw", "tools", 1));
            session.persist(new Item(4, "pen", "office", 5));
            session.getTransaction().commit();

            // LinkedHashMap keeps projections in insertion order; each key is an entity property
            // and each value the result column name.
            final Map<String, String> projections = new LinkedHashMap<>();
            projections.put("title", "name");
            projections.put("quantity", "amount");
            // Both criteria must hold. Ids 1 and 2 match; 3 is not in the id list, and 4 has the
            // wrong category.
            final Map<String, Object> criterions = Map.of("category", "tools", "id", List.of(1L, 2L, 4L));
            // The last map sets result columns. amount becomes n/a on every row, even bolt's
            // quantity of 10, and source adds a column that is not projected.
            final GenericResultSet rs = ObjectModelUtils.extractGenericResultSet(session, Item.class, projections, criterions,
                    Map.of("amount", "n/a", "source", "db"));

            final List<Record> records = rs.getRecords().getRecord();
            // Sorted because the query sets no row order.
            assertEquals(List.of("bolt", "nut"), records.stream().map(r -> value(r, "name")).sorted().toList());
            for (final Record record : records) {
                assertEquals("n/a", value(record, "amount"));
                assertEquals("db", value(record, "source"));
            }

            final GenericResultSet nulls = ObjectModelUtils.extractGenericResultSet(session, Item.class, projections,
                    Map.of("id", 2L), null);
            // With no defaults, the null quantity of item 2 becomes an empty string, unlike the
            // JDBC path's "null".
            assertEquals("", value(nulls.getRecords().getRecord().get(0), "amount"));
        } finally {
            factory.close();
        }
    }
}
