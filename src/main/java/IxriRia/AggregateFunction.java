/*
 * Treats a parsed function call as an aggregate expression whose per-group state lives in a row
 * slot. replaceArgument fills the first argument and any extra ones. prepare then prepares them
 * and picks an Accumulator by function name, so it must run after an argument is set and before
 * bindRow, aggregateRow or evaluateAggregate. bindRow loads or creates the state at a slot,
 * aggregateRow folds each row's argument value into that state, and evaluateAggregate turns the
 * stored state into the final value. The inner accumulators share that AccumulatorState and differ
 * only in how they update and finish it.
 */
package IxriRia;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

class AggregateFunction extends ExpressionBase implements Aggregatable {

    /**
     * The call supplies the expression name that selects the accumulator and the label used as the
     * column name.
     */
    private FunctionCall call;
    private Expression argument;
    /**
     * Arguments after the first; they stay null until a second argument is added, and their
     * per-row values reach the accumulator as its extra list.
     */
    private List<Expression> extraArgument;
    private int index;
    private int outputIndex;
    /**
     * Set when the first argument was '*'; from then on replaceArgument ignores all changes.
     */
    private boolean starArgument;
    /**
     * Built on the first createColumnInfo call and returned unchanged afterwards.
     */
    private ColumnInfo cachedInfo;

    /**
     * Null until prepare runs, so bindRow, aggregateRow and createColumnInfo depend on prepare
     * having run first.
     */
    private Accumulator accumulate;
    private Row row;

    public AggregateFunction(FunctionCall col,
                             ExpressionNode parent) {

        super(col.getName(), parent);
        call = col;
    }

    @Override
    public void bindRow(Row rows, int cnt, boolean start) {
        // The accumulator reads or creates its state at slot cnt of rows, and start reaches
        // fetchState, where only CountAggregate uses it.
        accumulate.bindValue(rows, cnt, start);
        row = rows;
    }

