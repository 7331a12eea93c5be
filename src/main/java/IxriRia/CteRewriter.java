/*
 * Inlines common table expressions. Each table reference whose name matches a CTE visible in the
 * scope is rebuilt with the CTE's rewritten body as its subquery, and a body that is a union is
 * wrapped in a RecursiveCteQuery. findRecursiveQuery starts on a clone of the context statement's
 * subquery with a fresh CteScope. rewriteQuery pushes one scope frame per SELECT or UNION and pops
 * it in a finally. cteStates marks bodies being expanded, so a body naming its own CTE is caught
 * and not expanded again. Each frame's recursive flag gathers aggregates, GROUP BY and HAVING from
 * a union's right side; a self-referencing CTE with such a mark fails.
 */
package IxriRia;

import java.util.Hashtable;
import java.util.Stack;

class CteRewriter extends QueryRewriter {
    // 0 while a CTE body is being rewritten, 1 once that body has referenced itself
    private Hashtable<SqlStatement, Integer> cteStates = new Hashtable();

    public CteRewriter(SqlSource context, ConnectionSettings settings) {
        super(context, settings);
    }

    /**
     * rewriteSelectWithCte reads the state back under the statement the rewrite returned, so any
     * step that swaps a body for a new object must carry the entry over here; a statement with no
     * entry is left alone.
     */
    private void moveState(SqlStatement from, SqlStatement to) {
        if (this.cteStates.containsKey(from)) {
            int state = this.cteStates.get(from).intValue();
            this.cteStates.put(to, state);
            this.cteStates.remove(from);
        }
    }

    /**
     * A subquery is rebuilt around its rewritten inner query; any other expression goes to
     * rewriteElement, which may return the same object changed in place.
     */
    private Expression rewriteExpression(Expression expression, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        if (!(expression instanceof SubqueryExpression)) {
            expression = rewriteElement(expression, scope, inRecursivePart);
        }
        else if ((expression instanceof SubqueryExpression)) {
            expression = new SubqueryExpression(
                    rewriteQuery(((SubqueryExpression) expression).getQuery(), scope, inRecursivePart));
        }
        return expression;
    }

    private TableName rebuildSelect(TableName table, JoinItem join, TableName next,
            SqlStatement subquery) {
        return new TableName(table.getCatalog(), table.getSchema(), table.getTableName(), table.getAlias(),
                join, next, subquery, table.getHints(), table.getPosition(), table.getOptions());
    }

    /**
     * Keeps the reference's alias, joins and position but takes the name from the CTE and the body
     * as rewriteSelectWithCte gave it.
     */
    private TableName replaceSelectHead(TableName table, CteDefinition cte) {
        return new TableName(table.getCatalog(), table.getSchema(), cte.getName(), table.getAlias(),
                table.getJoin(), table.getNext(), table.getSubquery(), table.getHints(), table.getPosition(),
                table.getOptions());
    }

    /**
     * Elements are looked up by their table's name, in lower case, so CTE names match
     * case-insensitively. An aggregate call in the recursive part marks the current scope
     * recursive.
     */
    private Expression rewriteElement(Expression element, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        if (inRecursivePart) {
            if (((element instanceof FunctionCall)) && (QueryUtil.isAggregate(((FunctionCall) element).getName()))) {
                scope.markRecursive();
            }
        }
        String name = element.getTable() == null ? null : element.getTable().getTableName();
        CteDefinition cte = PlatformUtil.isNullOrEmpty(name) ? null : scope.findCte(name.toLowerCase());
        // Example: with WITH t AS (...) in scope, a column reference T.x gets a table rebuilt by
        // rewriteSelectWithCte and renamed t, carrying t's rewritten body; the column's name,
        // alias, type and ordinal are kept.
        if ((cte != null) && (element instanceof AllColumnsExpression)) {
            TableName table = rewriteSelectWithCte(element.getTable(), scope, inRecursivePart);
            element = new AllColumnsExpression(replaceSelectHead(table, cte));
        }
        else if ((cte != null) && (element instanceof ColumnReference)) {
            TableName table = rewriteSelectWithCte(element.getTable(), scope, inRecursivePart);
            element = new ColumnReference(replaceSelectHead(table, cte), element.getName(), element.getAlias(),
                    element.getColumnType(), element.getOrdinal());
        }
        else if ((element instanceof FunctionCall)) {
            // Arguments are replaced inside the call's own list, so the same FunctionCall object
            // is returned.
            ItemList arguments = ((FunctionCall) element).getArguments();
            for (int i = 0; i < arguments.size(); i++) {
                arguments.set(i, rewriteExpression((Expression) arguments.get(i), scope, inRecursivePart));
            }
        }
        else if ((element instanceof SubqueryItem)) {
            Expression subquery = rewriteExpression(element.getExpression(), scope, inRecursivePart);
            element = new SubqueryItem(element.getAlias(), element.getOrdinal(), (SubqueryExpression) subquery);
        }
        return element;
    }

