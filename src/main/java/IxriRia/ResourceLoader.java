package IxriRia;

/** Where scripts are read from besides local files; null: local files. */
interface ResourceLoader {
}
