/*
 * A Runnable that copies an aid's compatibility and the keys of its characteristic map into a
 * FeatureBridge. The bridge's volatile compatibility and concurrent feature set let another thread
 * read the results.
 */
package hearingaid.ble.core.connection.bridge;

import android.bluetooth.BluetoothGattCharacteristic;

import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;

import java.util.Map;

/** Records the aid's compatibility and takes its characteristics as the bridge's features. */
public final class FeatureDiscovery implements Runnable {
    public final FeatureBridge bridge;
    public final DeviceCompatibility compatibility;
    public final Map<String, BluetoothGattCharacteristic> characteristics;

    public FeatureDiscovery(FeatureBridge bridge, DeviceCompatibility compatibility, Map<String, BluetoothGattCharacteristic> characteristics) {
        this.bridge = bridge;
        this.compatibility = compatibility;
        this.characteristics = characteristics;
    }

    @Override
    public void run() {
        // Compatibility is overwritten on each run, while features only grow: keys from an earlier
        // run stay, and a repeated key is kept once.
        bridge.compatibility = compatibility;
        bridge.features.addAll(characteristics.keySet());
    }
}
