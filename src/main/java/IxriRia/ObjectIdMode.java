package IxriRia;

/** How an ObjectId comes back: as its hex text, or explicitly as ObjectId("..."). */
enum ObjectIdMode {
	TEXT, EXPLICIT
}
