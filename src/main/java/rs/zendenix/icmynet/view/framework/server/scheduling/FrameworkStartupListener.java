/*
 * Ties the shared scheduler's life to the web application. On start it registers a
 * FrameworkJobListener, calls its startJobs, and starts the scheduler. On stop it shuts the same
 * scheduler down.
 */
package rs.zendenix.icmynet.view.framework.server.scheduling;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;

/**
 * Starts the scheduler with the framework jobs when the web application starts, and stops it
 * when the application stops.
 */
public class FrameworkStartupListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent event) {
        try {
            FrameworkJobListener jobListener = new FrameworkJobListener();
            Scheduler scheduler = FrameworkScheduler.get().scheduler();
            // The listener is registered and startJobs called before start(), so the listener is
            // in place before any job can fire.
            scheduler.getListenerManager().addJobListener(jobListener);
            jobListener.startJobs();
            scheduler.start();
        } catch (SchedulerException e) {
            // The checked exception is rethrown unchecked so the container sees the startup as
            // failed.
            throw new IllegalStateException("Could not start the scheduler", e);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent event) {
        try {
            // get() would create a scheduler here if none existed yet.
            FrameworkScheduler.get().scheduler().shutdown();
        } catch (SchedulerException e) {
            // A failed shutdown is only logged to the servlet context; application shutdown
            // carries on.
            event.getServletContext().log("Could not stop the scheduler", e);
        }
    }
}
