package IxriRia;

import java.util.List;

/**
 * A join source whose rows and parameters are supplied from outside.
 */
interface RowSource extends IJoinSelectSet {
    public abstract void setParams(CoreColumn[] columns);

    public abstract void setRows(List<IDataRow> rows);

    public abstract boolean hasRows();

    public abstract void reset();
}
