package hearingaid.ble.core.connection.support.priority.callbacks;

/** Marks a holder of a connection whose priority is managed. */
public interface PriorityListener {
}
