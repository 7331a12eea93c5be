/*
 * An InsertStatement whose command name is UPSERT. clone builds one with a null table and fills it
 * from this statement through copyFrom.
 */
package IxriRia;

public class UpsertStatement extends InsertStatement {
    public UpsertStatement(TableInfo table) {
        super(table);
        this.commandName = "UPSERT";
    }

    public UpsertStatement(EachElement element, TableInfo table)
            throws Exception {
        super(element, table);
        this.commandName = "UPSERT";
    }

    @Override
    public Object clone() {
        UpsertStatement copy = new UpsertStatement(null);
        copy.copyFrom(this);
        return copy;
    }
}
