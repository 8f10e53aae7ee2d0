package hearingaid.ble.core.connection.tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs hearing-aid tasks one at a time on its own thread. */
public final class TaskExecutorImpl implements TaskExecutor {
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();
}
