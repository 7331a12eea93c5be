/*
 * Checks that ResourcePath joins its third and second arguments into the full path without
 * doubling a slash, and matches the full path regardless of case, or the second or fourth
 * argument, but not the first.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResourcePathTest {

	@Test
	void buildsFullPathAndMatchesNamePathOrFullPath() {
		ResourcePath r = new ResourcePath("ord", "orders", "api", "OrderList");
		assertEquals("api/orders", r.toFullPath());
		assertTrue(r.matches("API/ORDERS"));
		assertTrue(r.matches("orders"));
		assertTrue(r.matches("OrderList"));
		assertFalse(r.matches("ord"));
		assertEquals("api/x", new ResourcePath("a", "x", "api/", "n").toFullPath());
		assertEquals("/x", new ResourcePath("/x").toFullPath());
	}
}
