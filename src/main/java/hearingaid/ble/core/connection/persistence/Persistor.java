package hearingaid.ble.core.connection.persistence;

/** Keeps what was read from an aid. */
public interface Persistor {
}
