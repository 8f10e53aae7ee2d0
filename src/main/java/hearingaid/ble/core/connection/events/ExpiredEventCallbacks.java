package hearingaid.ble.core.connection.events;

/** Told of events that expired before they were handled. */
public interface ExpiredEventCallbacks {
}
