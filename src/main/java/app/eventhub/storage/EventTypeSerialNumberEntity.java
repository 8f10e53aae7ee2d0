/*
 * Room entity for table event_type_serial_number that keeps one serial-number record per event
 * name, with value equality over both columns.
 */
package app.eventhub.storage;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents a record in the database for keeping the last event serial number for an event
 *
 * @property eventName the event name as primary key
 * @property lastEventSerialNumber the last event serial number
 */
@Entity(tableName = "event_type_serial_number")
public final class EventTypeSerialNumberEntity {

    /**
     * EventName is the primary key, so the table holds at most one stored serial number for each
     * event name.
     */
    @PrimaryKey
    @ColumnInfo(name = "EventName")
    public final String eventName;
    @ColumnInfo(name = "LastEventSerialNumber")
    public final int lastEventSerialNumber;

    public EventTypeSerialNumberEntity(String eventName, int lastEventSerialNumber) {
        // Only the name is null-checked; the serial is a primitive int, so it can never be null
        // and no range is enforced.
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        this.eventName = eventName;
        this.lastEventSerialNumber = lastEventSerialNumber;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            // Equal only when both the name and the serial number match, so two records for one
            // event with different serials are unequal.
            return (obj instanceof EventTypeSerialNumberEntity) && Intrinsics.areEqual(this.eventName, ((EventTypeSerialNumberEntity) obj).eventName) && this.lastEventSerialNumber == ((EventTypeSerialNumberEntity) obj).lastEventSerialNumber;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String name = this.eventName;
        // Example: a name whose hashCode is 97 with serial 5 gives 97 * 31 + 5 = 3012.
        return ((name != null ? name.hashCode() : 0) * 31) + this.lastEventSerialNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GodzillaEventTypeSerialNumberEntity(eventName=");
        sb.append(this.eventName);
        sb.append(", lastEventSerialNumber=");
        sb.append(this.lastEventSerialNumber);
        sb.append(")");
        return sb.toString();
    }
}
