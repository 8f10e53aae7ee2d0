/*
 * Checks that each My Account dependency factory builds its object from the suppliers it is given,
 * passing every supplied instance through unchanged. A Robolectric activity hosts a headless
 * fragment so the configuration factory can take its context from that fragment. The same
 * navigator, consent provider and schedulers feed several factories, so identities can be compared
 * across them. A second test expects the configuration factory to fail when the fragment is not
 * attached.
 */
package presentation.settings.myaccount.di;

import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;

import app.core.config.RemoteControlBuildConfig;
import app.core.schedulers.SchedulersProvider;
import authentication.AuthenticationSignOutModel;
import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountConfiguration;
import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;
import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountLoaderFragment;
import com.philips.hearlink.R;
import consent.ConsentStateChanger;
import consent.ConsentStateProvider;
import ifttt.model.IftttSettingsModel;
import io.reactivex.schedulers.Schedulers;
import navigation.NavigatorProvider;
import network.model.NetworkChangeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import presentation.settings.myaccount.MyAccountLoaderNavigator;
import presentation.settings.myaccount.MyAccountLoaderPresenter;
import presentation.settings.myaccount.MyAccountNavigator;
import presentation.settings.myaccount.MyAccountPresenter;

@RunWith(RobolectricTestRunner.class)
public class MyAccountWiringTest {

    @Test
    public void factoriesBuildNavigatorsPresentersAndConfiguration() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompatActivity needs an AppCompat theme by the
        // time onCreate runs.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        MyAccountFragment fragment = new MyAccountFragment();
        // commitNow attaches the fragment synchronously, so it already has the activity as its
        // context before any factory reads it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "myAccount").commitNow();

        NavigatorProvider navigatorProvider = new NavigatorProvider();
        // Factories take suppliers and build on get(). The navigator keeps the fragment both as
        // its view and as the contract of the provider's navigator.
        MyAccountNavigator navigator = new MyAccountNavigatorFactory(() -> navigatorProvider, () -> fragment).get();
        assertSame(fragment, navigator.view);
        assertSame(fragment, navigator.navigator.contract);

        AuthenticationSignOutModel signOut = new AuthenticationSignOutModel();
        NetworkChangeModel network = new NetworkChangeModel(activity);
        IftttSettingsModel ifttt = new IftttSettingsModel();
        ConsentStateProvider consentState = new ConsentStateProvider();
        ConsentStateChanger consentChanger = new ConsentStateChanger();
        // Schedulers::trampoline fits SchedulersProvider as a method reference. Trampoline runs
        // work on the calling thread, so nothing in this test waits on another thread.
        SchedulersProvider schedulers = Schedulers::trampoline;
        MyAccountPresenter presenter = new MyAccountPresenterFactory(() -> fragment, () -> signOut, () -> network,
                () -> ifttt, () -> consentState, () -> consentChanger, () -> navigator, () -> schedulers).get();
        assertSame(fragment, presenter.view);
        assertSame(signOut, presenter.authenticationSignOutModel);
        assertSame(ifttt, presenter.iftttSettingsModel);
        assertSame(network, presenter.networkChangeModel);
        assertSame(consentState, presenter.consentStateProvider);
        assertSame(consentChanger, presenter.consentStateChanger);
        assertSame(navigator, presenter.navigator);
        assertSame(schedulers, presenter.schedulersProvider);

        RemoteControlBuildConfig buildConfig = new RemoteControlBuildConfig("com.philips.hearlink", true);
        MyAccountConfiguration configuration =
                new MyAccountConfigurationFactory(() -> fragment, () -> presenter, () -> buildConfig).get();
        // The configuration's context is the activity that hosts the fragment, not the fragment
        // itself.
        assertSame(activity, configuration.context);
        assertSame(presenter, configuration.presenter);
        assertSame(buildConfig, configuration.buildConfig);

        MyAccountLoaderFragment loader = new MyAccountLoaderFragment();
        MyAccountLoaderNavigator loaderNavigator = new MyAccountLoaderNavigatorFactory(() -> loader).get();
        assertSame(loader, loaderNavigator.view);
        MyAccountLoaderPresenter loaderPresenter = new MyAccountLoaderPresenterFactory(
                () -> consentState, () -> loaderNavigator, () -> schedulers).get();
        assertSame(consentState, loaderPresenter.consentStateProvider);
        assertSame(loaderNavigator, loaderPresenter.navigator);
        assertSame(schedulers, loaderPresenter.schedulersProvider);
    }

    @Test(expected = IllegalStateException.class)
    public void configurationNeedsAnAttachedFragment() {
        // A freshly constructed fragment has no host. The presenter and build config suppliers
        // return null because only the IllegalStateException from get() is checked.
        new MyAccountConfigurationFactory(MyAccountFragment::new, () -> null, () -> null).get();
    }
}
