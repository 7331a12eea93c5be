/*
 * Collects insert, update, delete and upsert statements with their parameter sets, optionally
 * rewriting null and empty-string values as each one is added. It then runs them one at a time and
 * records an update count and an error for each. addBatch and addBatchWithParameters append to two
 * index-aligned lists. executeBatch walks those lists and sends each statement to an executor of
 * the matching kind, built on first use. It gathers warning rows from the context's result cache
 * and writes one success or failure row per statement into the context's batch result table.
 * setOption has to be called before statements are added, because the rewrite happens at add time.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BatchStatementExecutor
  implements BatchOperation, StatementCollector, GeneratedRowSource
{
  // Marker returned by transformValue when the value is to be dropped.
  private static Object SKIP_VALUE;
  private ExecutionContext context;
  /**
   * statements and parameters are parallel lists: entry i of each belongs to the same batch item,
   * and addBatch stores a null parameter set.
   */
  private ArrayList<ParsedStatement> statements;
  private ArrayList<ParameterSet> parameters;
  /**
   * updateCounts and errors are rebuilt by executeBatch with one slot per statement; they stay
   * null until the first run and clearBatch does not reset them.
   */
  private int[] updateCounts;
  private DriverException[] errors;
  /**
   * Conversion masks read by transformValue: keyFlag is used for update statements and returnFlag
   * for insert statements, and 0 turns conversion off.
   */
  private int keyFlag;
  private int returnFlag;
  /**
   * Key columns of the first statement's table, loaded once by loadKeyColumns and dropped by
   * clearBatch.
   */
  private ColumnList keyColumns;
  private boolean warningsEnabled;
  /**
   * Warning rows gathered across executions while warningsEnabled is true; null until the first
   * rows are gathered.
   */
  private List<ResultRow> warnings;

  public BatchStatementExecutor(ExecutionContext context)
  {
    this.warningsEnabled = true;
    this.context = context;
    this.keyFlag = 0;
    this.returnFlag = 0;
    this.statements = new ArrayList<>();
    this.parameters = new ArrayList<>();
  }

  /**
   * Option 1 sets the update mask and option 2 the insert mask; any other option number is
   * ignored.
   */
  @Override
  public void setOption(int flag, int value)
  {
    if (1 == flag) {
      this.keyFlag = value;
    } else if (2 == flag) {
      this.returnFlag = value;
    }
  }

  @Override
  public void addBatch(Session session, ParsedStatement statement)
    throws Exception
  {
    addBatchWithParameters(session, statement, null);
  }

  @Override
  public void addBatchWithParameters(Session session, ParsedStatement statement, ParameterSet params)
    throws Exception
  {
    ModifyQuery source = null;
    // returnFlag applies to inserts and keyFlag to updates. The flag that picks the statement is
    // also the mask passed to transformValue.
    if ((this.returnFlag > 0) && (statement.getInsert() != null)) {
      source = statement.getInsert();
    } else if ((this.keyFlag > 0) && (statement.getUpdate() != null)) {
      source = statement.getUpdate();
    }

    // When no mask applies, or the statement is neither an insert nor an update, the statement is
    // stored unchanged. Otherwise the value entries are examined in order, and the query is copied
    // only at the first value that actually changes, so statements with nothing to convert keep
    // their original query.
    if (source != null) {
      ModifyQuery copy = null;
      int dropped = 0;
      ItemList list = source.getValues();
      for (int idx = 0; idx < list.size(); idx++) {
        ValueEntry entry = (ValueEntry)list.get(idx);
        ParameterBinding binding;
        Object value;
        if (entry.isParameter()) {
          binding = ParameterBinder.findBinding(params, entry.getExpression());
          // A parameter entry with no binding in params is left as it is.
          if (binding == null) {
            continue;
          }
          value = binding.getValue();
        } else {
          binding = null;
          // Entries whose expression is already a ValueAssignment, or that carry no literal, are
          // not converted.
          if (entry.getExpression() instanceof ValueAssignment) {
            continue;
          }
          Literal info = entry.getExpression().getLiteral();
          if (info == null) {
            continue;
          }
          if (LiteralType.NULL == info.getType()) {
            value = null;
          } else {
            value = info.getValue().getObject();
          }
        }
        // The mask is chosen by comparing source with the update query, so an insert uses
        // returnFlag even when keyFlag is also set.
        Object converted = transformValue(value, source == statement.getUpdate() ? this.keyFlag : this.returnFlag);
        // transformValue returns the same reference when nothing changes, so this reference
        // comparison detects a conversion.
        if (converted != value) {
          if (copy == null) {
            copy = copyStatement(source);
          }
          // Dropping removes both the value and its parameter marker from the copy; dropped counts
          // these removals so later positions can be mapped into the shorter list.
          if (converted == SKIP_VALUE) {
            copy.getParameterMarkers().remove(entry.getExpression());
            copy.getValues().remove(entry);
            dropped++;
          } else if (entry.isParameter()) {
            // A parameter's converted value is written into its binding rather than into the
            // query's value list.
            binding.setValue(converted);
          } else {
            Literal replacement;
            if (converted == null) {
              replacement = Literal.nullLiteral();
            } else {
              if (!"".equals(converted)) {
                continue;
              }
              replacement = Literal.emptyStringLiteral();
            }
            // idx indexes the source list, while the copy has lost dropped earlier entries; for
            // example, if entry 0 was dropped, entry 2 of the source sits at position 1 of the
            // copy.
            copy.getValues().set(idx - dropped, new ValueAssignment(entry.getColumn(), entry.getName(), new ValueNode(replacement)));
          }
        }
      }
      if (copy != null) {
        // The rebuilt statement keeps the original text and operation but carries the converted
        // query.
        statement = new ParsedStatement(statement.getText(), copy, statement.getOperation());
      }
    }
    this.statements.add(statement);
    this.parameters.add(params);
  }

  @Override
  public void clearBatch() throws Exception
  {
    // updateCounts and errors from the last run are kept, so getUpdateCount and getError still
    // answer after clearing.
    this.statements.clear();
    this.parameters.clear();
    this.keyColumns = null;
    this.warnings = null;
  }

  @Override
  public int[] executeBatch() throws Exception
  {
    // Both result arrays are replaced on every run and sized to the batch. A statement of none of
    // the four kinds keeps count 0 and no error, so it is reported as a success.
    int size = this.statements.size();
    this.updateCounts = new int[size];
    this.errors = new DriverException[size];

    QueryExecutor updateExecutor = null;
    QueryExecutor insertExecutor = null;
    QueryExecutor deleteExecutor = null;
    QueryExecutor upsertExecutor = null;

    for (int idx = 0; idx < size; idx++) {
      int affectedCheck = 0;
      ParsedStatement statement = this.statements.get(idx);
      ParameterSet params = this.parameters.get(idx);

      // The first non-null of update, insert, delete and upsert decides the executor; each
      // executor is created once per run and reused for later statements of the same kind.
      QueryExecutor executor = null;
      if (statement.getUpdate() != null) {
        if (updateExecutor == null) {
          updateExecutor = new UpdateExecutor();
          updateExecutor.setMode(1);
          updateExecutor.setContext(this.context);
        }
        executor = updateExecutor;
        // Only updates are checked for zero affected rows.
        affectedCheck = 1;
      } else if (statement.getInsert() != null) {
        if (insertExecutor == null) {
          insertExecutor = new InsertExecutor();
          insertExecutor.setContext(this.context);
        }
        executor = insertExecutor;
      } else if (statement.getDelete() != null) {
        if (deleteExecutor == null) {
          deleteExecutor = new DeleteExecutor();
          deleteExecutor.setContext(this.context);
        }
        executor = deleteExecutor;
      } else if (statement.getUpsert() != null) {
        if (upsertExecutor == null) {
          upsertExecutor = new UpsertExecutor();
          upsertExecutor.setContext(this.context);
        }
        executor = upsertExecutor;
      }

      ExecutionResult result = null;
      if (executor != null) {
        // prepare runs before the try, so an exception from it leaves executeBatch. Inside the try
        // only DriverException is recorded per statement; any other exception propagates after the
        // finally block closes the result.
        executor.setMode(1);
        executor.setStatement(statement);
        executor.prepare();
        try {
          result = executor.execute(params);
          this.updateCounts[idx] = result.getAffectedRows();
          if ((affectedCheck != 0) && (this.updateCounts[idx] == 0)) {
            // A zero-row update is recorded as an error, but its count stays 0 and the loop moves
            // on to the next statement.
            this.errors[idx] = new DriverException("SimulationDbBatch", "The affectedRows for Input statement is zero.");
          }
          if (this.warningsEnabled) {
            List list = this.context.getResultCache().getRows();
            // The first warning list is kept by reference, and rows from later statements are
            // appended to that same list.
            if (this.warnings != null) {
              for (ResultRow warning : (List<ResultRow>)list) {
                this.warnings.add(warning);
              }
            } else {
              this.warnings = list;
            }
          }
        } catch (DriverException ex) {
          this.updateCounts[idx] = 0;
          this.errors[idx] = ex;
        } finally {
          if (result != null) {
            try {
              result.close();
            } catch (Exception ignored) {
            }
          }
        }
      }
    }

    // Key columns are read from the first statement's table only.
    ColumnList keyCols = loadKeyColumns();
    BatchResultTable resultTable = this.context.getBatchResultTable();
    // An existing batch table is emptied and reused; otherwise it is defined with the key columns,
    // or with null when there are none.
    if (resultTable.contains(BatchResultTable.BATCH_KEY)) {
      resultTable.reset(BatchResultTable.BATCH_KEY);
    } else {
      resultTable.define(keyCols == null ? null : keyCols.getColumns());
    }
    for (int idx = 0; idx < this.updateCounts.length; idx++) {
      Vector row = new Vector<>();
      // Each row starts with "true", or with "false" followed by the error description and the
      // formatted throwable.
      if (this.errors[idx] == null) {
        row.add("true");
      } else {
        row.add("false");
        row.add(this.errors[idx].getDescription());
        row.add(LogFileAppender.formatThrowable(this.errors[idx]));
      }
      if ((keyCols != null) && (keyCols.getCount() > 0)) {
        // The row is padded with nulls to the table's column count before key values are appended;
        // for example, with a width of 3 a success row becomes true, null, null.
        int length = resultTable.resolveColumns(null).length;
        while (row.size() < length) {
          row.add(null);
        }
        // The cache is read after all statements ran, so every row gets its key values from the
        // same first cached row.
        List list = this.context.getResultCache().getRows();
        if ((list != null) && (list.size() > 0)) {
          ResultRow firstRow = (ResultRow)list.get(0);
          for (int pos = 0; pos < keyCols.getCount(); pos++) {
            row.add(firstRow.getValue(keyCols.getColumnName(pos)));
          }
        }
      }
      resultTable.addRow(BatchResultTable.BATCH_KEY, row);
    }

    // Summaries are logged only at log level 2 or above, with one pass per operation kind.
    if (this.context.getLogLevel() >= 2) {
      logBatch(OperationType.INSERT);
      logBatch(OperationType.UPDATE);
      logBatch(OperationType.DELETE);
      logBatch(OperationType.UPSERT);
    }

    // The internal array itself is returned.
    return this.updateCounts;
  }

  // Logs one summary line per table for the statements of the given operation.
  private void logBatch(OperationType operation)
  {
    // skipped marks statements that are already counted or belong to another operation, so each
    // table is summarized once, in the order of its first statement.
    boolean[] skipped = new boolean[this.statements.size()];

    String opName = "UNKNOWN";
    switch (operation) {
    case INSERT:
      opName = "INSERT";
      break;
    case UPDATE:
      opName = "UPDATE";
      break;
    case DELETE:
      opName = "DELETE";
      break;
    case UPSERT:
      opName = "UPSERT";
      break;
    }

    for (int i = 0; i < this.statements.size(); i++) {
      if (!skipped[i]) {
        ParsedStatement statement = this.statements.get(i);
        if (statement.getOperation() != operation) {
          skipped[i] = true;
        } else {
          String tableName;
          if (statement.getQuery().getTable() != null) {
            tableName = statement.getQuery().getTable().getName();
          } else {
            tableName = "UNKNOWN TABLE";
          }
          // Tables are grouped by lower-case name. Statements without a table all fall into one
          // group, because "UNKNOWN TABLE" lower-cases to the fallback used in the inner loop.
          String tableKey = tableName.toLowerCase();
          int count = 0;
          int rows = 0;
          int failures = 0;
          // The inner scan starts at i, so statement i itself is counted and marked. For example,
          // INSERT into Orders, UPDATE users, INSERT into orders gives, for INSERT, one line for
          // Orders with 2 operations.
          for (int j = i; j < this.statements.size(); j++) {
            if (!skipped[j]) {
              ParsedStatement other = this.statements.get(j);
              String otherTable;
              if (other.getQuery().getTable() != null) {
                otherTable = other.getQuery().getTable().getName().toLowerCase();
              } else {
                otherTable = "unknown table";
              }
              if (other.getOperation() == operation && tableKey.equals(otherTable)) {
                skipped[j] = true;
                count++;
                rows += this.updateCounts[j];
                if (this.errors[j] != null) {
                  failures++;
                }
              }
            }
          }
          String message = PlatformUtil.formatMessage("Executed batch {0} on [{1}]. Operations: {2}. Affected rows: {3}. Failures: {4}.", new Object[] { opName, tableName, Integer.valueOf(count), Integer.valueOf(rows), Integer.valueOf(failures) });

          this.context.log(message, 2, "SQL ", "Bulk  ");
        }
      }
    }
  }

  @Override
  public int getUpdateCount(int index)
  {
    // Returns 0 before the first executeBatch or for an index past the end.
    if ((this.updateCounts != null) && (index < this.updateCounts.length)) {
      return this.updateCounts[index];
    }
    return 0;
  }

  @Override
  public Exception getError(int index) {
    // Returns null before the first executeBatch, for an index past the end, or for a statement
    // that succeeded.
    if ((this.errors != null) && (index < this.errors.length)) {
      return this.errors[index];
    }
    return null;
  }

  @Override
  public int getBatchSize() {
    if (this.statements != null) {
      return this.statements.size();
    }
    return 0;
  }

  private static ModifyQuery copyStatement(ModifyQuery original) {
    ModifyQuery copy;
    // Builds a new update or insert on the same target. The same value entries go into a new
    // ItemList and the markers are appended to the copy's marker list. Table and clause carry
    // over. For any other query type the original is returned as is.
    if ((original instanceof UpdateStatement)) {
      copy = new UpdateStatement(original.getTarget());
    } else {
      if ((original instanceof InsertStatement)) {
        copy = new InsertStatement(original.getTarget());
      } else {
        return original;
      }
    }
    int size = original.getValues().size();
    ItemList items = new ItemList<>();
    for (int i = 0; i < size; i++) {
      items.add(original.getValues().get(i));
    }
    ItemList copiedItems = copy.getParameterMarkers();
    int markerCount = original.getParameterMarkers().size();
    for (int i = 0; i < markerCount; i++) {
      copiedItems.add(original.getParameterMarkers().get(i));
    }
    copy.setValues(items);
    copy.setTable(original.getTable());
    copy.setClause(original.getClause());

    return copy;
  }

  private ColumnList loadKeyColumns() throws DriverException
  {
    // Returns the cached list once it has been loaded. Otherwise the first statement's table is
    // looked up through the context and only its key columns are kept. With no table an empty list
    // is cached; with no statements and nothing cached the result is null.
    if ((this.keyColumns == null) && (this.statements.size() > 0)) {
      TableName key = this.statements.get(0).getQuery().getTable();
      ColumnList keyCols = new ColumnList();
      ColumnList found = key == null ? keyCols : this.context.getTableColumns(key.getCatalog(), key.getSchema(), key.getName());
      for (int idx = 0; idx < found.getCount(); idx++) {
        ColumnInfo col = found.getColumn(idx);
        if (col.isKey()) {
          keyCols.addColumn(col);
        }
      }
      this.keyColumns = keyCols;
    }
    return this.keyColumns;
  }

  // Applies the null / empty-string conversion flags to a value.
  private Object transformValue(Object value, int flags) {
    // Bit 0x4 drops nulls and takes priority over 0x1, which turns a null into an empty string.
    // Bit 0x8 drops empty strings and takes priority over 0x2, which turns them into null. For
    // example, flags 5 drop a null, flags 1 turn it into "", and any other value comes back
    // unchanged.
    if (flags > 0) {
      if (value == null) {
        if ((flags & 0x4) > 0) {
          value = SKIP_VALUE;
        } else if ((flags & 0x1) > 0) {
          value = "";
        }
      } else if ("".equals(value)) {
        if ((flags & 0x8) > 0) {
          value = SKIP_VALUE;
        } else if ((flags & 0x2) > 0) {
          value = null;
        }
      }
    }
    return value;
  }

  @Override
  public void registerStatement(ParsedStatement statement) throws Exception
  {
  }

  @Override
  public void release() throws Exception
  {
    // Releasing only clears the batch, so the object can be filled and run again.
    clearBatch();
  }

  @Override
  public void setWarningsEnabled(boolean enabled)
  {
    this.warningsEnabled = enabled;
  }

  @Override
  public List<ResultRow> getWarnings() {
    // Returns the gathered list itself; it is null until warnings are collected and again after
    // clearBatch.
    return this.warnings;
  }

  static
  {
    // A plain Object compared by reference, so no converted value can be mistaken for it.
    SKIP_VALUE = new Object();
  }
}
