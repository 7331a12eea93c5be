package IxriRia;

/** The role a replica set member's hello reports. */
enum MemberState {
	/**
	 * Only these two roles are modelled.
	 */
	PRIMARY, SECONDARY
}
