/*
 * Checks that GrayRowCellRenderer paints a row whose model object is a RowModel.Group light grey,
 * even when that row is selected. Other rows get the table's selection or normal background. The
 * renderer finds each row's object through the function it is given. IndexedTextField keeps the
 * index passed to it.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class PropertyGridWidgetsTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	@Test
	void groupRowsAreGreyAndNeverSelected() {
		Object[] rows = {new RowModel.Group(), "Server"};
		JTable table = new JTable(new Object[][] {{"Connection"}, {"Server"}}, new Object[] {"Name"});
		GrayRowCellRenderer renderer = new GrayRowCellRenderer(row -> rows[row]);
		assertEquals(new Color(245, 245, 245),
				renderer.getTableCellRendererComponent(table, "Connection", true, false, 0, 0).getBackground());
		assertEquals(table.getSelectionBackground(),
				renderer.getTableCellRendererComponent(table, "Server", true, false, 1, 0).getBackground());
		// Rendering the group row first shows that the next normal row gets the table background
		// and is not left grey.
		renderer.getTableCellRendererComponent(table, "Connection", false, false, 0, 0);
		assertEquals(table.getBackground(),
				renderer.getTableCellRendererComponent(table, "Server", false, false, 1, 0).getBackground());
		assertEquals(3, new IndexedTextField(3).index);
	}
}
