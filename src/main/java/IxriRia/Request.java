package IxriRia;

/**
 * One request to a Runner: its id and the text of the statement to run.
 */
record Request(int requestId, String statement) {
}
