/*
 * Lazily creates and holds a single Quartz scheduler obtained from StdSchedulerFactory, shared by
 * everything that calls get().
 */
package rs.zendenix.icmynet.view.framework.server.scheduling;

import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.impl.StdSchedulerFactory;

/**
 * Holds the one Quartz scheduler of the framework (in memory, default Quartz settings).
 */
public class FrameworkScheduler {

    private static FrameworkScheduler instance;

    private final Scheduler scheduler;

    private FrameworkScheduler() throws SchedulerException {
        scheduler = new StdSchedulerFactory().getScheduler();
    }

    /**
     * synchronized so that concurrent first calls build only one instance. If construction throws,
     * instance stays null and the next call tries again.
     */
    public static synchronized FrameworkScheduler get() throws SchedulerException {
        if (instance == null) {
            instance = new FrameworkScheduler();
        }
        return instance;
    }

    public Scheduler scheduler() {
        return scheduler;
    }
}
