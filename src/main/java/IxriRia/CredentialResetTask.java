/*
 * Runs a reset command. It first clears or resets the connection's credential store, if one
 * exists. For the CREDENTIALS target it then resets OAuth state on every OAuth resource in the
 * chain and reports a status-0 result.
 */
package IxriRia;

class CredentialResetTask extends ExecutionTask {

    @Override
    protected TaskResult execute()
            throws Exception {
        ResetOptions config = command.getOptions();
        CredentialStore credStore = ((BaseConnection) connection).getCredentialStore();
        if (credStore != null) {
            // Clear takes precedence when both flags are set, and with neither flag set the store
            // is left untouched.
            if (config.isClear())
                credStore.clear();
            else if (config.isReset())
                credStore.reset();
        }
        // This target check runs whether or not a credential store exists.
        if (PlatformUtil.isEqual(config.getTarget(), "CREDENTIALS")) {
            for (Resource node = firstResource(); node != null; node = node.next()) {
                if (node instanceof OAuthResource) {
                    try {
                        ((OAuthResource) node)
                                .resetOAuth();
                        // The store is reset again after each OAuth resource that resets
                        // successfully, so with two such resources it is reset twice.
                        if (credStore != null && credStore instanceof OAuthCredentialStore)
                            credStore.reset();
                    } catch (Exception procError) {
                        // A failure on one resource is only logged, and the loop moves on to the
                        // next; the task still reports status 0.
                        session.log(PlatformUtil.formatMessage("Parameter: {0}",
                                new Object[]{"ResetOAuth failed. Error:" + PlatformUtil.getMessage(procError)
                                }), 2,
                                "EXEC", "Orignl");
                    }
                }
            }
        }
        return (new ResultBuilder(session, null)).setStatus(0).build();
    }
}