    private void rewriteElements(ItemList<Expression> elements, CteRewriter.CteScope scope,
            boolean inRecursivePart) throws Exception {
        for (int i = 0; i < elements.size(); i++) {
            Expression original = elements.get(i);
            Expression rewritten = rewriteElement(original, scope, inRecursivePart);
            // In-place changes such as function arguments come back as the same object, so only
            // replaced elements are written back.
            if (original != rewritten) {
                elements.set(i, rewritten);
            }
        }
    }

    /**
     * Rewrites in place the subqueries of a condition, as in IN (SELECT ...), so that they read the
     * CTEs of the WITH list that is dropped. Their aggregates do not count against a recursive part.
     */
    private void rewriteCondition(Expression condition, CteRewriter.CteScope scope) throws Exception {
        // AND, OR and NOT are walked down to comparisons; only a subquery on the right side of a
        // comparison is visited.
        if ((condition instanceof LogicalCondition)) {
            rewriteCondition(((LogicalCondition) condition).getLeft(), scope);
            rewriteCondition(((LogicalCondition) condition).getRight(), scope);
        }
        else if ((condition instanceof NotCondition)) {
            rewriteCondition(((NotCondition) condition).getOperand(), scope);
        }
        else if ((condition instanceof Comparison) && ((((Comparison) condition).getRight() instanceof SubqueryExpression))) {
            rewriteQuery(((SubqueryExpression) ((Comparison) condition).getRight()).getQuery(), scope, false);
        }
    }

    private SqlStatement rewriteQuery(SqlStatement query, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        if (((query instanceof SelectStatement)) || ((query instanceof UnionStatement))) {
            // The statement's own WITH list becomes the innermost frame before anything in it is
            // rewritten. The finally keeps frames balanced on error and lets exitScope pass a
            // recursive mark outward. Other statement kinds give null.
            scope.enterScope(query.getCtes());
            try {
                if ((query instanceof UnionStatement)) {
                    return rewriteRecursiveQuery((UnionStatement) query, scope, inRecursivePart);
                }
                return rewriteStatement((SelectStatement) query, scope, inRecursivePart);
            }
            finally {
                scope.exitScope();
            }
        }
        return null;
    }

    private SqlStatement rewriteRecursiveQuery(UnionStatement union, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        SqlStatement left = rewriteQuery(union.getLeft(), scope, inRecursivePart);
        // the right-hand side of a union is the recursive part of a recursive CTE
        SqlStatement right = rewriteQuery(union.getRight(), scope, true);
        // The new union keeps the ordering, limit, offset, alias, top, parameters and hints. The
        // state moves to it so the caller can still find it.
        UnionStatement result = new UnionStatement(left, union.getUnionType());
        result.setOrderBy(union.getOrderBy());
        result.setLimit(union.getLimit());
        result.setOffset(union.getOffset());
        result.setAlias(union.getAlias());
        result.setTop(union.getTop());
        result.setRight(right);
        result.setParameters(union.getParameters());
        result.setHints(union.getHints());
        moveState(union, result);
        return result;
    }

    private JoinItem rewriteFrom(JoinItem join, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        if (join == null) {
            return null;
        }
        TableName table = join.getTable();
        // Only the joined table is rewritten; the join condition and USING columns are reused as
        // they are.
        return new JoinItem(join.getJoinType(), rewriteSelectWithCte(table, scope, inRecursivePart),
                join.getCondition(), join.getUsingColumns(), join.getOptions());
    }

