package hearingaid.ble.core.connection.radio;

/** Keeps an aid's radio data in step with the app. */
public interface RadioDataSyncer {
}
