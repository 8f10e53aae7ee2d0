package hearing.ble.client.core.pairing;

import hearing.ble.client.core.HearingAidPair;
import hearing.ble.client.core.session.AbstractHearingAid;
import hearing.ble.client.core.session.HearingAidConnection;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The aids found by the current scan and the pairs made of them. */
public final class PairRegistry {
    public final List<HearingAidPair> pairs = new CopyOnWriteArrayList<>();
    public final List<AbstractHearingAid> discovered = new CopyOnWriteArrayList<>();

    /** A copy for listeners. */
    public List<HearingAidPair> getPairs() {
        return new ArrayList<>(pairs);
    }

    /** Adds a found aid, in place of one with the same address. */
    public void addHearingAid(HearingAidConnection connection) {
        removeDiscovered(connection.getAddress());
        discovered.add((AbstractHearingAid) connection);
    }

    /** Removes and returns the found aid with this address, or null. */
    public AbstractHearingAid takeDiscovered(String address) {
        final List<AbstractHearingAid> removed = removeDiscovered(address);
        return removed.isEmpty() ? null : removed.get(0);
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
        for (AbstractHearingAid hearingAid : removeDiscovered(address)) {
            removeFromPairs(hearingAid);
        }
    }

    private List<AbstractHearingAid> removeDiscovered(String address) {
        final List<AbstractHearingAid> removed = new ArrayList<>();
        for (AbstractHearingAid hearingAid : discovered) {
            if (hearingAid.getAddress().equalsIgnoreCase(address)) {
                removed.add(hearingAid);
            }
        }
        discovered.removeAll(removed);
        return removed;
    }
}
