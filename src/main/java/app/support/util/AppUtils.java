package app.support.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

/** JSON and view helpers shared by the repositories and the UI components. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Turns a map that Gson parsed into a JSON object; nested maps become nested objects. */
    public static JsonObject toJsonObject(LinkedTreeMap<?, ?> map) {
        return new Gson().toJsonTree(map).getAsJsonObject();
    }

    /** The string under key; fails when the key is absent or null. */
    public static String getString(JsonObject jsonObject, String key) {
        return jsonObject.get(key).getAsString();
    }

    /** The string under key, or null when the key is absent or null. */
    public static String getNullableString(JsonObject jsonObject, String key) {
        JsonElement element = jsonObject.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** Inflates the layout into parent. */
    public static void inflateLayout(ViewGroup parent, int layout) {
        LayoutInflater.from(parent.getContext()).inflate(layout, parent, true);
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.requestLayout();
    }
}
