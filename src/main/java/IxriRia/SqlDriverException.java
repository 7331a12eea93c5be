package IxriRia;

import java.sql.SQLException;

/**
 * Base class of driver exceptions that carry an error code and a SQLState.
 */
public abstract class SqlDriverException
	  extends QueryException
{
	/**
	 * The error code.
	 */
	protected int errorCode = 0;
	
	/**
	 * The SQLState of the error.
	 */
	protected String sqlState;
	
	/** Initializes a new instance of the <code>SqlDriverException</code> class.
	 * @param err
	 * @param state
	 * @param source
	 * @param summary
	 * @param throwable */
	public SqlDriverException(int err, String state,
		  String source, String summary,
		  Throwable throwable)
	  {
		// The code and SQLState are stored after the base constructor, and the code defaults to 0.
		super(source, summary, throwable);
		
		this.errorCode = err;
		
		this.sqlState = state;
	  }
	
	/** Gets a string with the SQLState.
	 * @return */
	public String getSqlState()
	  {
		return this.sqlState;
	  }
	
	/** Translate to a SQLException.
	 * @return */
	public abstract SQLException toSqlException();
}
// end class SqlDriverException
