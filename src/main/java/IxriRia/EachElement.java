package IxriRia;

/** An element that an INSERT is made for, one statement each; it carries nothing of its own yet. */
class EachElement {
}
