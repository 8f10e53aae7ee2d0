/*
 * Supplies the JSON mapper for injection through a shared stateless INSTANCE that delegates to
 * SettingsModule.provideGson.
 */
package app.eventhub.settings.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory {

    public static final GsonFactory INSTANCE = new GsonFactory();

    @Override
    public Object get() {
        // Each call builds and configures a new Gson instance; nothing is reused between calls.
        Gson gson = SettingsModule.provideGson();
        Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
        return gson;
    }
}