    protected Accumulator createAccumulator(Expression expr, ExecutionContext ec) throws Exception {
        // Only the non-count accumulators keep this column info; their getType reads its SQL type.
        ColumnInfo columnInfo = expr.getColumnInfo(-1, 0);
        // The count checks come before the '*' check, so COUNT(*) and COUNT_BIG(*) are accepted.
        if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.COUNT)) {
            return new CountAggregate(ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.COUNT_BIG)) {
            return new CountBigAggregate(ec);
        }

        // Any other aggregate given '*' is rejected here.
        if (starArgument) {
            throw new Exception("Aggregate function " + getName().toUpperCase()
                    + " cannot contain '*' argument");
        }

        if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.AVG)) {
            return new AverageAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.VAR)) {
            return new SampleVarianceAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.VARP)) {
            return new VarianceAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.STDEV)) {
            return new SampleStdDevAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.STDEVP)) {
            return new StdDevAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.MIN)) {
            return new MinAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.MAX)) {
            return new MaxAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.SUM)) {
            return new TotalAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.MEDIAN)) {
            return new MedianAggregate(columnInfo, ec);
        } else if (PlatformUtil.equalsIgnoreCase(getName(), AggregateFunctionBase.STRING_AGG)) {
            return new ArrayCollector(columnInfo, ec);
        }
        // An unrecognised name gets an accumulator that never changes its state, so the result is
        // the initial state.
        return new NoopAggregate(columnInfo, ec);
    }

    @Override
    public void prepare(ExecutionContext ctx) throws Exception {
        Checks.isTrue(argument != null);
        argument.prepare(ctx);

        if (extraArgument != null) {
            for (Expression arg : extraArgument) {
                arg.prepare(ctx);
            }
        }
        // Created only after the argument is prepared, because createAccumulator reads the
        // argument's column info.
        accumulate = createAccumulator(argument, ctx);
    }

    @Override
    protected Value aggregateRow(Row row) throws Exception {
        // Left null when there are no extra arguments, and the accumulator receives that null.
        List<Value> values = null;
        if (extraArgument != null) {
            values = new ArrayList<>();
            for (Expression arg : extraArgument) {
                values.add(arg.evaluate(row));
            }
        }

        // With '*' the argument is the literal 1, so the count accumulators, the only ones
        // allowed with '*', count every row.
        Value value = argument.evaluate(row);
        // aggregateValue skips null and SQL-null values, so every aggregate here ignores nulls.
        return accumulate.aggregateValue(value, values);
    }

    @Override
    public Value evaluateAggregate(Row row) throws Exception {
        // Extra arguments see the row before the stored state is finished, which keeps them in
        // step with it.
        if (extraArgument != null) {
            for (Expression arg : extraArgument) {
                arg.prepareRow(row);
            }
        }
        return accumulate.aggregateFromRow(row);
    }

    private void setArgument(Expression arg) {
        // Only a column reference named '*' is rewritten; any other expression is stored as given.
        if (arg != null && arg instanceof ColumnReference) {
            ColumnReference ref = (ColumnReference) arg;
            if (PlatformUtil.equalsIgnoreCase(ref.getName(), "*")) {
                starArgument = true;

                String aliasName = ref.getAliasName();
                if (PlatformUtil.isNullOrEmpty(aliasName)) {
                    // Without an alias, the name and the static counter form one, for example
                    // "COUNT_1" for COUNT when aliasSeq is 1.
                    aliasName = getName() + "_" + aliasSeq;
                }
                // The literal 1 is never null, so aggregateValue passes every row to the count
                // accumulators.
                arg = new AliasedExpression(new Literal(LiteralType.NUMBER, "1"), this, aliasName);
            }
        }
        argument = arg;
    }

    private void addExtraArgument(Expression expr) {
        if (extraArgument == null) {
            extraArgument = new ArrayList<>();
        }
        extraArgument.add(expr);
    }

    private void replaceExtraArgument(Expression existExpr, Expression expr) {
        if (extraArgument == null) {
            return;
        }
        for (int i = 0; i < extraArgument.size(); i++) {
            // The match is by identity and stops at the first hit; if no entry matches, the list
            // is left unchanged.
            if (existExpr == extraArgument.get(i)) {
                extraArgument.set(i, expr);
                break;
            }
        }
    }

    @Override
    public void replaceArgument(Expression existExpr, Expression expr) {
        if (starArgument) {
            return;
        }
        // A null existExpr means append. For f(a, b), the calls (null, a) and (null, b) leave
        // argument a and extraArgument [b].
        if (existExpr == null) {
            if (argument == null) {
                setArgument(expr);
            } else {
                addExtraArgument(expr);
            }
        } else if (existExpr == argument) {
            setArgument(expr);
        } else {
            replaceExtraArgument(existExpr, expr);
        }
    }

    @Override
    public List<Expression> getArguments() {
        // Only the first argument is listed; extra arguments are left out.
        if (argument == null) {
            return null;
        }

        ArrayList<Expression> list = new ArrayList<>();
        list.add(argument);
        return list;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean hasConstantArgument() {
        return (argument != null) && (argument.isConstant());
    }

    @Override
    public boolean isSorted() {
        return false;
    }

    @Override
    public boolean isAggregateFunction() {
        return true;
    }

    @Override
    public String getAlias() {

        // Depends on an argument having been set, because argument is dereferenced directly.
        return argument.getDisplayName();
    }

    @Override
    public boolean isSingleValue() {
        // The instanceof test also matches the median, variance and standard deviation
        // accumulators, since they extend AverageAggregate. It is false before prepare.
        return (accumulate != null) && (accumulate instanceof AverageAggregate);
    }

    @Override
    public boolean isCountStar() {
        // Only the literal name COUNT qualifies, so COUNT_BIG(*) is not a count-star here.
        return starArgument && PlatformUtil.equalsIgnoreCase(getName(), "COUNT");
    }

    @Override
    public String getColumnName() {
        String label = call.getLabel();
        if (PlatformUtil.isNullOrEmpty(label)) {
            // When the call has no label, a default alias is derived from the call.
            label = Naming.defaultAlias(call);
        }
        return label;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int idx) {
        index = idx;
    }

    @Override
    public int getOutputIndex() {
        return outputIndex;
    }

    @Override
    public void setOutputIndex(int idx) {
        outputIndex = idx;
    }

    @Override
    public ExpressionNode[] getChildren() {
        // Only the first argument is reported as a child.
        return new ExpressionNode[]{argument};
    }

    @Override
    protected ColumnInfo createColumnInfo(int idx, int cnt) {
        // Once cached, later calls return the first result and ignore idx and cnt.
        if (cachedInfo != null) {
            return cachedInfo;
        }

        // Precision, scale and length all come from the accumulator's output type, not from the
        // argument's own type.
        int tp = accumulate.getType();
        int precis = TypeUtils.precisionOf(tp);
        int scale = TypeUtils.scaleOf(tp);
        int size = TypeUtils.lengthOf(tp, precis);
        cachedInfo = new ColumnInfoImpl(idx, "", "",
                "", "", getName(), getColumnName(),
                tp, 0, precis, size, scale, false, false,
                false, true, true, false, false,
                null, null, null);
        return cachedInfo;
    }

    @Override
    public Row getRow() {
        return row;
    }

    /**
     * Binds to one slot of a row through bindValue. accumulate updates the bound state per value
     * and finish converts a stored state into the result, so subclasses change only those steps
     * and how state is created.
     */
    public abstract class Accumulator {

        private ExecutionContext ctx;
        private ColumnInfo info;
        private int idx;
        /**
         * The state loaded by the latest bindValue; aggregateValue updates this object in place.
         */
        private AccumulatorState value;

        protected Accumulator(ColumnInfo info, ExecutionContext ec) {
            this.info = info;
            this.ctx = ec;
        }

        protected ExecutionContext getContext() {
            return ctx;
        }

        public abstract Value accumulate(AccumulatorState val, Value curr, List<Value> curList) throws Exception;

        public Value finish(AccumulatorState val) throws Exception {
            return val;
        }

        public AccumulatorState fetchState(Row row, int idx, boolean first) {
            // A row without slot idx gets a fresh null state, and otherwise the stored state is
            // reused. For a row of size 3, idx 3 creates a new state and idx 2 reuses one.
            if (row.size() <= idx) {
                return new AccumulatorState(null);
            } else {
                return ((AccumulatorState) row.get(idx));
            }
        }

        public Value aggregateValue(Value value, List<Value> extraOps) throws Exception {
            // A null input returns the state untouched, so a group of only nulls keeps its initial
            // state.
            if (value == null || value.isNull()) {
                return this.value;
            } else {
                return accumulate(this.value, value, extraOps);
            }
        }

        public Value aggregateFromRow(Row row) throws Exception {
            // A stored state at slot idx takes precedence over the bound one.
            return finish(row.size() <= idx ? value : (AccumulatorState) row.get(idx));
        }

        public int getType() {
            // -99 marks missing column info, which is the case for the count accumulators, and
            // they override getType.
            return info == null ? -99 : info.getSqlType();
        }

        public void bindValue(Row rows, int cnt, boolean start) {
            idx = cnt;
            value = fetchState(rows, cnt, start);
        }
    }

    class NoopAggregate extends Accumulator {

        public NoopAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            return val;
        }
    }

    class TotalAggregate extends Accumulator {

        public TotalAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            // The first value seeds the sum after widening: INTEGER and SMALLINT become Long and
            // TINYINT becomes Integer, which matches getType. Later values are added with
            // Arithmetic.add.
            if (val.isNull()) {
                Object value = curr.getObject();
                if (curr.getTypeCode() == Arithmetic.DataTypes.INTEGER.getCode()) {
                    value = ((Integer) value).longValue();
                } else if (curr.getTypeCode() == Arithmetic.DataTypes.SMALLINT.getCode()) {
                    value = ((Short) value).longValue();
                } else if (curr.getTypeCode() == Arithmetic.DataTypes.TINYINT.getCode()) {
                    value = ((Byte) value).intValue();
                }
                val.setValue(value);
            } else {
                Value result = Arithmetic.add(val, curr, getContext());
                val.setValue(result.getObject());
            }
            // The count of non-null values is kept alongside the sum; AVG divides by it.
            val.increment();
            return val;
        }

        @Override
        public int getType() {
            int tp = super.getType();
            // For example, a SMALLINT column sums as BIGINT and a TINYINT column sums as INTEGER.
            switch (tp) {
                case Types.TINYINT:
                    return Types.INTEGER;
                case Types.INTEGER:
                case Types.SMALLINT:
                    return Types.BIGINT;
                default:
                    return tp;
            }
        }
    }

    /**
     * Used for AVG: the sum divided by the count that divisor gives. The result type is DECIMAL
     * for a DECIMAL input and DOUBLE for everything else, and it is cached after the first call.
     */
    class AverageAggregate extends TotalAggregate {

        /**
         * -99 means not yet computed.
         */
        private int tp = -99;

        public AverageAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public Value finish(AccumulatorState val) throws Exception {
            // A group with no non-null values keeps its null state instead of being divided.
            if (val == null || val.isNull()) {
                return val;
            }
            // For values 3 and 7, the sum is 10 with count 2, so the result is 10 divided by 2.
            Value result = Arithmetic.divide(val, divisor(val));
            val.setValue(toValue(result));
            return val;
        }

        protected long divisor(AccumulatorState state) {
            return state.getCount();
        }

        @Override
        public int getType() {
            if (tp != -99) {
                return tp;
            }
            tp = super.getType() == Types.DECIMAL ? Types.DECIMAL : Types.DOUBLE;
            return tp;
        }

        /**
         * Hook applied to the quotient before it is stored; the standard deviation subclasses take
         * the square root here.
         */
        protected Object toValue(Value result) {
            return result.getObject();
        }
    }

    /**
     * Inherits the DECIMAL or DOUBLE result type. It keeps a list state, collects values only when
     * the first non-null input is numeric, and sorts the list in finish.
     */
    class MedianAggregate extends AverageAggregate {

        private boolean numeric = false;
        /**
         * The type check runs once, on the first value, and its outcome applies to every later
         * value.
         */
        private boolean firstValue = true;


        public MedianAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public AccumulatorState fetchState(Row row, int idx, boolean first) {
            if (row.size() <= idx) {
                return new ListState();
            } else {
                return ((AccumulatorState) row.get(idx));
            }
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> curList) throws Exception {
            if (firstValue && !curr.isNull()) {
                int type = curr.getTypeCode();
                numeric = type == Arithmetic.DataTypes.DOUBLE.getCode()
                        || type == Arithmetic.DataTypes.FLOAT.getCode()
                        || type == Arithmetic.DataTypes.REAL.getCode()
                        || type == Arithmetic.DataTypes.INTEGER.getCode()
                        || type == Arithmetic.DataTypes.BIGINT.getCode()
                        || type == Arithmetic.DataTypes.TINYINT.getCode()
                        || type == Arithmetic.DataTypes.SMALLINT.getCode();
                firstValue = false;
            }
            if (numeric) {
                // Non-numeric inputs are never added, so for them the state stays as created.
                val.setValue(curr);
            }
            return val;
        }

        @Override
        public Value finish(AccumulatorState val) throws Exception {
            if (val == null || val.isNull()) {
                return val;
            }
            ((ListState) val).sort(getType(), getContext());
            return val;
        }
    }

    class SampleVarianceAggregate extends VarianceAggregate {

        public SampleVarianceAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        protected long divisor(AccumulatorState state) {
            // Sample form divides by n - 1; three values give a divisor of 2.
            return state.getCount() - 1;
        }
    }

    /**
     * Keeps a running mean and, in the value, the sum of squared deviations. The inherited finish
     * divides that sum by the count, or by n - 1 in the sample subclass.
     */
    class VarianceAggregate extends AverageAggregate {

        public VarianceAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        protected Object toValue(Value result) {
            return result.getObject();
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            VarianceState vs = (VarianceState) val;
            // For inputs 2 then 4: the first step sets the mean to 2 with product 0. The second
            // has cc 2, d1 2, a new mean of 3, d2 1 and product 2, so the sum is 2, giving VARP 1
            // and VAR 2.
            long cc = vs.getCount() + 1;
            Value mean = vs.getMean();
            Value d1 = Arithmetic.subtract(curr, mean, getContext());
            Value newMean = Arithmetic.add(mean, Arithmetic.divide(d1, cc), getContext());
            vs.setMean(newMean);
            Value d2 = Arithmetic.subtract(curr, newMean, getContext());
            // Both differences are cast to BigDecimal, so this step needs Arithmetic.subtract to
            // yield decimal results.
            BigDecimal decimalValue = ((BigDecimal) d1.getObject()).multiply((BigDecimal) d2.getObject());
            Value product = new DecimalValue(decimalValue);
            val.setValue(val.isNull() ? product.getObject() : Arithmetic.add(val, product, getContext()).getObject());
            val.increment();
            return val;
        }

        protected BigDecimal sqrt(BigDecimal value) {
            // The root is taken in double precision and wrapped back into a BigDecimal.
            return new BigDecimal(Math.sqrt(value.doubleValue()));
        }

        @Override
        public Value finish(AccumulatorState val) throws Exception {
            // The division and toValue run first. A DECIMAL input keeps its BigDecimal result, and
            // any other type is converted to double below.
            super.finish(val);
            if (getType() != Types.DOUBLE) {
                return val;
            }
            if (!val.isNull()) {
                val.setValue(((BigDecimal) val.getObject()).doubleValue());
            }
            return val;
        }

        @Override
        public AccumulatorState fetchState(Row row, int idx, boolean first) {
            if (row.size() <= idx) {
                // Variance states are needed because accumulate casts its state to VarianceState.
                return new VarianceState(null);
            } else {
                return (AccumulatorState) row.get(idx);
            }
        }
    }

    // nullable sqrt unit
    class SampleStdDevAggregate extends SampleVarianceAggregate {

        public SampleStdDevAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        protected Object toValue(Value result) {
            // A null quotient passes through as null rather than being given to sqrt.
            if (result.isNull()) {
                return null;
            }
            return sqrt((BigDecimal) result.getObject());
        }
    }

    class StdDevAggregate extends VarianceAggregate {

        public StdDevAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        protected Object toValue(Value result) {
            // Population form: a population variance of 4 becomes 2.
            return sqrt((BigDecimal) result.getObject());
        }
    }

    class CountAggregate extends Accumulator {

        /**
         * Copied from the start flag on each bind; while it is true, accumulate leaves the count
         * unchanged.
         */
        private boolean reset;

        public CountAggregate(ExecutionContext ec) {
            super(null, ec);
        }

        protected Object readValue(AccumulatorState state) {
            // The count is narrowed to int for COUNT; COUNT_BIG keeps the long.
            return (int) state.getCount();
        }

        @Override
        public AccumulatorState fetchState(Row row, int idx, boolean first) {
            reset = first;
            if (row.size() <= idx) {
                // A new state starts at 0, so counting an empty group gives 0 rather than null.
                return new AccumulatorState(0);
            } else {
                return ((AccumulatorState) row.get(idx));
            }
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            if (reset) {
                return val;
            }
            // The count is raised first and then copied into the value, so the value always equals
            // the current count.
            val.increment();
            val.setValue(readValue(val));
            return val;
        }

        @Override
        public int getType() {
            return Types.INTEGER;
        }
    }

    class CountBigAggregate extends CountAggregate {

        public CountBigAggregate(ExecutionContext ec) {
            super(ec);
        }

        @Override
        protected Object readValue(AccumulatorState state) {
            return state.getCount();
        }

        @Override
        public int getType() {
            return Types.BIGINT;
        }
    }

    /**
     * Used for STRING_AGG. It appends each non-null value, together with that row's extra argument
     * values, to an ArrayState.
     */
    class ArrayCollector extends Accumulator {

        public ArrayCollector(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public AccumulatorState fetchState(Row row, int idx, boolean first) {
            if (row.size() <= idx) {
                return new ArrayState();
            } else {
                // A stored state must be an ArrayState, or this cast fails.
                return ((ArrayState) row.get(idx));
            }
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            if (curr.isNull()) {
                return val;
            }
            ((ArrayState) val).add(curr, appendCols, getContext());
            return val;
        }
    }

    class MaxAggregate extends Accumulator {
        public MaxAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            Value result;
            if (val.isNull()) {
                result = curr;
            } else {
                // The incoming value replaces the state only when it compares greater, so ties
                // keep the existing value.
                result = val.compareTo(curr, getContext()) < 0 ? curr : val;
            }
            val.setValue(result.getObject());
            return val;
        }
    }

    class MinAggregate extends Accumulator {
        public MinAggregate(ColumnInfo info, ExecutionContext ec) {
            super(info, ec);
        }

        @Override
        public Value accumulate(AccumulatorState val, Value curr, List<Value> appendCols) throws Exception {
            Value result;
            if (val.isNull()) {
                result = curr;
            } else {
                // The incoming value replaces the state only when it compares smaller, so ties
                // keep the existing value.
                result = val.compareTo(curr, getContext()) > 0 ? curr : val;
            }
            val.setValue(result.getObject());
            return val;
        }
    }

    /**
     * Shared by all instances and used only when building default aliases for '*' arguments.
     */
    private static int aliasSeq = 1;

}
