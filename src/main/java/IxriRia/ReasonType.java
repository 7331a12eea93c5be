package IxriRia;

/** The clause a pushdown analysis left to the driver, as the key of its reasons. */
enum ReasonType {
	Union, None, SelectListItem, SubSelect, Join, Where, Grouping, Having, OrderBy, Limit, Offset
}
