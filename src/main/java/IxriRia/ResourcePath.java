/*
 * Holds a resource path with an optional prefix and alias, and checks whether a requested path
 * names it, case-insensitively, by alias, by bare path or by prefixed path.
 */
package IxriRia;

class ResourcePath {	
	public ResourcePath() {
		this.path = "";
		this.name = "";
		this.prefix = "";
		this.alias = "";
	}
	
	public ResourcePath( String path ) {
		this.path = path;
		this.name = "";
		this.prefix = "";
		this.alias = path;
	}
	
	public ResourcePath( String alias, String path, String prefix, String name ) {
		this.path = path;
		this.name = alias;
		this.prefix = prefix;
		this.alias = name;
	}
	
	/**
	 * A slash is inserted only for a non-empty prefix without a trailing one: prefix "api" or
	 * "api/" with path "x" both give "api/x", and an empty prefix gives "x".
	 */
	public String toFullPath() {
		String ret = this.path;
		
		if ( this.prefix.length() > 0 && !this.prefix.endsWith("/") ) {
			ret = "/" + ret;
		}
		
		return this.prefix + ret;
	}
	
	public boolean matches( String path ) {
		return this.alias.equalsIgnoreCase(path)
				|| this.path.equalsIgnoreCase(path)
				|| path.equalsIgnoreCase( this.toFullPath() );
	}
	
	public String path;
	public String name;
	public String prefix;
	public String alias;
}
