package IxriRia;

/**
 * Parameter list used in procedure/function calls.
 * 
 */
public class ProcedureParameterList
	  extends MetadataList
{
	/** Default constructor.  */
	public ProcedureParameterList()
	  {
		super(new ProcedureColumn[0]);
	  }
	
	/** Constructor to initialize with columns.
	 * @param parameters */
	public ProcedureParameterList(ProcedureColumn[] parameters)
	  {
		super(parameters);
	  }
		
	/** Gets a parameter by its index.
	 * @param ordinal
	 * @return 
	 * @throws QueryException */
	public ProcedureColumn getParameter(int ordinal)
		  throws QueryException
	{
		return (ProcedureColumn) super.getItem(ordinal);
	}
	
	/** Retrieves the designated parameter's name.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public String getName(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getName();
	}

	
	/** gets the designated parameter's catalog name.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public String getCatalogName(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getCatalogName();
	}


		/** gets the designated parameter's schema name.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public String getSchemaName(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getSchemaName();
	}


		/** gets the designated parameter's procedure name.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public String getProcedureName(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getProcedureName();
	}

		/** gets the designated parameter's column name.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public String getColumnName(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getColumnName();
	}
	
	/** Retrieves the designated parameter's SQL type.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public int getDataType(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getDataType();
	}
	
	/** Gets the designated parameter's number of digits to right of the decimal. 
	 * @param ordinal
	 * @return 
	 * @throws QueryException */
	public int getScale(int ordinal)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(ordinal)).getScale();
	}

	
	/** Retrieves whether the designated parameter is nullable.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public boolean isNullable(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).isNullable();
	}
	
	/** Gets a value indicating whether the parameter is input,
	 * output, or both.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public int getDirection(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getDirection();
	}

	/** Gets the designated parameter's precision.
	 * @param index
	 * @return 
	 * @throws QueryException */
	public int getPrecision(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getPrecision();
	}


		/** Gets the designated parameter's length.
	 * @param index
	 * @return
	 * @throws QueryException */
	public int getLength(int index)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getLength();
	}

	/** Gets the value of the specified field of the specified column.
	 * @param index
	 * @param fieldName
	 * @return 
	 * @throws QueryException */
	@Override
	public String getColumnField(int index, String fieldName)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItem(index)).getField(fieldName);
	}
	
	/** Gets the value of the specified field of the nominated column.
	 * @param column
	 * @param fieldName
	 * @return
	 * @throws QueryException
	 */
	@Override
	public String getColumnFieldByName(String column, String fieldName)
		  throws QueryException
	{
		return ((ProcedureColumn) super.getItemByName(column))
			  .getField(fieldName);
	}

	/** to sort the procedure parameters.
	 * @param x
	 * @param y
	 * @return  */
    public int compareParams(ProcedureColumn x,
			ProcedureColumn y)
	  {
		if (x != null)
		{
			if (y != null)
			{
				// Non-null parameters order by column name; null sorts before any value.
				return compareText(x.getColumnName(),y.getColumnName());
			}
			
			return 1;
		}
		
		if (y != null)
		{
			return -1;
		}
		
		return 0;
	  }

	/** Get the value of the specified field in the procedure catalog table record.
	 * @param meta
	 * @param field
	 * @return */
	protected String getFieldValue(ProcedureColumn meta,
			String field)
	  {
		if (PlatformUtil.equalsIgnoreCase("CatalogName", field))
		{
			return meta.getCatalogName();
		}
		
		if (PlatformUtil.equalsIgnoreCase("SchemaName", field))
		{
			return meta.getSchemaName();
		}
		
		if (PlatformUtil.equalsIgnoreCase("ProcedureName", field))
		{
			return meta.getProcedureName();
		}

		if (PlatformUtil.equalsIgnoreCase("ColumnName", field))
		{
			return meta.getColumnName();
		}

		if (PlatformUtil.equalsIgnoreCase("Direction", field))
		{
			return meta.getDirection() + "";
		}
		
		// Unknown field names fall back to the procedure name rather than null.
		return meta.getProcedureName();
	  }
	
	/** Find the parameter index by the column name.
	 * @param columnName
	 * @return  */
    public int findIndexByColumn(String columnName)
	  {
		// A null procedure matches parameters of any procedure.
		return findIndexOf(null, columnName);
	  }

	/** Given a column name, find its index in the list.
	 * @param procedure
	 * @param columnName
	 * @return  */
	public int findIndexOf(String procedure,
			String columnName)
	  {
		try
		{
			for (int i = 0; i < super.count(); i++)
			{
				ProcedureColumn key = (ProcedureColumn) super.getItem(i);
				
				// Names are compared without regard to case; the first match in list order is
				// returned.
				if ((PlatformUtil.isNullOrEmpty(procedure)
					  || procedure.equalsIgnoreCase(key.getProcedureName()))
					  && columnName != null
					  && columnName.equalsIgnoreCase(key.getColumnName()))
				{
					return i;
				}
			}
			
			return -1;
		}
		catch (Exception ex)
		{
			// Any lookup error is reported the same as not found.
			return -1;
		}
	  }

	public ProcedureColumn[] toArray()
	{
			return super.items.toArray(new ProcedureColumn[super.items.size()]);
	}
		
	/** Gets the label or name of the object.
	 * @param obj
	 * @return  */
	protected String getSortKey(ProcedureColumn  obj)
		{
			return obj.getColumnName();
		}
		
	/** throw exception for an invalid index.
	 * @param index
	 *            The 0-based index.
	 * @throws QueryException */
	@Override
	protected void throwInvalidIndex(int index)
		 throws QueryException
		{
		if (super.count() > 0)
			{
				// The procedure name is taken from the first parameter in the list.
				throw new QueryException("SqlException",
					  PlatformUtil.formatMessage(
						    "Invalid parameter index [{0}] for procedure '{1}'.",
						    index, getProcedureName(0)));
			}
				
		throw new QueryException("SqlException",
			  PlatformUtil.formatMessage("Invalid parameter index [{0}].", index));
		}
		
	/** throw exception for an invalid parameter name.
	 * @param name
	 *            The name of the parameter.
	 * @throws QueryException */
	@Override
	protected void throwInvalidName(String name)
		 throws QueryException
		{
		if (super.count() > 0)
			{
				throw new QueryException("SqlException",
					  PlatformUtil.formatMessage(
						    "Invalid parameter name '{0}' for procedure '{1}'",
						    new Object[]{ name, getProcedureName(0) }));
			}
				
		throw new QueryException("SqlException",
			  PlatformUtil.formatMessage(
				    "Invalid parameter name '{0}'.",
				    new Object[]{ name }));
		}

	@Override
	protected String getRecordField(Object data, String field)
	  {
		return getFieldValue((ProcedureColumn) data, field);
	  }
	
	@Override
	protected String getRecordSortKey(Object o)
		{
			return getSortKey((ProcedureColumn) o);
		}

	@Override
	public int compare(
			Object x,
			Object y)
	  {
		return compareParams((ProcedureColumn) x, (ProcedureColumn) y);
	  }
}
// end class ProcedureParameterList
