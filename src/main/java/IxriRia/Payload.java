package IxriRia;

/** What a Wrapper holds; no member is used. */
interface Payload {
}
