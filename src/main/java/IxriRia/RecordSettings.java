package IxriRia;

/** Settings of an AbstractRecordSource; no member of them is used yet. */
class RecordSettings {
}
