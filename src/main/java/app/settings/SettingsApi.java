package app.settings;

import java.util.Map;

import com.google.gson.JsonObject;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SettingsApi {
    /** Posts the app's identity to the settings endpoint (a path on the base URL). */
    @POST
    Single<JsonObject> getSettings(@Url String endpoint, @HeaderMap Map<String, String> headers,
                                   @Body ApplicationInfo applicationInfo);
}
