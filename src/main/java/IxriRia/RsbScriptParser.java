/*
 * Parses RSB script markup into a tree of ScriptNodes, compiles it into tags and runs the root tag
 * against a ScriptContext. parse feeds the script, optionally wrapped in an rsb:script root with a
 * prologue and epilogue, through a MarkupParser that calls back into this class. Text,
 * declarations and processing instructions become rsb:print child nodes, and the current node is
 * compiled at each end tag. Errors from callbacks are collected in errors and raised as one
 * ScriptException after parsing. execute does nothing until load or parse has set rootTag.
 */
package IxriRia;

import java.util.Vector;

public class RsbScriptParser implements CompiledScript, MarkupHandler {

    // The root node of the tree.
	public ScriptNode rootNode = null;

    // The root tag of the parsed script.
    public ScriptTag rootTag = null;

    private String fileName;

    // Pushed on the context's script stack while the script is evaluated.
    private String scriptName = null;

    /**
     * When true, parse gives the script one enclosing rsb:script element that declares the rsb and
     * RSB prefixes.
     */
    public boolean wrapScript = true;

    private MarkupParser parser;

    // Passthrough text helpers.
	private StringBuffer textBuffer = new StringBuffer();
	/**
	 * Set once text, a declaration or a processing instruction has been emitted since the last tag
	 * boundary; the start and end tag handlers then call flushText.
	 */
	private boolean textPending = false;

    private String source = "";

    private boolean debugMode = false;

    // The character encoding for the RSBScript.
    private String encoding = null;

    private String baseUri = null;

    private String namespace = null;

    // Passthrough text helpers...
    private boolean allowText = true;
    /**
     * lastPrintNode and printSink let consecutive text under the same parent append to one print
     * tag. onEndTag clears printSink, so text after a child element starts a new print tag.
     */
    private ScriptNode lastPrintNode;
    private PrintTag printSink;
    /**
     * Collects messages from compile failures inside callbacks; parse resets it to empty before
     * each run.
     */
    private String errors;

    /**
     * Resolves the path and derives the script name from it; with a null script neither is set, so
     * load later fails.
     */
    public RsbScriptParser(String script) {
        if (script != null) {
            fileName = ScriptFiles.resolvePath(null, script);
            scriptName = ScriptFiles.getScriptName(fileName);
        }

        lastPrintNode = null;
        printSink = null;
    }

    /**
     * Uses the file name exactly as given, without resolving it.
     */
    public RsbScriptParser(String script, String scriptName) {
        this.fileName = script;
        this.scriptName = scriptName;
        lastPrintNode = null;
        printSink = null;
    }

	// Provides access to the root tag at parse time.
	@Override
	public ScriptTag getRootTag() {
		return rootTag;
	}

    // Evaluates the parse tree in the evaluation context.
	@Override
	public void execute(ScriptContext context) throws ScriptException {

        // Pushing and popping inside try/finally keeps the context's script stack balanced even
        // when execution throws.
        try {
            if (scriptName != null)
                context.scriptStack.push(scriptName);

            if (rootTag != null) {
                rootTag.execute(context);
            }
        } finally {
            if (scriptName != null)
                context.scriptStack.pop();
        }

	}

	// Reads the script file and parses it.
	private void parseFile(String script) throws ScriptException {

        String scriptToParse;

        // Falls back to the default script encoding when none has been set.
        if (PlatformUtil.isNullOrEmpty(encoding)) {
            scriptToParse = ScriptFiles.readText(null, script, ScriptDefaults.ENCODING);
        } else {
            scriptToParse = ScriptFiles.readText(null,script, encoding);
        }

        // The file path doubles as the base URI.
        parse(scriptName, script, scriptToParse, null, null);
	}

    private void flushText() {

        // Emits the buffer up to its last newline, dropping a \r before it, and discards the rest.
        // Example: "a\r\nb" emits "a". With no newline the whole buffer is emitted.
        int last = textBuffer.lastIndexOf("\n");
		String str = null;
		if (last != -1) {
			if ((last > 0) && (textBuffer.charAt(last - 1) == '\r')) {
                last--;
            }
			str = textBuffer.substring(0, last);
		}
		else {
			str = textBuffer.toString();
        }

        emitPrint(str);
    }

