/*
 * A mutable holder with public fields pairing a result source and target with a count and a
 * timestamp.
 */
package IxriRia;

class ResultHolder {
    public ResultSource source;
    public ResultTarget target;
    public int count;
    public long timestamp;
}
