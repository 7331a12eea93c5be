package IxriRia;

/** Prints its text to the script's output; text may be added after it is made. */
class PrintTag implements ScriptTag {
	private final StringBuilder text;

	PrintTag(String text) {
		this.text = new StringBuilder(text);
	}

	void appendText(String more) {
		text.append(more);
	}

	@Override
	public void execute(ScriptContext context) {
		context.output.append(text);
	}
}
