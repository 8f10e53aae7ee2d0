/*
 * Pairs the shared Navigator with the My Account fragment it serves. Both are null-checked,
 * navigator first, before either field is set.
 */
package presentation.settings.myaccount;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;

import kotlin.jvm.internal.Intrinsics;
import navigation.Navigator;

/** Navigation out of the My Account screen. */
public final class MyAccountNavigator {
    public final Navigator navigator;
    public final MyAccountFragment view;

    public MyAccountNavigator(Navigator navigator, MyAccountFragment view) {
        Intrinsics.checkParameterIsNotNull(navigator, "navigator");
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.navigator = navigator;
        this.view = view;
    }
}
