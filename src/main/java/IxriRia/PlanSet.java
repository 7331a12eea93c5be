package IxriRia;

/** The column plans of a result. */
class PlanSet {
	final Plan[] plans;

	PlanSet(Plan[] plans) {
		this.plans = plans;
	}
}
