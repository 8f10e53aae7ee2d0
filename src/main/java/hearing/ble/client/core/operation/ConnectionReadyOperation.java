package hearing.ble.client.core.operation;

import com.weldefen.blegenericmodule.ble.gattOperations.GattOperationBase;

import hearingaid.ble.session.BaseHearingAidConnection;

/** Once the link is up: discovers the services; onServicesDiscovered finishes it. */
public final class ConnectionReadyOperation extends GattOperationBase {

    public ConnectionReadyOperation(BaseHearingAidConnection hearingAid) {
        super(hearingAid);
    }

    @Override
    public void execute() {
        ensureGatt();
        getGatt().bluetoothGatt.discoverServices();
    }
}
