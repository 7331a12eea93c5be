/*
 * Runs a script body while acting as the context's row listener: it forwards each visited row to
 * the listener it replaced and keeps copies of rows for the body's info options to output at the
 * end. The body's definition is pushed as a scope for the run, and the listener and scope are
 * restored even when the body throws.
 */
package IxriRia;

import java.util.Vector;

public class InfoCollector extends ScriptTask {

	public InfoCollector(ScriptContext context, String script, String name)
			throws TaskException {
		super(context, script, name);
	}
	
	public InfoCollector(ScriptContext context, String name) throws TaskException {
		super(context, name);
	}

	@Override
	public void execute(ScriptContext context, boolean isRequestTaskExecution)
			throws TaskException {
		context.state.scopes.push(body.getDefinition());
		context.getVariable("_input").setValue(this.input);
		this.rows = new Vector<Record>();
		
		try {

			// The previous listener is saved before this object takes its place, so visit can
			// forward rows to it.
			delegate = context.getListener();
			
			context.setListener(this);
			// 在执行任务之前，如果请求中带有@info，直接将_format定矢到info输出插件上
			if(context.getInput() != null && context.getInput().getAttribute("@info") != null ) {
				context.state.format = "info";
			}
			body.run(context);
			
			// Info output happens only when at least one row was collected.
			if(this.rows != null && this.rows.size() > 0)
				body.getDefinition().getInfoOptions().output(context, this.rows);
		}
		finally {
			context.restoreListener();
			context.state.scopes.pop();
		}
	}

	@Override
	public void visit(ScriptContext context, Record row) throws TaskException {
		++depth;
		// 转发给之前的监听者
		if ( delegate != null ) {
			delegate.visit( context, row );	
		}
		
		if(body.getDefinition() == null || body.getDefinition().getInfoOptions() == null) return;
		InfoOptions info = body.getDefinition().getInfoOptions();
		if(info.isDisabled() || !info.collectRows) return;
		// A copy of the context's current record goes in front of the first visited row, so a run
		// visiting three rows collects four records.
		if(this.rows.size() == 0)
			this.rows.add(Record.copy(context.getCurrentRecord(),false));
		this.rows.add(Record.copy(row,false));
	}

	private int depth = 0;
	private RowListener delegate = null;
}
