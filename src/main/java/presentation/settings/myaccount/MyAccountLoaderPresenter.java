/*
 * Holds the consent-state source, the loader navigator and the scheduler provider in public final
 * fields, and adds no behaviour of its own.
 */
package presentation.settings.myaccount;

import app.core.schedulers.SchedulersProvider;
import consent.ConsentStateProvider;
import kotlin.jvm.internal.Intrinsics;

/** Presenter of the My Account loader: loads the consent state, then navigates on. */
public final class MyAccountLoaderPresenter {
    public final ConsentStateProvider consentStateProvider;
    public final MyAccountLoaderNavigator navigator;
    public final SchedulersProvider schedulersProvider;

    public MyAccountLoaderPresenter(ConsentStateProvider consentStateProvider, MyAccountLoaderNavigator navigator,
            SchedulersProvider schedulersProvider) {
        // Every dependency is checked in parameter order before any field is set, so the first
        // null argument aborts construction and its name appears in the message.
        Intrinsics.checkParameterIsNotNull(consentStateProvider, "consentStateProvider");
        Intrinsics.checkParameterIsNotNull(navigator, "navigator");
        Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
        this.consentStateProvider = consentStateProvider;
        this.navigator = navigator;
        this.schedulersProvider = schedulersProvider;
    }
}
