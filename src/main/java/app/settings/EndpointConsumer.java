package app.settings;

import f0.b.a0.e;
import h0.k.b.g;

public final class EndpointConsumer<T> implements e<String> {
    public final SettingsComponent settingsComponent;

    public EndpointConsumer(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    /**
     * SettingsFetcher reads the field written here and cannot proceed while it is null, so this
     * must run before any fetch.
     */
    @Override
    public final void accept(String str) {
        SettingsComponent settingsComponent = this.settingsComponent;
        g.a(str, "it");
        settingsComponent.settingsEndpoint = b.h.a.b.d.m.p.a.c(b.h.a.b.d.m.p.a.b(str));
    }
}
