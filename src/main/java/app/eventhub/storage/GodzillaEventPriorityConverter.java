/*
 * Room type converter that stores an event priority as the int returned by its getPriority(); a
 * null priority is rejected before conversion.
 */
package app.eventhub.storage;

import androidx.room.TypeConverter;

import com.ixtatix.domain.GodzillaEventPriority;

import kotlin.jvm.internal.Intrinsics;

public final class GodzillaEventPriorityConverter {

    @TypeConverter
    public static final int priorityToInt(GodzillaEventPriority godzillaEventPriority) {
        Intrinsics.checkParameterIsNotNull(godzillaEventPriority, "value");
        return godzillaEventPriority.getPriority();
    }
}
