package hearingaid.ble.core.connection.bridge;

import android.os.Handler;

import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * The bridge of a bridged aid: it starts in pairing mode, and its features are the
 * characteristics found on the aid. Its tasks run in order on its handler.
 */
public final class FeatureBridge {
    public final Handler handler;
    public volatile boolean connectionMode;
    public volatile DeviceCompatibility compatibility = DeviceCompatibility.UNKNOWN;
    public final Set<String> features = ConcurrentHashMap.newKeySet();

    public FeatureBridge(Handler handler) {
        Intrinsics.checkParameterIsNotNull(handler, "handler");
        this.handler = handler;
    }
}