    private void emitPrint(String str) {

		try {

            ScriptNode parentNode;
            parentNode = parser.currentNode;

			// Text outside any element, where there is no current node, is discarded.
			if (parentNode == null) {
				return;
			}

			// Text goes into the previous print tag if that tag was created under this same parent
			// and has not been closed off.
			if (lastPrintNode == parentNode && printSink != null) {
				printSink.appendText(str);
				return;
			}

			// Creates an rsb:print child in the RSB namespace that carries the text, compiles it
			// at once and keeps it as the sink for following text.
			ScriptNode lastChild = new ScriptNode(parentNode, "http://scripts.example/ns?RsbOps/v2/", "rsb:print", "rsb", "print", new Vector(), new Vector(), -1, -1, parser, parser.lineNumber);
			lastChild.text.append(str);
			TagCompiler.compile(lastChild);
			parentNode.addChild(lastChild);
			lastPrintNode = parentNode;
			printSink = (PrintTag) lastChild.tag;

		}
		catch (ScriptException e) {
			// Compile failures are collected rather than thrown, and parse raises them after the
			// whole script has been read.
			errors += "Code: " + e.getCode() + "\nMessage: " + ScriptParseException.messageOf(e) + "\n";
		}

    }

    // Parser event handlers...

	@Override
	public void onText(String text) {
		// Text is ignored while inside a tag listed in TagGroups.NO_TEXT, and null or empty text
		// is ignored too.
		if (!allowText || text == null || text.length() == 0) {
			return;
		}
		textBuffer.append(text);
		
		// Each text chunk is printed at once and the buffer is cleared, so between callbacks
		// textBuffer holds only comment text.
		emitPrint(textBuffer.toString());
		textPending = true;
		textBuffer.setLength(0);

    }

	@Override
	public void onStartProcessing(String procName) {}

	@Override
	public void onEndTag(String qualifiedName, String localName, String namespaceUri, boolean isElement) {
		// Pending text is flushed and then text is allowed again, since leaving any element ends a
		// NO_TEXT region.
		if (textPending && allowText) {
			flushText();
		}
		allowText = true;
		textBuffer.setLength(0);
		textPending = false;

        // compile the current node
		ScriptNode parentNode;

        parentNode = parser.currentNode;

        try{

	        // The current node is compiled at its end tag, after its children have been added.
	        TagCompiler.compile(parentNode);

			if (printSink != null){

				printSink = null;

			}
		}
		catch (ScriptException e) {
			errors += e.getCode() + " -- " + e.getDetail() + " -- " + ScriptParseException.messageOf(e) + "\n";
		}

	}

	@Override
	public void onEndProcessing(String name) {}
	
	@Override
	public void onError(int code, String message) {}

	@Override
	public void onDoctype(String name, String[] parms) {}

	@Override
	public void onComment(String comment) {
		// Comment text is only buffered; it reaches output through flushText at the next tag
		// boundary.
		textBuffer.append(comment);
	}
	
	@Override
	public void onDeclaration(String declaration) {
		if (declaration == null || declaration.length() == 0) {
			return;
		}

        ScriptNode parentNode;

        parentNode = parser.currentNode;

        if (parentNode == null) {
			return;
		}

		try {

            ScriptNode lastChild;
			lastChild = new ScriptNode(parentNode, "http://scripts.example/ns?RsbOps/v2/", "rsb:print", "rsb", "print", new Vector(), new Vector(), -1, -1, parser, parser.lineNumber);

			// The declaration is reproduced verbatim as print text; unlike onText, it always
			// creates a new print node instead of joining printSink.
			lastChild.text.append("<!" + declaration + ">");
			TagCompiler.compile(lastChild);
			parentNode.addChild(lastChild);
		}
		catch (ScriptException e) {
			errors += "Code: " + e.getCode() + "\nMessage: " + ScriptParseException.messageOf(e) + "\n";
		}

		textPending = true;
    }
	
