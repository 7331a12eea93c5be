package IxriRia;

/** A row cursor over a plan set: its columns are the plans', with no values. */
class PlanResultCursor extends RowCursor {
	PlanResultCursor(PlanSet set) {
		super(names(set), new Object[set.plans.length]);
	}

	private static String[] names(PlanSet set) {
		String[] names = new String[set.plans.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = set.plans[i].getName();
		}
		return names;
	}
}
