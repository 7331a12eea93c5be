package IxriRia;

/** A replica set member that answered hello: its host:port, role and tags. */
class ReplicaMember {
	public final String host;
	public final String name;
	public final MemberState state;
	public final TagSet tagSet;

	public ReplicaMember(String host, String name, MemberState state, TagSet tagSet) {
		this.host = host;
		this.name = name;
		this.state = state;
		this.tagSet = tagSet;
	}
}
