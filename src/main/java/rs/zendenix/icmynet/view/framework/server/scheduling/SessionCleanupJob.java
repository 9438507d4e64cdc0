/*
 * Quartz job that asks the shared ActiveSessions instance to drop old sessions each time it fires,
 * keeping no state between runs.
 */
package rs.zendenix.icmynet.view.framework.server.scheduling;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

import rs.zendenix.icmynet.view.framework.server.rpc.ActiveSessions;

public class SessionCleanupJob implements Job {

    @Override
    public void execute(JobExecutionContext context) throws JobExecutionException {
        ActiveSessions.instance().removeOldSessions();
    }
}
