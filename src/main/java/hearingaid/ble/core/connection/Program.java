package hearingaid.ble.core.connection;

/** A hearing program of an aid. */
public final class Program {
}
