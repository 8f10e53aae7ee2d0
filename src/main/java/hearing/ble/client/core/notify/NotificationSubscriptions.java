package hearing.ble.client.core.notify;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The characteristics one connection gets notifications from. */
public final class NotificationSubscriptions {
    public final Set<UUID> subscriptions = ConcurrentHashMap.newKeySet();
}
