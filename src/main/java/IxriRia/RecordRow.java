package IxriRia;

/** A row an AbstractRecordSource returns; no member of it is used yet. */
class RecordRow {
}
