/*
 * Acts as the JAXB registry for the commons.vo package. Each create method returns a new,
 * default-constructed instance of one value class, holding no state and doing no setup. JAXB can
 * consult such a registry when a context is built for the package, and callers can use it to get
 * empty objects to fill through setters. Because every method only calls a no-argument
 * constructor, a newly added value class needs its own create method here to be reachable the same
 * way.
 */
package commons.vo;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {


    /**
     * There are no fields, so nothing is kept between calls, and each create method returns a
     * distinct new object.
     */
    public ObjectFactory() {
    }

    public SelectedAttributes createSelectedAttributes()
    {
        return new SelectedAttributes();
    }

    public Reports createReports()
    {
        return new Reports();
    }

    public IntArray createIntArray()
    {
        return new IntArray();
    }

    public OlapData createOlapData()
    {
        return new OlapData();
    }

    public OlapLevel createOlapLevel()
    {
        return new OlapLevel();
    }

    public ExtendedGraph createExtendedGraph()
    {
        return new ExtendedGraph();
    }

    /**
     * Only concrete parameter types have create methods here; Parameter itself is abstract and has
     * none.
     */
    public StringParameter createStringParameter() {
        return new StringParameter();
    }

    public CubeMeasure createCubeMeasure()
    {
        return new CubeMeasure();
    }

    public OlapCube createOlapCube()
    {
        return new OlapCube();
    }

    public OlapQueryAxis createOlapQueryAxis()
    {
        return new OlapQueryAxis();
    }

    public Header createHeader()
    {
        return new Header();
    }

    public IntParameter createIntParameter() {
        return new IntParameter();
    }

    public DoubleParameter createDoubleParameter() {
        return new DoubleParameter();
    }

    public OlapAssoc createOlapAssoc()
    {
        return new OlapAssoc();
    }

    public Record createRecord()
    {
        return new Record();
    }

    public GroupField createGroupField()
    {
        return new GroupField();
    }

    public GenericResultSet createGenericResultSet()
    {
        return new GenericResultSet();
    }

    public OlapSet createOlapSet()
    {
        return new OlapSet();
    }

    /**
     * The returned LongArray has a null list until getArray is first called, which then creates an
     * empty ArrayList.
     */
    public LongArray createLongArray()
    {
        return new LongArray();
    }

    public ExtendedConfiguration createExtendedConfiguration()
    {
        return new ExtendedConfiguration();
    }

    public LongParameter createLongParameter() {
        return new LongParameter();
    }

    /**
     * All nine attributes of the returned DBConfiguration start null.
     */
    public DBConfiguration createDBConfiguration()
    {
        return new DBConfiguration();
    }

    public ReportDescriptor createReportDescriptor()
    {
        return new ReportDescriptor();
    }

    public ByteParameter createByteParameter() {
        return new ByteParameter();
    }

    public BooleanParameter createBooleanParameter() {
        return new BooleanParameter();
    }

    public OlapQuery createOlapQuery()
    {
        return new OlapQuery();
    }

    public OlapHierarchy createOlapHierarchy()
    {
        return new OlapHierarchy();
    }

    public ReportType createReportType()
    {
        return new ReportType();
    }

    public Edge createEdge()
    {
        return new Edge();
    }

    public OlapSetFilter createOlapSetFilter()
    {
        return new OlapSetFilter();
    }

    public DoubleArray createDoubleArray()
    {
        return new DoubleArray();
    }

    public Records createRecords()
    {
        return new Records();
    }

    public Node createNode()
    {
        return new Node();
    }

    public VisualData createVisualData()
    {
        return new VisualData();
    }

    public MetaConfiguration createMetaConfiguration()
    {
        return new MetaConfiguration();
    }

    public GraphHeader createGraphHeader() {
        return new GraphHeader();
    }

    public Graph createGraph() {
        return new Graph();
    }

    public OlapAttribute createOlapAttribute() {
        return new OlapAttribute();
    }

    public FloatParameter createFloatParameter() {
        return new FloatParameter();
    }

    public ListParameter createListParameter() {
        return new ListParameter();
    }

    /**
     * Map resolves to the commons.vo type of that name, since this file imports nothing from
     * java.util.
     */
    public Map createMap() {
        return new Map();
    }

    public MetaData createMetaData() {
        return new MetaData();
    }

    public MapEntry createMapEntry() {
        return new MapEntry();
    }

    public CubeDim createCubeDim() {
        return new CubeDim();
    }

    public Grouping createGrouping() {
        return new Grouping();
    }

}
