package hearing.ble.client.core;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the manager's session (scanning or keeping the user's aids connected) runs. */
public final class SessionState {
    public final AtomicBoolean active = new AtomicBoolean();

    public boolean isActive() {
        return active.get();
    }
}
