package hearing.ble.client.core.pairing;

import hearing.ble.client.core.HearingAidPair;
import hearing.ble.client.core.session.AbstractHearingAid;
import hearing.ble.client.core.session.HearingAidConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The aids found by the current scan and the pairs made of them. */
public final class PairRegistry {
    public final List<HearingAidPair> pairs = new CopyOnWriteArrayList<>();
    /** The found aids by the address they had when added, which stays after they are closed. */
    public final Map<String, AbstractHearingAid> discovered = new ConcurrentHashMap<>();

    /** A copy for listeners. */
    public List<HearingAidPair> getPairs() {
        return new ArrayList<>(pairs);
    }

    /** Adds a found aid, in place of one with the same address. */
    public void addHearingAid(HearingAidConnection connection) {
        discovered.put(key(connection.getAddress()), (AbstractHearingAid) connection);
    }

    /** Removes and returns the found aid with this address, or null. */
    public AbstractHearingAid takeDiscovered(String address) {
        return discovered.remove(key(address));
    }

    /** Takes the aid out of its pair; a pair left empty is dropped. */
    public void removeFromPairs(AbstractHearingAid hearingAid) {
        for (HearingAidPair pair : pairs) {
            if (pair.getLeft() == hearingAid) {
                pair.setLeft(null);
            }
            if (pair.getRight() == hearingAid) {
                pair.setRight(null);
            }
            if (pair.getLeft() == null && pair.getRight() == null) {
                pairs.remove(pair);
            }
        }
    }

    /** Forgets the found aids with this address, in the pairs too. */
    public void removeByAddress(String address) {
        final AbstractHearingAid hearingAid = takeDiscovered(address);
        if (hearingAid != null) {
            removeFromPairs(hearingAid);
        }
    }

    private static String key(String address) {
        return address.toUpperCase(Locale.ROOT);
    }
}
