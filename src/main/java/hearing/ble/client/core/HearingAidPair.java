package hearing.ble.client.core;

import com.demant.ble.domain.HearingAidSide;
import com.demant.ble.domain.PairStatus;

import hearing.ble.client.core.session.AbstractHearingAid;

/** A left and a right aid found in one scan; either may still be missing. */
public final class HearingAidPair {
    private volatile AbstractHearingAid left;
    private volatile AbstractHearingAid right;

    /** Each aid goes into the slot of its own side, whichever argument it is. */
    public HearingAidPair(AbstractHearingAid first, AbstractHearingAid second) {
        place(first);
        place(second);
    }

    private void place(AbstractHearingAid hearingAid) {
        if (hearingAid == null) {
            return;
        }
        if (hearingAid.side == HearingAidSide.LEFT) {
            left = hearingAid;
        } else {
            right = hearingAid;
        }
    }

    /** Left and right of one brand belong together. */
    public static PairStatus matchStatus(AbstractHearingAid left, AbstractHearingAid right) {
        return left != null && right != null && left.side == HearingAidSide.LEFT && right.side == HearingAidSide.RIGHT
                && left.vendorBrand == right.vendorBrand ? PairStatus.MATCHING_PAIR : PairStatus.NOT_MATCHING;
    }

    public PairStatus getStatus() {
        if (left == null && right != null) {
            return PairStatus.MISSING_LEFT;
        }
        if (right == null && left != null) {
            return PairStatus.MISSING_RIGHT;
        }
        return matchStatus(left, right);
    }

    public boolean contains(AbstractHearingAid hearingAid) {
        return hearingAid != null && (hearingAid == left || hearingAid == right);
    }

    public AbstractHearingAid getLeft() {
        return left;
    }

    public AbstractHearingAid getRight() {
        return right;
    }

    public void setLeft(AbstractHearingAid left) {
        this.left = left;
    }

    public void setRight(AbstractHearingAid right) {
        this.right = right;
    }
}