    private TableName rewriteSelect(TableName table, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        if (table == null) {
            return null;
        }
        JoinItem join = rewriteFrom(table.getJoin(), scope, inRecursivePart);
        TableName next = table.getNext() == null ? null : rewriteSelectWithCte(table.getNext(), scope, inRecursivePart);
        SqlStatement subquery = rewriteQuery(table.getSubquery(), scope, inRecursivePart);
        return new TableName(table.getCatalog(), table.getSchema(), table.getTableName(), table.getAlias(),
                join, next, subquery, table.getHints(), table.getPosition(), table.getOptions());
    }

    private TableName rewriteSelectWithCte(TableName table, CteRewriter.CteScope scope,
            boolean inRecursivePart) throws Exception {
        // Lower-cased to match the keys registerCtes stores, so FROM Cte finds WITH cte.
        String tableName = table.getTableName().toLowerCase();
        CteDefinition cte = scope.findCte(tableName);
        JoinItem join = rewriteFrom(table.getJoin(), scope, inRecursivePart);
        boolean selfReferenced = false;
        // Only this body's recursive mark counts in the check below; an earlier mark is put back after it.
        boolean marked = scope.isRecursive();
        SqlStatement query = cte == null ? table.getSubquery() : cte.getQuery();
        SqlStatement rewritten = null;
        if (query != null) {
            // An entry here means this body is already being expanded higher up the call chain.
            // Example: in WITH r AS (SELECT 1 UNION ALL SELECT n + 1 FROM r), expanding r reaches
            // FROM r and finds the body at state 0. It sets the state to 1 and leaves this
            // reference as plain table r with no subquery, which ends the recursion.
            if (this.cteStates.containsKey(query)) {
                // the CTE body refers to itself
                this.cteStates.put(query, Integer.valueOf(1));
                cte = null;
                query = null;
            }
            else {
                try {
                    this.cteStates.put(query, Integer.valueOf(0));

                    // Clearing the flag first means the check below sees only marks raised inside
                    // this body, passed up through exitScope.
                    scope.peekFrame().recursive = false;
                    rewritten = rewriteQuery(query, scope, inRecursivePart);
                }
                catch (Throwable error) {
                    // The entry is removed before rethrowing, so the body is not later taken for
                    // one still being expanded.
                    selfReferenced = this.cteStates.get(query).intValue() != 0;
                    this.cteStates.remove(query);
                    throw error;
                }
                // Read under rewritten: either the same SelectStatement or the new union that
                // rewriteRecursiveQuery moved the state to.
                selfReferenced = this.cteStates.get(rewritten).intValue() != 0;
                this.cteStates.remove(rewritten);
            }
        }
        if ((cte != null) && ((rewritten instanceof UnionStatement))) {
            UnionStatement union = (UnionStatement) rewritten;
            String cteName = cte.getName();
            // Example: WITH r AS (SELECT 1 UNION ALL SELECT COUNT(*) FROM r). The right side is
            // rewritten with inRecursivePart true, and FROM r sets r's state to 1. COUNT marks the
            // right side's frame, and exitScope passes the mark through the union's frame to the
            // current one, so this throws. A union without self-reference may still hold
            // aggregates.
            if ((selfReferenced) && (scope.isRecursive())) {
                throw new Exception(
                        "Aggregate functions, GROUP BY or HAVING are not allowed in the recursive part of a recursive CTE '"
                                + cteName + "'.");
            }
            RecursiveCteQuery recursiveQuery = new RecursiveCteQuery(union, cteName, selfReferenced);
            moveState(union, recursiveQuery);
            rewritten = recursiveQuery;
        }
        // Puts back a mark this frame held before the body's rewrite cleared it.
        if (marked) {
            scope.markRecursive();
        }
        // The next table in the FROM list is handled after the restore, so its body gets its own
        // clear-and-restore.
        TableName next = table.getNext() == null ? null : rewriteSelectWithCte(table.getNext(), scope, inRecursivePart);
        return rebuildSelect(table, join, next, rewritten);
    }

    private SelectStatement rewriteStatement(SelectStatement query, CteRewriter.CteScope scope, boolean inRecursivePart)
            throws Exception {
        TableName table = QueryUtil.resolveTable(query.getSource(), query);
        table = rewriteSelectWithCte(table, scope, inRecursivePart);
        // A HAVING clause, or a GROUP BY with at least one item, in the recursive part marks the
        // frame just as an aggregate call does.
        if ((inRecursivePart) && ((query.getHaving() != null) || ((query.getGroupBy() != null) && (query.getGroupBy().size() > 0)))) {
            scope.markRecursive();
        }
        // The WITH list leaves the statement, but its CTEs stay reachable through the frame
        // rewriteQuery pushed until that frame is popped.
        query.setCtes(null);
        query.setTable(table);
        rewriteElements(query.getElements(), scope, inRecursivePart);
        rewriteCondition(query.getWhere(), scope);
        rewriteCondition(query.getHaving(), scope);
        return query;
    }

