/*
 * Converts query results into GenericResultSet value objects, turning each row into a Record whose
 * cells are string attributes keyed by QName. The Hibernate route builds a Criteria with aliased
 * projections through getProjectionList. It adds equality or IN restrictions in
 * getProjectedResultSet and asks for each row as an alias-to-value map, which the list overload
 * then copies into records, adding any extra fixed attributes. The JDBC route, toGenericResultSet,
 * walks a ResultSet once and also builds header metadata from the column labels.
 */
package commons;

import commons.vo.GenericResultSet;
import commons.vo.Header;
import commons.vo.MetaData;
import commons.vo.Record;
import commons.vo.Records;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;

public class ObjectModelUtils {

    public static GenericResultSet extractGenericResultSet(
            final Session session,
            final Class<?> type,
            final Map<String, String> projections,
            final Map<String, Object> criterions,
            final Map<String, String> otherToAdd) {
        return extractGenericResultSet(getProjectedResultSet(session, type, criterions, projections), otherToAdd);
    }

    @SuppressWarnings("unchecked")
    public static GenericResultSet extractGenericResultSet(final List<Object> resultSet, final Map<String, String> otherToAdd) {
        GenericResultSet toret;
        Records records;
        List<Record> concreteRecords;
        Record record;
        Map<QName, String> attributes;

        toret = new GenericResultSet();
        records = new Records();
        toret.setRecords(records);
        // Rows are added to the list from getRecord() after setRecords, so they reach toret only
        // through that list.
        concreteRecords = records.getRecord();

        for (final Object object : resultSet) {
            record = new Record();
            attributes = record.getOtherAttributes();

            final Set<Map.Entry<String, Object>> entrySet = ((Map<String, Object>) object).entrySet();
            for (final Map.Entry<String, Object> entry : entrySet) {
                final Object value = entry.getValue();
                String strValue;

                // Null becomes an empty string, and byte arrays are decoded with the default
                // charset.
                if (value == null) strValue = Constants.EMPTY_STR;
                else if (value instanceof byte[]) strValue = new String((byte[]) value);
                else strValue = value.toString();

                attributes.put(new QName(entry.getKey()), strValue);
            }

            // These are applied after the row's own values, so a key that appears in both takes
            // the otherToAdd value.
            if (otherToAdd != null) for (final Map.Entry<String, String> entry : otherToAdd.entrySet()) {
                attributes.put(new QName(entry.getKey()), entry.getValue());
            }

            concreteRecords.add(record);
        }

        return toret;
    }

    private static List<Object> getProjectedResultSet(final Session session, final Class<?> type,
                                                      final Map<String, Object> criterions,
                                                      final Map<String, String> projections) {
        // ALIAS_TO_ENTITY_MAP makes each result row a Map keyed by the aliases from
        // getProjectionList.
        final Criteria createCriteria = session.
                createCriteria(type).
                setProjection(getProjectionList(projections)).
                setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        if (criterions != null) {
            for (final Map.Entry<String, Object> entry : criterions.entrySet()) {
                final Object value = entry.getValue();
                // A Collection value becomes an IN restriction and anything else an equality, e.g.
                // status → [A, B] and id → 5 gives status in (A, B) and id = 5.
                if (value instanceof Collection) createCriteria.add(Restrictions.in(entry.getKey(), (Collection) value));
                else createCriteria.add(Restrictions.eq(entry.getKey(), value));
            }
        }
        return createCriteria.list();
    }

    private static ProjectionList getProjectionList(final Map<String, String> projections) {
        final ProjectionList toret = Projections.projectionList();
        // The map must not be null; each key is an entity property and its value is the alias it
        // is returned under, e.g. name → userName.
        for (final Map.Entry<String, String> entry : projections.entrySet()) {
            toret.add(Projections.property(entry.getKey()).as(entry.getValue()));
        }
        return toret;
    }

    /**
     * Headers are added only while reading the first row, so an empty ResultSet gives MetaData
     * with no headers. The column label is used, so SQL aliases win over column names.
     */
    public static GenericResultSet toGenericResultSet(final ResultSet rs) throws SQLException {
        final GenericResultSet toRet = new GenericResultSet();
        final ResultSetMetaData metaData = rs.getMetaData();
        final int colCount = metaData.getColumnCount();
        boolean firstPass = true;

        final MetaData metaElement = new MetaData();
        final List<Header> headers = metaElement.getHeader();
        toRet.setMetaData(metaElement);

        final Records records = new Records();
        final List<Record> recordList = records.getRecord();
        toRet.setRecords(records);

        while (rs.next()) {
            final Record record = new Record();
            final Map<QName, String> attributes = record.getOtherAttributes();
            String columnName;
            String cellValue;
            Header header;

            for (int i = 1; i <= colCount; i++) {
                columnName = metaData.getColumnLabel(i);

                if (firstPass) {
                    header = new Header();
                    header.setDisplayName(GeneralUtils.normalizeString(columnName));
                    header.setName(columnName);
                    headers.add(header);
                }

                cellValue = rs.getString(i);
                // SQL NULL becomes the literal text "null" here, unlike the empty string used on
                // the Hibernate path.
                attributes.put(new QName(columnName), cellValue == null ? "null" : cellValue);
            }

            recordList.add(record);
            firstPass = false;
        }

        return toRet;
    }
}
