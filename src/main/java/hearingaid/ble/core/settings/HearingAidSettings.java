package hearingaid.ble.core.settings;

/** The settings of one side. */
public final class HearingAidSettings {
}
