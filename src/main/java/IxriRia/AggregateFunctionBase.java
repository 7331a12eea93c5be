package IxriRia;

/**
 * Base for aggregate functions. These take exactly one argument, and the constructor that takes only
 * a name uses -99 as the type. call returns null; only isAggregate and isGroupFunction report true.
 */
public abstract class AggregateFunctionBase extends FunctionBase {
    public static String AVG = "AVG";

    public static String STDEV = "STDEV";

    public static String STDEVP = "STDEVP";

    public static String VAR = "VAR";

    public static String VARP = "VARP";

    public static String MEDIAN = "MEDIAN";

    public static String SUM = "SUM";

    public static String MAX = "MAX";

    public static String MIN = "MIN";

    public static String COUNT = "COUNT";

    public static String COUNT_BIG = "COUNT_BIG";

    public static String STRING_AGG = "STRING_AGG";

    protected AggregateFunctionBase(String name, int type) {
        // The two 1s set both the smallest and the largest argument count, so exactly one argument
        // is taken.
        super(name, type, 1, 1);
    }

    /** True when the call aggregates DISTINCT values. */
    protected boolean distinct;

    /**
     * distinct is set after this(name, type) runs, so the other constructors leave it false.
     */
    protected AggregateFunctionBase(String name, int type, boolean distinct) {
        this(name, type);
        this.distinct = distinct;
    }

    protected AggregateFunctionBase(String name) {
        super(name, -99, 1, 1);
    }

    /**
     * An aggregate has no value for a single call; its value is built across the rows of its
     * group.
     */
    @Override
    public Object call(ExecutionContext context, Object[] args)
            throws Exception {
        return null;
    }

    @Override
    public boolean isAggregate() {
        return true;
    }

    @Override
    public boolean isGroupFunction() {
        return true;
    }

}
