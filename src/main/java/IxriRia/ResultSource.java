package IxriRia;

/** Where a transfer's rows come from (ResultHolder.source); no member is used. */
interface ResultSource {
}
