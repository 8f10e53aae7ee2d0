package hearingaid.ble.core.util;

/** This phone, as the connection-priority rule sees it. */
public final class PhoneInfo {
}
