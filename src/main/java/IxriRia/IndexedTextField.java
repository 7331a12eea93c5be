/*
 * Swing text field carrying a public integer index, set at construction.
 */
package IxriRia;

import javax.swing.JTextField;

/** 
 * Extended JTextField with index
 *
 */
@SuppressWarnings("serial")
class IndexedTextField extends JTextField
{
	public int index;
	
	public IndexedTextField(int _index)
	{
		index = _index;
	}
}
