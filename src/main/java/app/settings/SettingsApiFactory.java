package app.settings;

import java.util.List;

import app.network.DebugLoggingInterceptor;

import f0.b.a0.h;
import h0.k.b.g;

import k0.a0;
import k0.x;

import n0.o;
import n0.q;

public final class SettingsApiFactory<T, R> implements h<String, SettingsApi> {
    public final SettingsComponent settingsComponent;

    public SettingsApiFactory(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    /**
     * Each call builds a new client and API and stores it on settingsComponent, so the latest call
     * replaces any earlier settingsApi.
     */
    @Override
    public final SettingsApi apply(String str) {
        g.d(str, "it");
        SettingsComponent settingsComponent = this.settingsComponent;
        if (settingsComponent == null) {
            throw null;
        }
        o.b_2 retrofitBuilder = new o.b_2();
        a0.a okHttpClientBuilder = new a0.a();
        // Added first, so it runs before the debugInterceptors entries, which follow in list
        // order. OkHttp calls interceptors in the order they were added.
        okHttpClientBuilder.a(new DebugLoggingInterceptor());
        for (x interceptor : settingsComponent.debugInterceptors.interceptors) {
            okHttpClientBuilder.a(interceptor);
        }
        retrofitBuilder.a(new a0(okHttpClientBuilder));
        n0.r.a.g converterFactory = n0.r.a.g.a();
        List<n0.c.a> list = retrofitBuilder.e;
        q.a(converterFactory, "factory == null");
        list.add(converterFactory);
        retrofitBuilder.a(n0.s.a.a.a());
        retrofitBuilder.a(str);
        Object created = retrofitBuilder.a().a(SettingsApi.class);
        g.a(created, "Retrofit.Builder()\n     \u2026bSettingsApi::class.java)");
        SettingsApi api = (SettingsApi) created;
        settingsComponent.settingsApi = api;
        return api;
    }
}
