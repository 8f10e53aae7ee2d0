package app.core.schedulers;

import io.reactivex.Scheduler;

/** Hands out the schedulers that repositories and presenters run on. */
public interface SchedulersProvider {
    /** The scheduler for blocking I/O. */
    Scheduler io();
}
