/*
 * Builds a Retrofit SettingsApi for a given base URL, with an OkHttp client, Gson conversion and
 * RxJava 2 call adapters. It stores the result in the shared SettingsComponent and also returns
 * it; each call creates a new client and API instance.
 */
package app.settings;

import java.util.List;

import app.core.network.interceptor.DebugLoggingInterceptor;

import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SettingsApiFactory implements Function<String, SettingsApi> {
    public final SettingsComponent settingsComponent;

    public SettingsApiFactory(SettingsComponent settingsComponent) {
        this.settingsComponent = settingsComponent;
    }

    @Override
    public final SettingsApi apply(String baseUrl) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "it");
        // throw null raises a NullPointerException, and the field is final, so this fires only
        // when the factory was built with a null component.
        if (settingsComponent == null) {
            throw null;
        }
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // DebugLoggingInterceptor goes first, then the component's debug interceptors in list
        // order; OkHttp runs application interceptors in the order they were added.
        okHttpClientBuilder.addInterceptor(new DebugLoggingInterceptor());
        for (Interceptor interceptor : settingsComponent.debugInterceptors.interceptors) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }
        retrofitBuilder.client(okHttpClientBuilder.build());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // Retrofit throws IllegalArgumentException when the base URL's path does not end in a
        // slash.
        retrofitBuilder.baseUrl(baseUrl);
        SettingsApi api = retrofitBuilder.build().create(SettingsApi.class);
        Intrinsics.checkExpressionValueIsNotNull(api, "Retrofit.Builder()\n     \u2026bSettingsApi::class.java)");
        settingsComponent.settingsApi = api;
        return api;
    }
}
