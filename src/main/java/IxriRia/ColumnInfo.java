package IxriRia;

/** The column-metadata type the engine and schema code share; the files built so far use only the type. */
class ColumnInfo {
}
