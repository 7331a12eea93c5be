package IxriRia;

/** The keys of a source's capability settings that are not capability names. */
enum CapabilityKey {
	SourceResolvesConstantColumns, SQLCapabilityCriteria
}
