/*
 * Gathers the My Account screen's fragment, its models, consent access, navigator and scheduler
 * provider into public final fields after null-checking each one. The class has no behaviour of
 * its own, so anything using these collaborators reads the fields directly.
 */
package presentation.settings.myaccount;

import app.core.schedulers.SchedulersProvider;
import authentication.AuthenticationSignOutModel;
import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;
import consent.ConsentStateChanger;
import consent.ConsentStateProvider;
import ifttt.model.IftttSettingsModel;
import kotlin.jvm.internal.Intrinsics;
import network.model.NetworkChangeModel;

/** Presenter of the My Account screen. Takes the IFTTT model before the network model. */
public final class MyAccountPresenter {
    public final MyAccountFragment view;
    public final AuthenticationSignOutModel authenticationSignOutModel;
    public final IftttSettingsModel iftttSettingsModel;
    /**
     * This is the same NetworkChangeModel whose currentNetworkState checks connectivity again on
     * every subscription.
     */
    public final NetworkChangeModel networkChangeModel;
    public final ConsentStateProvider consentStateProvider;
    public final ConsentStateChanger consentStateChanger;
    public final MyAccountNavigator navigator;
    public final SchedulersProvider schedulersProvider;

    public MyAccountPresenter(MyAccountFragment view, AuthenticationSignOutModel authenticationSignOutModel,
            IftttSettingsModel iftttSettingsModel, NetworkChangeModel networkChangeModel,
            ConsentStateProvider consentStateProvider, ConsentStateChanger consentStateChanger,
            MyAccountNavigator navigator, SchedulersProvider schedulersProvider) {
        // The checks run before any assignment and in parameter order, so when several arguments
        // are null the message names the first one, for example the view before the navigator.
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(authenticationSignOutModel, "authenticationSignOutModel");
        Intrinsics.checkParameterIsNotNull(iftttSettingsModel, "iftttSettingsModel");
        Intrinsics.checkParameterIsNotNull(networkChangeModel, "networkChangeModel");
        Intrinsics.checkParameterIsNotNull(consentStateProvider, "consentStateProvider");
        Intrinsics.checkParameterIsNotNull(consentStateChanger, "consentStateChanger");
        Intrinsics.checkParameterIsNotNull(navigator, "navigator");
        Intrinsics.checkParameterIsNotNull(schedulersProvider, "schedulersProvider");
        // The fields are final, so the references passed in are kept for the presenter's whole
        // life and are never replaced.
        this.view = view;
        this.authenticationSignOutModel = authenticationSignOutModel;
        this.iftttSettingsModel = iftttSettingsModel;
        this.networkChangeModel = networkChangeModel;
        this.consentStateProvider = consentStateProvider;
        this.consentStateChanger = consentStateChanger;
        this.navigator = navigator;
        this.schedulersProvider = schedulersProvider;
    }
}
