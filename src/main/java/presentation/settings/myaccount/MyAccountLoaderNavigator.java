/*
 * Holds the loader fragment that navigation starts from. The constructor rejects a null view with
 * Kotlin's parameter check, which throws immediately.
 */
package presentation.settings.myaccount;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountLoaderFragment;

import kotlin.jvm.internal.Intrinsics;

/** Navigation out of the My Account loader screen. */
public final class MyAccountLoaderNavigator {
    public final MyAccountLoaderFragment view;

    public MyAccountLoaderNavigator(MyAccountLoaderFragment view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }
}
