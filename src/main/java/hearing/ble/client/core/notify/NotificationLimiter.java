package hearing.ble.client.core.notify;

/**
 * Count of the notification subscriptions to one peripheral. GattCallbackWrapper does the
 * counting while enabled is set.
 */
public final class NotificationLimiter {
    public boolean enabled;
    public int subscriptionCount;
    public final byte[] enableValue;
    public final byte[] disableValue;

    public NotificationLimiter(boolean enabled, byte[] enableValue, byte[] disableValue) {
        this.enabled = enabled;
        this.enableValue = enableValue;
        this.disableValue = disableValue;
    }
}
