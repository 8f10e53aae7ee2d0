/*
 * Runnable that passes a stored ConnectionPriority's numeric value to the platform's
 * requestConnectionPriority on the connection's GATT. The GATT is looked up when the task runs,
 * not when it is built, and nothing is sent if there is none.
 */
package hearingaid.ble.core.connection.tasks;

import com.demant.ble.domain.ConnectionPriority;

import hearing.ble.client.core.session.GattWrapper;
import hearingaid.ble.session.BaseHearingAidConnection;

/** Requests a connection priority on the aid's GATT, if it still has one. */
public final class RequestConnectionPriorityTask implements Runnable {
    public final BaseHearingAidConnection hearingAid;
    public final ConnectionPriority priority;

    public RequestConnectionPriorityTask(BaseHearingAidConnection hearingAid, ConnectionPriority priority) {
        this.hearingAid = hearingAid;
        this.priority = priority;
    }

    @Override
    public void run() {
        // Reading the field once into a local means the null check and the request use the same
        // wrapper reference.
        final GattWrapper gatt = hearingAid.gattWrapper;
        if (gatt != null) {
            gatt.bluetoothGatt.requestConnectionPriority(priority.value);
        }
    }
}
