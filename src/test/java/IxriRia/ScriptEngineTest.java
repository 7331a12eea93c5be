/*
 * Loads small rsb scripts from temporary files through RsbScriptParser and checks what they write
 * to ctx.output and how they change the context's items. The cases cover rsb:check bodies and
 * which values count as false, and parse errors reported with the code rsb:parse. They also cover
 * rsb:unset on attributes, items and namespace declarations. The last case covers InfoCollector,
 * which either passes its body's rows to the listener that was set before it, or, with collectRows
 * set, writes the current item and each row as attribute lines.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptEngineTest {

	@TempDir
	Path dir;

	private RsbScriptParser load(String script) throws Exception {
		Path file = Files.createTempFile(dir, "s", ".rsb");
		Files.writeString(file, script);
		RsbScriptParser parser = new RsbScriptParser(file.toString());
		parser.load();
		return parser;
	}

	private String run(String script, ScriptContext ctx) throws Exception {
		load(script).execute(ctx);
		return ctx.output.toString();
	}

	private static Record record(String name, String value) {
		Record r = new Record();
		r.attributes.put(name, value);
		return r;
	}

	@Test
	void printsTextAndRunsCheckBodies() throws Exception {
		ScriptContext ctx = new ScriptContext();
		ctx.getCurrentItem().attributes.put("name", "Bob");
		// "FALSE" skips B but "0" still prints C. &amp;lt; decodes once to the text &lt;, which is
		// printed with its leading space, and after the unset the check on name skips E.
		assertEquals("AC &lt;D", run("A<rsb:check value=\"FALSE\">B</rsb:check><rsb:check value=\"0\">C</rsb:check>"
				+ "<rsb:check attr=\"name\"> &amp;lt;D</rsb:check><rsb:unset attr=\"name\"/><rsb:check attr=\"name\">E</rsb:check>", ctx));
		assertTrue(ctx.scriptStack.isEmpty());
	}

	@Test
	void badScriptsFailLoad() {
		// Each pair is a script and part of its expected message. The unclosed body is reported at
		// the closing rsb:script tag, and the unfinished tag as badly structured XML.
		String[][] cases = { { "<rsb:check foo=\"1\"/>", "Unknown attribute foo." },
				{ "<rsb:check/>", "Attribute 'attr' or 'value' must be specified for rsb:check." },
				{ "<rsb:check value=\"1\">x", "Unexpected end tag </rsb:script> at line 1." },
				{ "<rsb:check value=\"1\"", "not a well structured XML document" } };
		for (String[] c : cases) {
			ScriptException e = assertThrows(ScriptException.class, () -> load(c[0]));
			assertEquals("rsb:parse", e.getCode());
			assertTrue(e.getMessage().contains(c[1]), e.getMessage());
		}
	}

	@Test
	void unsetDeletesAttributesAndItems() throws Exception {
		ScriptContext ctx = new ScriptContext();
		ctx.getVariable("other").attributes.put("x", "1");
		ctx.getVariable("other").attributes.put("y", "2");
		ctx.getVariable("tmp");
		ctx.getVariable("_input");
		// Removes x from other and records the prefix p on that item; item="tmp" removes the whole
		// item.
		run("<rsb:unset attr=\"other.x\" ns='xmlns:p=\"urn:x\"'/><rsb:unset item=\"tmp\"/>", ctx);
		assertEquals("{y=2}", ctx.getItem("other").attributes.toString());
		assertEquals("urn:x", ctx.getItem("other").namespaces.get("p"));
		// Unsetting an absent attribute still records the namespace q, keeping the "?a=b" in its
		// URI. Unsetting an attribute of the absent item gone is expected not to create that item.
		run("<rsb:unset attr=\"other.z\" ns='xmlns:q=\"urn:x?a=b\"'/><rsb:unset attr=\"gone.x\" ns='xmlns:p=\"urn:x\"'/>", ctx);
		assertEquals("urn:x?a=b", ctx.getItem("other").namespaces.get("q"));
		assertNull(ctx.getItem("gone"));
		assertNull(ctx.getItem("tmp"));

		// Items whose names start with _ cannot be deleted, and ns must be a full
		// xmlns:prefix="uri" declaration; after these failures _input is still present.
		ScriptException e = assertThrows(ScriptException.class, () -> run("<rsb:unset item=\"_input\"/>", ctx));
		assertEquals("You cannot delete an item whose name start with _ :_input", e.getMessage());
		e = assertThrows(ScriptException.class, () -> run("<rsb:unset attr=\"y\" ns=\"foo\"/>", ctx));
		assertEquals("Invalid namespace declaration: foo", e.getMessage());
		e = assertThrows(ScriptException.class, () -> run("<rsb:unset attr=\"y\" ns=\"xmlns:p=\"/>", ctx));
		assertEquals("Invalid namespace declaration: xmlns:p=", e.getMessage());
		assertNotNull(ctx.getItem("_input"));
	}

	@Test
	void infoCollectorForwardsAndCollectsRows() throws Exception {
		ScriptContext ctx = new ScriptContext();
		Record input = record("@info", "1");
		ctx.getVariable("_input").setValue(input);
		ctx.getCurrentItem().attributes.put("cur", "c");
		List<Record> seen = new ArrayList<Record>();
		RowListener prior = new RowListener() {
			public void onRow(Object[] row) {
			}

			public void visit(ScriptContext c, Record row) {
				seen.add(row);
			}
		};
		ctx.setListener(prior);
		// The task is built from an empty script file, then its body is replaced by a
		// CompiledScript that sends r1 and r2 to the current listener.
		InfoCollector task = new InfoCollector(ctx, Files.writeString(dir.resolve("t.rsb"), "").toString(), "t");
		Record r1 = record("r", "1");
		Record r2 = record("r", "2");
		task.body = new ScriptBody(new CompiledScript() {
			public ScriptTag getRootTag() {
				return null;
			}

			public void execute(ScriptContext c) {
				c.getListener().visit(c, r1);
				c.getListener().visit(c, r2);
			}
		});
		// With @info on _input, the rows are expected to reach the prior listener, the format to
		// be info, and nothing to be written.
		task.execute(ctx, false);
		assertEquals(List.of(r1, r2), seen);
		assertEquals("info", ctx.state.format);
		assertEquals("", ctx.output.toString());

		// With collectRows set, the output is the current item's cur=c followed by r=1 and r=2,
		// one attribute per line. Afterwards the listener, the scopes and the input are expected
		// to be back as they were.
		task.body.getDefinition().getInfoOptions().collectRows = true;
		task.execute(ctx, false);
		assertEquals("cur=c\nr=1\nr=2\n", ctx.output.toString());
		assertSame(prior, ctx.getListener());
		assertTrue(ctx.state.scopes.isEmpty());
		assertSame(input, ctx.getInput());
	}
}
