package IxriRia;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Parses queries in the mongo shell format, a subset of JavaScript.
 * <p>
 * Only the find command is currently supported, e.g.
 * <tt>db.collection.find({s:1})
 * <br>db.collection.find({s:{$in:[1,2]}})</tt>
 * <p>
 * A trailing <tt>.json()</tt> is accepted.
 */
final class ShellCommandParser
{
	/**
	 * Construct a command parser.
	 * 
	 * @param command
	 *           The command.
	 */
	public ShellCommandParser(String command)
	{
		this.command = command;
	}
	
	/**
	 * Returns whether there are more tokens.
	 * 
	 * @return True if there are more tokens; <code>false</code> otherwise.
	 */
	private boolean hasMoreTokens()
	{
		return tokenizer.hasMoreElements();
	}
	
	/**
	 * Parse the command text.
	 * 
	 * @throws QueryException
	 *            if the command type is invalid or the command is malformed.
	 */
	public void parse() throws QueryException
	{
		boolean simple = false;
		
		// A trailing .json() is cut off and flagged for the query.
		int lastPos = this.command.lastIndexOf(".json()");
		if (lastPos != -1)
		{
			simple = true;
			tokenizer = new StringTokenizer(
				  this.command.substring(0, lastPos), ".");
		}
		else
		{
			tokenizer = new StringTokenizer(this.command, ".");
		}
		
		// The first dot-separated token must be "db" in any case.
		if (!hasMoreTokens() || !PlatformUtil.equalsIgnoreCase("db",
			  tokenizer.nextToken()))
		{
			throw new QueryException("ShellCmdParser",
				  "The command must start with the 'db' keyword.");
		}
		
		// Collect the collection names and the find clause from the command.
		ArrayList<String> collections = new ArrayList<String>();
		StringBuilder queries = new StringBuilder();
		
		while (hasMoreTokens())
		{
			String token = tokenizer.nextToken();
			
			// Tokens before find( are collection names; tokens after it belong to the find clause,
			// since the split also breaks at dots inside the argument.
			if (!token.startsWith("find("))
			{
				if (queries.length() > 0)
				{
					queries.append(".").append(token);
				}
				else
				{
					collections.add(token);
				}
			}
			else
			{
				// The dots removed by the tokenizer are put back, so "find({a.b:1})" is rebuilt
				// whole.
				queries.append(token);
			}
			// The find clause ends at the first of its tokens that closes with ")", also where a
			// dot inside the argument has split it.
			if (queries.length() > 0 && token.endsWith(")"))
			{
				break;
			}
		}
		
		// Any token left after the clause closed, or a command without find, is rejected as
		// unsupported.
		if (!tokenizer.hasMoreTokens() && queries.length() != 0)
		{
			String query = queries.toString();
			if (!query.endsWith(")"))
			{
				throw new QueryException("ShellCmdParser",
					  PlatformUtil
						    .formatMessage("The command '{0}' is missing closing symbol ')'.",
							      new String[]{ query }));
			}
			
			
			// Keeps the text between the first "(" and the last character, e.g. "find({s:1})"
			// gives "{s:1}".
			int index = query.indexOf("(");
			this.query = new FindQuery(collections,
				  query.substring(index + 1, query.length() - 1), simple);
		}
		else
		{
			throw new QueryException("ShellCmdParser",
				  "Only the find command is currently supported.");
		}
	}
	
	/**
	 * Gets the query defined in the shell command.
	 * 
	 * @return the query.
	 */
	public ShellQuery getQuery()
	{
		return query;
	}
	
	// Text of the command.
	private final String command;
	
	private StringTokenizer tokenizer;
	private ShellQuery query;
	
	/**
	 * Splits a comma-delimited arguments string, ignoring commas inside braces.
	 * 
	 * @param arguments
	 *           The strings.
	 * @return The argument list.
	 * @throws QueryException
	 *            If invalid command or arguments.
	 */
	public static String[] splitArguments(String arguments) throws QueryException
	{
		int braces = 0;
		List<String> args = new ArrayList<String>();
		StringBuilder tmp = new StringBuilder();
		char letter;
		
		// A null argument string gives an empty array.
		for (int i = 0; ((arguments != null) && (i < arguments.length()));
			  i++)
		{
			letter = arguments.charAt(i);
			
			if (letter == '{')
			{
				braces++;
			}
			
			if (letter == '}')
			{
				braces--;
			}
			
			// Commas split only at depth 0, e.g. "{a:1,b:2},3" gives "{a:1,b:2}" and "3"; brackets
			// other than braces are not counted.
			if (',' == letter && 0 == braces)
			{
				args.add(tmp.toString());
				tmp.setLength(0);
			}
			else
			{
				tmp.append(letter);
			}
		}
		
		// Any text left is added as the final argument.
		if (tmp.length() > 0)
		{
			// A trailing comma adds no empty final argument.
			args.add(tmp.toString());
		}
		
		// Convert the tokens to a string array and return.
		return args.toArray(new String[] {});
	}
}
// end class ShellCommandParser
