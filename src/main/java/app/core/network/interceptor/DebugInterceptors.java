package app.core.network.interceptor;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.Interceptor;

/** Extra interceptors of debug builds, added after DebugLoggingInterceptor; empty in release. */
public final class DebugInterceptors {
    public final List<Interceptor> interceptors;

    public DebugInterceptors(List<Interceptor> interceptors) {
        Intrinsics.checkParameterIsNotNull(interceptors, "interceptors");
        this.interceptors = interceptors;
    }
}
