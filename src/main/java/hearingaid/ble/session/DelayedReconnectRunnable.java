/*
 * Runs a delayed follow-up step on a connection. Only while the aid reports CONNECTED, it queues a
 * bond task if the device is not bonded, and for a BridgedHearingAidConnection it posts bridge
 * work to that bridge's handler. When the aid is no longer connected, it does nothing else.
 */
package hearingaid.ble.session;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.demant.ble.domain.BondState;
import com.demant.ble.domain.ConnectionState;
import com.weldefen.blegenericmodule.ble.connection.ConnectionPhase;
import com.weldefen.blegenericmodule.ble.gatt.DeviceCompatibility;

import hearingaid.ble.core.connection.bridge.ConnectionModeTransition;
import hearingaid.ble.core.connection.bridge.FeatureBridge;
import hearingaid.ble.core.connection.bridge.FeatureDiscovery;
import hearingaid.ble.core.connection.tasks.CreateBondTask;
import hearingaid.ble.core.connection.tasks.TaskExecutorImpl;
import hearingaid.ble.core.connection.tasks.TaskRunnable;

import java.util.Map;

public class DelayedReconnectRunnable implements Runnable {
    public final BaseHearingAidConnection hearingAid;
    public final ConnectionPhase phase;

    public DelayedReconnectRunnable(BaseHearingAidConnection hearingAid, ConnectionPhase phase) {
        this.hearingAid = hearingAid;
        this.phase = phase;
    }

    @Override
    public void run() {
            // getConnectionState gives DISCONNECTED once gattWrapper or device has been cleared,
            // so an aid that was reset skips every step.
            boolean connected = hearingAid.getConnectionState() == ConnectionState.CONNECTED;
            if (connected) {
                BluetoothDevice device = hearingAid.device;
                // A null device is treated as NONE, so a bond task is still queued.
                BondState bondState = device == null ? BondState.NONE : BondState.fromValue(device.getBondState());
                if (bondState != BondState.BONDED) {
                    CreateBondTask bondTask = new CreateBondTask(hearingAid);

                    // The aid's executor must be a TaskExecutorImpl, or the cast throws.
                    TaskExecutorImpl executorImpl = (TaskExecutorImpl) hearingAid.executor;
                    executorImpl.executorService.submit(new TaskRunnable(executorImpl, bondTask));
                }
                if (hearingAid instanceof BridgedHearingAidConnection) {
                    // The switch to connection mode happens only after the scanning-and-pairing
                    // phase; it is posted before discovery, so on the same handler it runs first.
                    if (phase == ConnectionPhase.SCANNING_AND_PAIRING_PHASE) {
                        String.format("reconnectWithPairAndBondAfterSomeDelay() transitioning HACK to connection mode and making feature discovery");
                        FeatureBridge bridge = ((BridgedHearingAidConnection) hearingAid).featureBridge;
                        bridge.handler.post(new ConnectionModeTransition(bridge));
                    }


                    // Feature discovery is posted for bridged aids in every phase, using the
                    // characteristics map and compatibility that the aid holds right now.
                    BridgedHearingAidConnection hearingAidConnection = (BridgedHearingAidConnection) hearingAid;
                    FeatureBridge bridge = hearingAidConnection.featureBridge;
                    Map<String, BluetoothGattCharacteristic> characteristicsByUuid = hearingAidConnection.characteristics.byUuid;
                    DeviceCompatibility deviceCompatibility = hearingAidConnection.compatibility;
                    bridge.handler.post(new FeatureDiscovery(bridge, deviceCompatibility, characteristicsByUuid));
                }
            } else {
                String.format("reconnectWithPairAndBondAfterSomeDelay() [%s], %s is no longer connected!", hearingAid.side, this);
            }
    }
}
