package IxriRia;

import java.util.List;

/** Gives the rows that its statements made (the values of the documents inserted). */
interface GeneratedRowSource {
	void setWarningsEnabled(boolean enabled);

	List<ResultRow> getWarnings();
}
