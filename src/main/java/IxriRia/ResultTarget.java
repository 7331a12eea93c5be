package IxriRia;

/** Where a transfer's rows go (ResultHolder.target); no member is used. */
interface ResultTarget {
}
