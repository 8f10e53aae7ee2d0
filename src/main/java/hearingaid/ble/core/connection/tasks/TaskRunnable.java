/*
 * Pairs a task with a TaskExecutorImpl. Its run calls the task directly on whichever thread
 * invokes it.
 */
package hearingaid.ble.core.connection.tasks;

/** One task as its executor runs it. */
public final class TaskRunnable implements Runnable {
    public final TaskExecutorImpl executor;
    public final Runnable task;

    public TaskRunnable(TaskExecutorImpl executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
