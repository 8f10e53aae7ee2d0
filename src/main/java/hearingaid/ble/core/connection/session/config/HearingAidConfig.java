package hearingaid.ble.core.connection.session.config;

/** The configuration read from an aid. */
public final class HearingAidConfig {
}
