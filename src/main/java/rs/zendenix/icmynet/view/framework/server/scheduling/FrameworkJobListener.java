/*
 * Registers a Quartz job that runs session cleanup once a day at 03:30, and serves as a Quartz job
 * listener whose callbacks do nothing. startJobs builds the job and its cron trigger in the same
 * group and passes both to the shared scheduler from FrameworkScheduler.get(), so that scheduler
 * must exist before startJobs is called.
 */
package rs.zendenix.icmynet.view.framework.server.scheduling;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * Quartz Job listener
 */
public class FrameworkJobListener implements JobListener {

    // Framework settings
    private static final String SESSION_CLEANUP = "sessionCleanup";
    private static final String JOB_GROUP = "framework";
    private static final String TRIGGER = "_trigger";

    /**
     * Calling this twice on the same scheduler fails, because Quartz rejects a second job with the
     * identity sessionCleanup in group framework.
     */
    public void startJobs() throws SchedulerException {
        // Session cleanup job
        JobDetail sessionCleanupJob = JobBuilder.newJob(SessionCleanupJob.class).withIdentity(SESSION_CLEANUP, JOB_GROUP).build();

        // forJob links the trigger to the job through the same name and group used above, and the
        // cron time follows the JVM default time zone.
        Trigger sessionCleanupTrigger = TriggerBuilder.newTrigger().withIdentity(SESSION_CLEANUP + TRIGGER, JOB_GROUP)
                .withSchedule(CronScheduleBuilder.dailyAtHourAndMinute(3, 30)).forJob(SESSION_CLEANUP, JOB_GROUP).build();

        FrameworkScheduler.get().scheduler().scheduleJob(sessionCleanupJob, sessionCleanupTrigger);
    }

    @Override
    public String getName() {
        // Quartz tells registered listeners apart by this fixed name.
        return "FrameworkJobListener";
    }

    @Override
    public void jobToBeExecuted(JobExecutionContext context) {
    }

    @Override
    public void jobExecutionVetoed(JobExecutionContext context) {
    }

    @Override
    public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
    }

}
