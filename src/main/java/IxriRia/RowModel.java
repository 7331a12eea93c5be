package IxriRia;

/**
 * The rows of a property table: each row's object is a property, or a Group that heads the
 * properties of one category.
 */
interface RowModel
{
	/**
	 * Returns a property or a RowModel.Group; tell them apart with instanceof.
	 */
	Object getRow(int row);

	/** The row object of a group heading. */
	final class Group
	{
	}
}
