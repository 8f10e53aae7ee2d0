/*
 * Wraps the platform ConnectivityManager in an RxJava Single that checks the active network
 * whenever it is subscribed.
 */
package network.model;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

/** Tells whether the device is online. */
public class NetworkChangeModel {
    public final Context context;

    public NetworkChangeModel(Context context) {
        // A null context throws here, at construction, before any Single is built.
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
    }

    /** Emits true when the active network is connected, false otherwise. */
    public Single<Boolean> currentNetworkState() {
        // fromCallable defers the lookup to subscription, so nothing runs when the Single is
        // created and each subscriber gets a fresh answer.
        return Single.fromCallable(() -> {
            ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // When there is no active network the result is false, not an error.
            return info != null && info.isConnected();
        });
    }
}
