package navigation;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/** Navigates on behalf of one screen (its contract). */
public final class Navigator {
    public final Fragment contract;

    public Navigator(Fragment contract) {
        Intrinsics.checkParameterIsNotNull(contract, "contract");
        this.contract = contract;
    }
}
