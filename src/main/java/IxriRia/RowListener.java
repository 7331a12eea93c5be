package IxriRia;

interface RowListener {
	void onRow(Object[] row);
}
