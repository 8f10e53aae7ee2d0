/*
 * Checks two parts of the event storage layer: the database entity's constructor, whose trailing
 * integer mask swaps chosen arguments for their defaults, and the priority mapper with its integer
 * converter. The entity helper fills every argument with a fixed value and takes only the mask, so
 * a test varies nothing else. The mapper is built from such an entity and then applied to a map of
 * priorities.
 */
package app.eventhub.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixtatix.domain.GodzillaEventPriority;
import com.ixtatix.godzilla.events.GodzillaEventType;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class EventStorageTest {
    /**
     * One shared list instance, so assertSame can show that an unmasked entity holds the very list
     * that was passed in.
     */
    private static final List<String> OTHERS = Collections.singletonList("{}");

    private static GodzillaEventDatabaseEntity entity(int defaultsMask) {
        return new GodzillaEventDatabaseEntity("id", "name", new Date(0), 7, GodzillaEventType.USAGE,
                GodzillaEventPriority.HIGH, "1", "2", "app", "3", "android", "inst", "brand", "market",
                "ck", "ti", "mi", "ip", "who", "dev", OTHERS, "props", defaultsMask);
    }

    @Test
    public void defaultsMaskReplacesOnlyTheFlaggedArguments() {
        GodzillaEventDatabaseEntity kept = entity(0);
        assertEquals(Integer.valueOf(7), kept.eventSerialNumber);
        assertEquals(GodzillaEventPriority.HIGH, kept.godzillaEventPriority);
        assertEquals("ck", kept.consentKey);
        assertSame(OTHERS, kept.otherDevicesJson);

        // Five bits are set, and the asserts show the five matching fields replaced by their
        // defaults (null, DEFAULT or an empty string), while testIdentifier, passed between them,
        // keeps its value.
        GodzillaEventDatabaseEntity defaults = entity(0x4008 | 0x20 | 0x100000 | 0x200000);
        assertNull(defaults.eventSerialNumber);
        assertEquals(GodzillaEventPriority.DEFAULT, defaults.godzillaEventPriority);
        assertEquals("", defaults.consentKey);
        assertNull(defaults.otherDevicesJson);
        assertEquals("", defaults.propertiesJson);
        assertEquals("ti", defaults.testIdentifier);
        // Setting every bit of the low fifteen except the three used above gives an entity equal
        // to an unmasked one, so those other bits replace nothing; this relies on the entity's
        // equality.
        assertEquals(entity(0x7fff & ~0x4028), entity(0));
    }

    @Test
    public void priorityFallsBackToDefaultAndIsStoredAsItsNumber() throws Exception {
        Map<String, GodzillaEventPriority> priorities = new HashMap<>();
        // The entity's name is "name", so that is the key the mapper looks up in the map it is
        // applied to.
        EventPriorityMapper<Map<String, GodzillaEventPriority>, GodzillaEventPriority> mapper =
                new EventPriorityMapper<>(entity(0));
        // An absent key and a key mapped to null both fall back to DEFAULT; only a stored priority
        // comes back as it is.
        assertEquals(GodzillaEventPriority.DEFAULT, mapper.apply(priorities));
        priorities.put("name", null);
        assertEquals(GodzillaEventPriority.DEFAULT, mapper.apply(priorities));
        priorities.put("name", GodzillaEventPriority.LOW);
        assertEquals(GodzillaEventPriority.LOW, mapper.apply(priorities));

        assertEquals(GodzillaEventPriority.LOW.getPriority(),
                GodzillaEventPriorityConverter.priorityToInt(GodzillaEventPriority.LOW));
    }
}
