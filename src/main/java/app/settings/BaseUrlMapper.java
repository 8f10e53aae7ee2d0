package app.settings;

import app.settings.BackendEnvironment.IpEnvironment;
import f0.b.a0.h;
import h0.k.b.g;

public final class BaseUrlMapper<T, R> implements h<String, String> {
    public final SettingsComponent settingsComponent;

    public BaseUrlMapper(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override
    public final String apply(String str) {
        String baseUrl;
        g.d(str, "it");
        NetworkSettings networkSettings = this.settingsComponent.networkSettings;
        // An explicit ip:port environment is reached over plain http
        if (networkSettings.environment instanceof IpEnvironment) {
            StringBuilder builder = new StringBuilder("http://");
            builder.append(((IpEnvironment) this.settingsComponent.networkSettings.environment).ipAndPort);
            baseUrl = builder.toString();
        } else {
            baseUrl = b.h.a.b.d.m.p.a.a(str);
        }
        return b.h.a.b.d.m.p.a.c(baseUrl);
    }
}
