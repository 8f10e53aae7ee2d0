/*
 * RxJava function that looks up the priority for one stored event in a map keyed by event name;
 * the event is fixed at construction.
 */
package app.eventhub.storage;

import com.ixtatix.domain.GodzillaEventPriority;

import io.reactivex.functions.Function;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EventPriorityMapper<T, R> implements Function<T, R> {

    public final GodzillaEventDatabaseEntity entity;

    @Override
    public Object apply(Object o) {
        Map map = (Map) o;
        Intrinsics.checkParameterIsNotNull(map, "it");
        // An event name that is missing from the map, or mapped to null, yields
        // GodzillaEventPriority.DEFAULT. For example, a map holding only key "a" with eventName
        // "b" gives DEFAULT.
        GodzillaEventPriority godzillaEventPriority = (GodzillaEventPriority) map.get(this.entity.eventName);
        return godzillaEventPriority != null ? godzillaEventPriority : GodzillaEventPriority.DEFAULT;
    }

    public EventPriorityMapper(GodzillaEventDatabaseEntity godzillaEventDatabaseEntity) {
        this.entity = godzillaEventDatabaseEntity;
    }
}
