/*
 * Immutable query parameters for selecting expired events: an age threshold in seconds, a priority
 * and a result limit, with value equality over all three.
 */
package app.eventhub.storage;

import com.ixtatix.domain.GodzillaEventPriority;

import kotlin.jvm.internal.Intrinsics;

/**
 * @property expiredTimeInSeconds time to say if the event is expired
 * @property godzillaEventPriority the priority of the events
 * @property eventsLimit maximum number of result
 */
public final class ExpiredEventsConfiguration {
    public final long expiredTimeInSeconds;
    public final GodzillaEventPriority godzillaEventPriority;
    public final int eventsLimit;

    public ExpiredEventsConfiguration(long expiredTimeInSeconds, GodzillaEventPriority godzillaEventPriority, int eventsLimit) {
        // Only the priority is null-checked. The other two are primitives with no range check, so
        // zero or negative values pass through unchanged.
        Intrinsics.checkParameterIsNotNull(godzillaEventPriority, "godzillaEventPriority");
        this.expiredTimeInSeconds = expiredTimeInSeconds;
        this.godzillaEventPriority = godzillaEventPriority;
        this.eventsLimit = eventsLimit;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal only when all three fields match; an object of another class is never equal.
            return (obj instanceof ExpiredEventsConfiguration) && this.expiredTimeInSeconds == ((ExpiredEventsConfiguration) obj).expiredTimeInSeconds && Intrinsics.areEqual(this.godzillaEventPriority, ((ExpiredEventsConfiguration) obj).godzillaEventPriority) && this.eventsLimit == ((ExpiredEventsConfiguration) obj).eventsLimit;
        }
        return true;
    }

    @Override
    public int hashCode() {
        long expiredTime = this.expiredTimeInSeconds;
        // The long is folded into an int by XORing its high and low 32 bits, as Long.hashCode
        // does. Example: 60 seconds, priority hash p and limit 10 give (60 * 31 + p) * 31 + 10 =
        // (1860 + p) * 31 + 10.
        int result = ((int) (expiredTime ^ (expiredTime >>> 32))) * 31;
        GodzillaEventPriority priority = this.godzillaEventPriority;
        return ((result + (priority != null ? priority.hashCode() : 0)) * 31) + this.eventsLimit;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ExpiredEventsConfiguration(expiredTimeInSeconds=");
        sb.append(this.expiredTimeInSeconds);
        sb.append(", godzillaEventPriority=");
        sb.append(this.godzillaEventPriority);
        sb.append(", eventsLimit=");
        sb.append(this.eventsLimit);
        sb.append(")");
        return sb.toString();
    }
}
