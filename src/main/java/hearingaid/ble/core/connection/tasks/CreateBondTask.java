/*
 * Runnable that sets the connection's bondingAttempted flag and then asks the platform to bond
 * with the connection's device.
 */
package hearingaid.ble.core.connection.tasks;

import android.bluetooth.BluetoothDevice;

import hearingaid.ble.session.BaseHearingAidConnection;

/** Bonds with the aid, and notes that a bond was attempted. */
public final class CreateBondTask implements Runnable {
    public final BaseHearingAidConnection hearingAid;

    public CreateBondTask(BaseHearingAidConnection hearingAid) {
        this.hearingAid = hearingAid;
    }

    @Override
    public void run() {
        // This is set before the null check, so a connection without a device is still marked as
        // attempted.
        hearingAid.bondingAttempted = true;
        final BluetoothDevice device = hearingAid.device;
        if (device != null) {
            device.createBond();
        }
    }
}
