/*
 * Holds one kind code, which is fixed when the record is made.
 */
package IxriRia;

class TypedRecord {
	final int kind;

	TypedRecord(int kind) {
		this.kind = kind;
	}
}
