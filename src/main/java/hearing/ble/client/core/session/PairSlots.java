/*
 * Holds the user's current left and right aid in two volatile slots read and written without
 * locking. setHearingAid picks the slot from its side argument, not from the aid's own side field.
 */
package hearing.ble.client.core.session;

import com.demant.ble.domain.HearingAidSide;

import java.util.ArrayList;

/** The user's two current aids, one slot a side. */
public final class PairSlots {
    public volatile AbstractHearingAid left;
    public volatile AbstractHearingAid right;

    public AbstractHearingAid get(HearingAidSide side) {
        return side == HearingAidSide.LEFT ? left : right;
    }

    public void setHearingAid(HearingAidConnection connection, HearingAidSide side) {
        if (side == HearingAidSide.LEFT) {
            left = (AbstractHearingAid) connection;
        } else {
            // Any side other than LEFT, null included, fills the right slot; a connection that is
            // not an AbstractHearingAid throws ClassCastException.
            right = (AbstractHearingAid) connection;
        }
    }

    /** The filled slots. */
    public ArrayList<AbstractHearingAid> getHearingAids() {
        // A new list on each call, left before right; with both slots empty it is empty.
        final ArrayList<AbstractHearingAid> hearingAids = new ArrayList<>();
        if (left != null) {
            hearingAids.add(left);
        }
        if (right != null) {
            hearingAids.add(right);
        }
        return hearingAids;
    }
}
