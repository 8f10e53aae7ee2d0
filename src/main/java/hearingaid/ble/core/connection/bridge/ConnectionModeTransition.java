package hearingaid.ble.core.connection.bridge;

/** Switches the bridge from pairing mode to connection mode. */
public final class ConnectionModeTransition implements Runnable {
    public final FeatureBridge bridge;

    public ConnectionModeTransition(FeatureBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.connectionMode = true;
    }
}
