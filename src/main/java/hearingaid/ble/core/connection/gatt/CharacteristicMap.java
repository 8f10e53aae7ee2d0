/*
 * Flattens the characteristics of every given service into one map keyed by each UUID's string
 * form, filled once in the constructor.
 */
package hearingaid.ble.core.connection.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The characteristics of the discovered services, by uuid.toString(). */
public final class CharacteristicMap {
    public final Map<String, BluetoothGattCharacteristic> byUuid = new HashMap<>();

    public CharacteristicMap(List<BluetoothGattService> services) {
        for (BluetoothGattService service : services) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // When two services hold a characteristic with the same UUID, the one from the
                // later service in the list replaces the earlier one.
                byUuid.put(characteristic.getUuid().toString(), characteristic);
            }
        }
    }
}