	@Override
	public void onProcessingInstruction(String declaration) {
		if (declaration == null || declaration.length() == 0) {
			return;
		}

		ScriptNode parentNode;

        parentNode = parser.currentNode;

        if (parentNode == null) {
			return;
		}

		try {

            ScriptNode lastChild;
			lastChild = new ScriptNode(parentNode, "http://scripts.example/ns?RsbOps/v2/", "rsb:print", "rsb", "print", new Vector(), new Vector(), -1, -1, parser, parser.lineNumber);

			lastChild.text.append("<?" + declaration + "?>");
			TagCompiler.compile(lastChild);
			parentNode.addChild(lastChild);
		}
		catch (ScriptException e) {
			errors += "Code: " + e.getCode() + "\nMessage: " + ScriptParseException.messageOf(e) + "\n";
		}

		textPending = true;
	}

	@Override
	public void onNamespace(String prefix, String uri) {}

	@Override
	public void onStartTag(String qualifiedName, String tagName, String namespaceUri, boolean selfClosing) {
		if (textPending && allowText) {
			flushText();
		}
		// Entering a tag named in TagGroups.NO_TEXT suppresses text until the next end tag.
		if (TagGroups.NO_TEXT.contains(tagName)) {
			allowText = false;
        }
		textBuffer.setLength(0);
		textPending = false;
	}

	@Override
	public void onWarning(String message, String id) {}

	// Checks whether the script file exists.
	public boolean scriptExists() {
		if (fileName == null || fileName.equals("")) {
			return false;
		}
		// Any exception from the check counts as the file not existing.
		FileChecker checker = new LocalFileChecker(null);
		try {
			return checker.exists(fileName, "");
		}
		catch (Exception e) {
			return false;
		}
	}

	// Loads and parses the script file.
	public void load() throws ScriptException {
		// Both checks fail with code rsb:parse before anything is read.
		if (fileName == null || fileName.equals("")) {
			throw new ScriptException("rsb:parse", "The script filename should be specified.");
		}
		if (!scriptExists()) {
			throw new ScriptException("rsb:parse", "The file '" + fileName + "' does not exist.");
		}
		parseFile(fileName);
	}

	public void parse(String fullScriptName, String baseUri, String script, String prologue, String epilogue) throws ScriptException {

		try {

            // Set-up the datastructures for the parser.
	        this.scriptName = fullScriptName;
            // A new MarkupParser is built on each call, so no parser state carries over from an
            // earlier parse.
            parser = new MarkupParser(this, this);
			parser.setDebug(debugMode);
			parser.setStrict(true);
			parser.baseUri = baseUri == null ? "" : baseUri;
			parser.scriptName = fullScriptName;
			TagNames.register(parser);

            // Parse the script
            errors = "";
            source = script;

            if (wrapScript) {
                parser.parse("<rsb:script xmlns:rsb=\"http://scripts.example/ns?RsbOps/v2/\" xmlns:RSB=\"http://scripts.example/ns?RsbOps/v2/\">");
            }

            if (prologue != null) {
                parser.parse(prologue);
            }

            // The offsets are taken after the wrapper and prologue, so reported lines and columns
            // refer to the script text itself.
            parser.lineOffset = parser.lineNumber - 1;
			parser.columnOffset = parser.columnNumber;
			allowText = true;

			parser.parse(script);

            if (epilogue != null) {
                parser.parse(epilogue);
            }

            if (wrapScript) {
                parser.parse("</rsb:script>");
            }
            // Callback errors are raised only after all input, including the epilogue and the
            // closing wrapper, has been parsed.
            if (!errors.equals("")) {
				throw new ScriptException("rsb:parse", "\n" + errors);
			}

			// Complete the parsing proces.
			finishParse();

			if (rootTag == null) {
				throw new ScriptException("rsb:parse", "The RSBScript being parsed is not a well structured XML document.");
            }

		} catch (Exception e) {
			// Every failure, including the ScriptExceptions thrown above, is rewrapped together
			// with the collected errors, so callers always see code rsb:parse.
			throw new ScriptException("rsb:parse", "\n" + errors + "\n " + ScriptParseException.messageOf(e));
		}
	}

	private void finishParse() throws ScriptParseException {
		// Any elements still open are closed up to the root, and the resulting current node
		// becomes the tree's root.
		parser.closeTo("/");
		rootNode = parser.currentNode;
		rootTag = rootNode.tag;
	}

}
