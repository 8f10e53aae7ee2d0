/*
 * Builds the My Account screen's objects through static methods, each of which takes the fragment.
 * The navigator combines a navigator that NavigatorProvider returns for the fragment with the
 * fragment itself. The presenter takes that navigator along with sign-out, network,
 * IftttSettingsModel, consent and scheduler dependencies. The configuration takes the presenter,
 * the fragment's Context and the build config. The factories in this package call these methods,
 * so a changed parameter list here must be matched in the matching factory's get().
 */
package presentation.settings.myaccount.di;

import android.content.Context;

import authentication.AuthenticationSignOutModel;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountConfiguration;
import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;

import app.core.config.RemoteControlBuildConfig;
import consent.ConsentStateChanger;
import consent.ConsentStateProvider;
import ifttt.model.IftttSettingsModel;
import navigation.NavigatorProvider;
import network.model.NetworkChangeModel;
import presentation.settings.myaccount.MyAccountNavigator;
import presentation.settings.myaccount.MyAccountPresenter;
import app.core.schedulers.SchedulersProvider;

public abstract class MyAccountModule {

    public static final MyAccountConfiguration provideMyAccountConfiguration(
        MyAccountFragment fragment,
        MyAccountPresenter myAccountPresenter,
        RemoteControlBuildConfig buildConfig
    ) {
        // requireContext throws IllegalStateException when the fragment has no host, so this
        // method may only run once the fragment is attached.
        Context context = fragment.requireContext();
        return new MyAccountConfiguration(
            context,
            myAccountPresenter,
            buildConfig
        );
    }

    public static final MyAccountNavigator provideMyAccountNavigator(
        NavigatorProvider navigatorProvider,
        MyAccountFragment view
    ) {
        return new MyAccountNavigator(navigatorProvider.getForContract(view), view);
    }

    // Note: the presenter takes the IFTTT model before the network model.
    public static final MyAccountPresenter provideMyAccountPresenter(
        MyAccountFragment view,
        AuthenticationSignOutModel authenticationSignOutModel,
        NetworkChangeModel networkChangeModel,
        IftttSettingsModel iftttSettingsModel,
        ConsentStateProvider consentStateProvider,
        ConsentStateChanger consentStateChanger,
        MyAccountNavigator navigator,
        SchedulersProvider schedulersProvider
    ) {
        return new MyAccountPresenter(
            view,
            authenticationSignOutModel,
            iftttSettingsModel,
            networkChangeModel,
            consentStateProvider,
            consentStateChanger,
            navigator,
            schedulersProvider
        );
    }
}
