/*
 * Runs each request through a CommandHandler after marking the context with the request id, and
 * turns any exception the handler throws into an ErrorResponse built from a mapped Failure instead
 * of letting it escape.
 */
package IxriRia;

class CommandRunner extends Runner {

    private CommandHandler handler;
    private final RunLimits limits;

    public CommandRunner(ExecutionContext context, String threadName, RunnerOptions options, RunLimits limits) {
        super(context, threadName, options);
        this.limits = limits;
    }

    @Override
    protected Response execute(Request request) {
        // The handler is created on the first execute call and reused for later requests.
        if (null == handler) {
            handler = new CommandHandler(context, logger);
        }
        context.begin(request.requestId());
        try {
            return handler.handle(request);
        } catch (RuntimeException e) {
            Failure failure = Failure.FACTORY.create(ErrorMapper.map(e));
            // Unchecked exceptions log the full formatted throwable, while checked ones below log
            // only the failure message.
            logger.log(0, tag, LogFileAppender.formatThrowable(e));
            return new ErrorResponse(context, failure);
        } catch (Exception e) {
            Failure failure = Failure.FACTORY.create(ErrorMapper.map(e));
            logger.log(0, tag, failure.message());
            return new ErrorResponse(context, failure);
        }
    }
}
