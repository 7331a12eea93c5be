/*
 * Checks that several scalar functions turn their inputs into the expected text, and that they
 * refuse a missing or non-numeric parameter with a fixed message.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ValueFormatterTest {

	@Test
	void formattersGiveTheirText() throws Exception {
		// 5 and 5.0 count as equal, so the comparison is numeric, and the second parameter comes
		// back when they match.
		assertEquals("same", new IfFunction().evaluate("5", new String[] { "5.0", "same", "diff" }));
		// With only the value to compare against, the result is the text false.
		assertEquals("false", new IfFunction().evaluate("5", new String[] { "6" }));
		assertEquals("<i>Hello</i>", new ItalicFunction().evaluate("Hello", new String[0]));
		assertEquals("1.5574077246549023", new TanFunction().evaluate(new String[] { "1" }));
		assertEquals("2024", new YearFunction().evaluate(new String[] { "2024-03-05" }));
		// YearFunction takes its date from the parameter array, or from the value when the array
		// is empty.
		assertEquals("2024", new YearFunction().evaluate("2024-03-05", new String[0]));
		assertEquals("", new ScalarStringFunction().evaluate("", new String[0]));
	}

	@Test
	void missingOrBadParameterIsRefused() {
		// IfFunction with no parameters throws a DriverException; TanFunction and YearFunction
		// throw FunctionException with the same message.
		DriverException e = assertThrows(DriverException.class, () -> new IfFunction().evaluate("5", new String[0]));
		assertEquals("You must set one parameter.", e.getMessage());
		assertEquals("You must set one parameter.", assertThrows(FunctionException.class, () -> new TanFunction().evaluate(new String[0])).getMessage());
		assertEquals("You must set one parameter.", assertThrows(FunctionException.class, () -> new YearFunction().evaluate(new String[0])).getMessage());
		// A parameter that is not a number is quoted in the message.
		assertEquals("'abc' is not a valid number.", assertThrows(FunctionException.class, () -> new TanFunction().evaluate(new String[] { "abc" })).getMessage());
	}
}
