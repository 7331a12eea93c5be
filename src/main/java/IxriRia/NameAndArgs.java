/*
 * Pairs a name with its argument array; both are stored and returned as given, uncopied.
 */
package IxriRia;

public class NameAndArgs {

	private String name;
	private String[] args;
	
	public NameAndArgs(String name, String[] args) {
		this.name = name;
		this.args = args;
	}
	
	public String getName() {
		return name;
	}
	
	public String[] getArgs() {
		return args;
	}

}
