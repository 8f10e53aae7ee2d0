package hearingaid.ble.core.connection;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * The stored addresses of the user's aids. Primary is the address an aid was bonded with,
 * secondary one it was seen with before a bond was made. Addresses are upper case.
 */
public final class HearingAidSettingsStore {
    public static final String LEFT_ADDRESS = "left_address";
    public static final String RIGHT_ADDRESS = "right_address";
    public static final String PRIMARY_ADDRESS = "primary_address";
    public static final String SECONDARY_ADDRESS = "secondary_address";

    public final SharedPreferences preferences;

    public HearingAidSettingsStore(SharedPreferences preferences) {
        Intrinsics.checkParameterIsNotNull(preferences, "preferences");
        this.preferences = preferences;
    }

    public String getLeftAddress() {
        return preferences.getString(LEFT_ADDRESS, null);
    }

    public String getRightAddress() {
        return preferences.getString(RIGHT_ADDRESS, null);
    }

    public String getPrimaryAddress() {
        return preferences.getString(PRIMARY_ADDRESS, null);
    }

    public String getSecondaryAddress() {
        return preferences.getString(SECONDARY_ADDRESS, null);
    }
}
