package hearingaid.ble.core.streaming;

/** A device that streams audio to the aids. */
public final class StreamingDevice {
}
