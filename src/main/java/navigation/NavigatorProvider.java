package navigation;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

/** Hands out the navigator for a screen. */
public class NavigatorProvider {

    public Navigator getForContract(Fragment contract) {
        Intrinsics.checkParameterIsNotNull(contract, "contract");
        return new Navigator(contract);
    }
}
