package IxriRia;

/** 
 * A query plan that covers a single collection.
 */
class QueryPlan extends QueryPlanBase
{
	/** Constructor for a single collection plan.
	 * @param source
	 * @param collection
	 * @param keyField
	 * @param includeFields
	 * @param excludeFields 
	 */
	private QueryPlan(ServerConfig source, CollectionInfo collection,
		  PathTree keyField,
		  PathTree[] includeFields,
		  PathTree[] excludeFields)
	{
		this.sourceInfo = collection;
		this.source = source;
		this.keyField = keyField;
				
		this.includeFields = includeFields;
		this.excludeFields = excludeFields;
	}
	
	/** Constructor for a plan without collection info.
	 * @param source
	 * @param keyField
	 * @param includeFields
	 * @param excludeFields
	 */
	public QueryPlan(ServerConfig source, PathTree keyField,
		  PathTree[] includeFields,
		  PathTree[] excludeFields)
	{
		this(source, (CollectionInfo) null, keyField, includeFields,
			  excludeFields);
	}
	
	/** Constructor for a plan over a collection, using its key field.
	 * @param source
	 * @param collection
	 * @param includeFields
	 * @param excludeFields
	 */
	public QueryPlan(ServerConfig source,
		  CollectionInfo collection,
		  PathTree[] includeFields,
		  PathTree[] excludeFields)
	{
		// collection must not be null, since its key field is read here.
		this(source, collection, collection.keyField, 
			  includeFields, excludeFields);
	}
	
	
	@Override
	Cursor createCursor(QueryTree queryTree)
	{
		// Lazy collections get their own cursor type.
		if (sourceInfo != null && sourceInfo.isLazy())
		{
			return new LazyCursor(source, queryTree,
				  this.keyField, this.includeFields, this.excludeFields);
		}
		
		return new DefaultCursor(source, queryTree, this.keyField,
			  this.includeFields, this.excludeFields);
	}
	
	private final PathTree keyField;
	
	// The included fields.
	private final PathTree[] includeFields;
	
	// The excluded fields.
	private final PathTree[] excludeFields;
	
	// The collection info, may be null.
	private final CollectionInfo sourceInfo;
}
// end class QueryPlan
