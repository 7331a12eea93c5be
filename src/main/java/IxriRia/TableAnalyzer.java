package IxriRia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * Works out the columns of a collection from its documents: each field becomes a column (the
 * fields of a nested document too, down to maxDepth levels), with a count of the BSON types seen
 * in it, and each column becomes a Plan whose SQL type follows those counts.
 */
abstract class TableAnalyzer {
	/** What the analysis takes from the connection. */
	static final class Options {
		/** RowScanDepth: documents sampled; -1 means all. */
		int sampleLimit = 100;
		/** Levels of nested documents whose fields become columns (FlattenObjects). */
		int maxDepth;
		/** 1 when column names are upper-cased (UpperCaseIdentifiers), else 0. */
		int nameStyle;
	}

	/** Makes the plan of one column. */
	interface PlanFactory {
		Plan createPlan(int index, String catalog, String db, String table, AnalyzedColumn column, ServerContext server);
	}

	static PlanFactory planFactory = Plan::new;

	protected final ServerContext server;
	protected final String catalog;
	protected final Options options = new Options();
	/** A reader set beforehand, used instead of reading the collection; null by default. */
	protected DocumentReader reader;
	/** FlattenArrays: how many elements of each array become columns; null when not set. */
	private final PropertySettings arrays;

	protected TableAnalyzer(ServerContext server, String name) throws Exception {
		this.server = server;
		this.catalog = name;
		// Replaces the default of 100.
		options.sampleLimit = server.getRowScanDepth();
		// FlattenObjects defaults to true, with unbounded depth. When it is false, a nested
		// document stays one column.
		options.maxDepth = server.connection.properties.getBoolean("FlattenObjects", true) ? Integer.MAX_VALUE : 0;
		options.nameStyle = server.connection.settings.isUpperCaseIdentifiers() ? 1 : 0;
		String flatten = server.connection.properties.get("FlattenArrays");
		// With FlattenArrays unset or empty, arrays is null and no array element becomes a column.
		arrays = PlatformUtil.isNullOrEmpty(flatten) ? null : new PropertySettings(true, flatten);
	}

	protected abstract Plan[] buildPlans(String db, String table);

	protected abstract Plan[] buildPlans(String db, Object statement);

	static String qualifyName(String name, int nameStyle) {
		return nameStyle == 1 ? name.toUpperCase() : name;
	}

	/** Counts the value's type on its column; a nested document, while depth lasts, gives its fields instead. */
	protected void analyzeValue(AnalyzedTable table, DocValue value, int depth) {
		// BSON type 3 is an embedded document. At depth 0 it is counted as a single column.
		if (value.type == 3 && depth > 0) {
			for (int i = 0; i < value.size(); ++i) {
				DocValue sv = value.get(i);
				// Arrays inside a document go to analyzeArray, which does not take the depth left.
				if (sv.type == 4) {
					analyzeArray(table, sv);
				} else {
					analyzeValue(table, sv, depth - 1);
				}
			}
		} else {
			// typeCounts is indexed by BSON type code.
			column(table, value).typeCounts[value.type]++;
		}
	}

	/**
	 * An array is one column of JSON text; the first elements, as many as FlattenArrays gives for
	 * it, are columns of their own too, named by the path and the index (tags.0).
	 */
	protected void analyzeArray(AnalyzedTable table, DocValue value) {
		// The array counts as type 4 whether or not its elements become columns.
		column(table, value).typeCounts[4]++;
		FlattenSetting setting = arrays == null ? null : arrays.findSetting(value.path);
		// No matching setting or a value of 0 flattens nothing. A shorter array stops at its size.
		for (int i = 0; setting != null && i < setting.value && i < value.size(); i++) {
			DocValue element = value.get(i);
			if (element.type == 4) {
				analyzeArray(table, element);
			} else {
				// Element documents start again at maxDepth, not at the depth left above the
				// array.
				analyzeValue(table, element, options.maxDepth);
			}
		}
	}

	private AnalyzedColumn column(AnalyzedTable table, DocValue value) {
		// Columns are matched by the qualified name, so with upper-casing the paths a and A share
		// one column.
		String name = qualifyName(value.path, options.nameStyle);
		AnalyzedColumn column = table.findColumn(name);
		if (column == null) {
			// The flag is true only for the _id path.
			column = new AnalyzedColumn(name, "_id".equals(value.path));
			column.path = value.path;
			table.columns.add(column);
		}
		return column;
	}

	protected List<Plan> createPlans(AnalyzedTable table, String catalog, String db, ServerContext server) {
		List<Plan> plans = new ArrayList<Plan>();
		for (AnalyzedColumn column : table.columns) {
			// Indexes run from 0 in order of first appearance.
			plans.add(planFactory.createPlan(plans.size(), catalog, db, table.name, column, server));
		}
		return plans;
	}

	/** The plans of a statement's table: the columns sampled from the documents its WHERE reads. */
	protected List<Plan> createStatementPlans(String catalog, String db, CriteriaList<?> where, TableName name,
			AnalyzedTable table, ServerContext server) {
		// The where and name arguments are not used, so these are the plans of the whole table.
		return createPlans(table, catalog, db, server);
	}

	/**
	 * The BSON type a column is read as: the one type seen (nulls aside), the widest of several
	 * numeric types, else string.
	 */
	static int typeOf(int[] typeCounts) {
		int found = -1;
		for (int t = 0; t < typeCounts.length; t++) {
			// Unseen types and nulls (BSON 10) are skipped.
			if (typeCounts[t] == 0 || t == 10) {
				continue;
			} else if (found < 0) {
				found = t;
			} else if (rank(found) > 0 && rank(t) > 0) {
				found = rank(t) > rank(found) ? t : found;
			} else {
				// A mix with any non-numeric type, e.g. int32 and boolean, reads as string (2).
				return 2;
			}
		}
		// A column seen only as null reads as string.
		return found < 0 ? 2 : found;
	}

	private static int rank(int type) {
		// 0 marks a non-numeric type.
		return type == 16 ? 1 : type == 18 ? 2 : type == 1 ? 3 : type == 19 ? 4 : 0;
	}

	/** The java.sql.Types code of a BSON type; text for any type without its own. */
	static int sqlTypeOf(int type) {
		switch (type) {
		case 16:
			return Types.INTEGER;
		case 18:
			return Types.BIGINT;
		case 1:
			return Types.DOUBLE;
		case 19:
			return Types.DECIMAL;
		case 8:
			return Types.BOOLEAN;
		case 9:
			return Types.TIMESTAMP;
		default:
			return Types.VARCHAR;
		}
	}
}
