package hearingaid.ble.core.connection.prefs;

/** The app-wide preferences. */
public interface GeneralPreferences {
}
