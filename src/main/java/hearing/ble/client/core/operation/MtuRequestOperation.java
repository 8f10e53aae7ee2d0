/*
 * A queued GATT operation whose execute asks the aid's GATT for the given MTU.
 * GattOperationQueue.handleMtuChanged recognises it as the running operation by its type and
 * device address.
 */
package hearing.ble.client.core.operation;

import com.weldefen.blegenericmodule.ble.gattOperations.GattOperationBase;

import hearingaid.ble.session.BaseHearingAidConnection;

/** Asks for a larger MTU; onMtuChanged finishes it. */
public final class MtuRequestOperation extends GattOperationBase {
    public final int mtu;

    public MtuRequestOperation(BaseHearingAidConnection hearingAid, int mtu) {
        super(hearingAid);
        this.mtu = mtu;
    }

    @Override
    public void execute() {
        ensureGatt();
        getGatt().bluetoothGatt.requestMtu(mtu);
    }
}
