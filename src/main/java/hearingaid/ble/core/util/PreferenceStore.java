/*
 * Holds one SharedPreferences instance, assigned by the constructor, with no accessors or logic of
 * its own.
 */
package hearingaid.ble.core.util;

import android.content.SharedPreferences;

/** The preferences of the hearing-aid connections. */
public final class PreferenceStore {
    public final SharedPreferences sharedPreferences;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
