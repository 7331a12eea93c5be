/*
 * Renders table cells so that group rows of a RowModel get a light gray background, while other
 * rows keep the table's background and selection.
 */
package IxriRia;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class GrayRowCellRenderer extends DefaultTableCellRenderer
{
	private RowModel rowModel;
	
	public GrayRowCellRenderer(RowModel rowModel)
	{
		this.rowModel = rowModel;
	}
	
    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column)
    {
    	Component renderer = null;
    	
    	// Group rows are drawn gray and never shown as selected
    	if (this.rowModel.getRow(row) instanceof RowModel.Group)
    	{
    		this.setBackground(new Color(245,245,245));
    		renderer = super.getTableCellRendererComponent(
                    table, value, false, hasFocus, row, column);
    	}
    	else
    	{
    		// The renderer instance paints every cell, so the background has to be reset here or
    		// the gray of a previous group row would carry over.
    		this.setBackground(table.getBackground());
    		renderer = super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
    	}

        return renderer;
    }			
}
