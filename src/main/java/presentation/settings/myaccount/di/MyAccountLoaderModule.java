/*
 * Builds the loader screen's objects through two static methods. One wraps the loader fragment in
 * a MyAccountLoaderNavigator. The other builds a MyAccountLoaderPresenter from consent state, that
 * navigator and the schedulers provider, so the navigator output of the first method is the
 * navigator input of the second.
 */
package presentation.settings.myaccount.di;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountLoaderFragment;

import consent.ConsentStateProvider;
import presentation.settings.myaccount.MyAccountLoaderNavigator;
import presentation.settings.myaccount.MyAccountLoaderPresenter;
import app.core.schedulers.SchedulersProvider;

/**
 * Dagger module for {@link MyAccountLoaderFragment}.
 */
public abstract class MyAccountLoaderModule {

    public static final MyAccountLoaderNavigator provideLoaderNavigator(
        MyAccountLoaderFragment view
    ) {
        return new MyAccountLoaderNavigator(view);
    }

    public static final MyAccountLoaderPresenter provideLoaderPresenter(
        ConsentStateProvider consentStateProvider,
        MyAccountLoaderNavigator navigator,
        SchedulersProvider schedulersProvider
    ) {
        return new MyAccountLoaderPresenter(consentStateProvider, navigator, schedulersProvider);
    }
}
