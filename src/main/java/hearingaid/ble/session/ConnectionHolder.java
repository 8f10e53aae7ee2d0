/*
 * Wraps one BaseHearingAidConnection, fixed at construction, as a PriorityListener, and declares
 * no methods of its own.
 */
package hearingaid.ble.session;

import hearingaid.ble.core.connection.support.priority.callbacks.PriorityListener;

public class ConnectionHolder implements PriorityListener {

    public final BaseHearingAidConnection connection;

    public ConnectionHolder(BaseHearingAidConnection connection) {
        this.connection = connection;
    }
}