    @Override
    protected SqlStatement createStatement(SqlSource source, SqlSource context, boolean flag)
            throws Exception {
        // The base class always receives false, whatever flag the caller passed.
        return super.createStatement(source, context, false);
    }

    @Override
    protected SqlStatement findRecursiveQuery(SqlSource context)
            throws Exception {
        // Without a WITH list on this subquery there is nothing to inline, so null is returned, as
        // it is for statements that are neither SELECT nor UNION.
        SqlStatement query = context.getStatement().getTable().getSubquery();
        ItemList ctes = query.getCtes();
        if ((ctes == null) || (ctes.size() == 0)) {
            return null;
        }
        SqlStatement result = null;
        if (((query instanceof SelectStatement)) || ((query instanceof UnionStatement))) {
            SqlStatement copy = (SqlStatement) query.clone();
            result = rewriteQuery(copy, new CteRewriter.CteScope(), false);
        }
        return result;
    }

    /**
     * A stack of frames, one per SELECT or UNION being rewritten. Each frame holds its WITH list's
     * CTEs, keyed by lower-cased name, and a recursive flag.
     */
    class CteScope {
        private Stack<CteScope.CteFrame> frames = new Stack();

        private CteScope() {
        }

        private void registerCtes(ItemList<CteDefinition> definitions,
                Hashtable<String, CteDefinition> target)
                throws Exception {
            if (definitions != null) {
                for (CteDefinition definition : definitions) {
                    String key = definition.getName().toLowerCase();
                    // A name visible in any enclosing frame, or repeated in the same WITH list, is
                    // rejected, so an inner CTE can never shadow an outer one: an outer a and an
                    // inner A raise this error.
                    if (findCte(key) != null || target.containsKey(key)) {
                        throw new Exception("Ambiguous CTE definition with name '" + definition.getName() + "'");
                    }
                    target.put(key, definition);
                }
            }
        }

        private void pushFrame(CteScope.CteFrame frame) {
            this.frames.push(frame);
        }

        private CteScope.CteFrame popFrame() {
            return this.frames.pop();
        }

        private boolean isStackEmpty() {
            return this.frames.size() == 0;
        }

        private CteScope.CteFrame peekFrame() {
            return this.frames.peek();
        }

        public void enterScope(ItemList<CteDefinition> definitions)
                throws Exception {
            CteScope.CteFrame frame = new CteScope.CteFrame();
            registerCtes(definitions, frame.ctes);
            pushFrame(frame);
        }

        public void exitScope() {
            CteScope.CteFrame frame = popFrame();
            // A recursive mark moves outward one frame per pop; the outermost frame's mark is
            // dropped when it is popped.
            if ((!isStackEmpty()) &&
                    (frame.recursive)) {
                markRecursive();
            }
        }

        // searches from the innermost frame outwards and restores the stack afterwards
        public CteDefinition findCte(String name) {
            CteScope removed = new CteScope();
            CteDefinition found = null;
            // Example: with frames outer then inner and the name only in outer, inner moves to the
            // temporary stack, outer matches, and inner is pushed back on top.
            while (!isStackEmpty()) {
                CteScope.CteFrame frame = peekFrame();
                if (frame.ctes.containsKey(name)) {
                    found = frame.ctes.get(name);
                    break;
                }
                removed.pushFrame(popFrame());
            }
            while (!removed.isStackEmpty()) {
                pushFrame(removed.popFrame());
            }
            return found;
        }

        public void markRecursive() {
            // Both flag methods work on the innermost frame and need at least one frame; on an
            // empty stack, Stack throws EmptyStackException.
            peekFrame().recursive = true;
        }

        public boolean isRecursive() {
            return peekFrame().recursive;
        }

        class CteFrame {
            public Hashtable<String, CteDefinition> ctes = new Hashtable();
            public boolean recursive;

            private CteFrame() {
            }
        }
    }
}
