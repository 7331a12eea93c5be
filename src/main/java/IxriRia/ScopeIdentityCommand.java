/*
 * Builds the command for a statement in one of two ways, chosen by whether the session's function
 * resolver finds SCOPE_IDENTITY. readIdentity must run before buildCommand, or the flag stays
 * false and the query-planner path is taken.
 */
package IxriRia;

import java.util.Vector;

class ScopeIdentityCommand extends CommandBase
{
	private boolean identityRetrieved = false;

	@Override
	protected void readIdentity() throws Exception
	{
		identityRetrieved = session.getFunctionResolver().find(new FunctionCall("SCOPE_IDENTITY",new ItemList<Expression>())).exists();
	}

	@Override
	protected PreparedCommand buildCommand() throws Exception
	{
		if (identityRetrieved)
		{
			CommandBuilder builder = new CommandBuilder();
			builder.setSession(this.session);
			builder.setStatement(this.statement);
			builder.setMode(1);
			builder.prepare();
			return builder.build();
		}
		else
		{
			return new QueryPlanner(session,null).plan(new Parameter[0],new Vector<>()).bind(new ResultCollector(),null,this.statement.getTarget(),true).getCommand();
		}
	}

}
