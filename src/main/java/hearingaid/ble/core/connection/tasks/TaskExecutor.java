package hearingaid.ble.core.connection.tasks;

/** Runs hearing-aid tasks; see TaskExecutorImpl. */
public interface TaskExecutor {
}
