/*
 * Supplies a MyAccountPresenter on each get() call by resolving eight dependencies and passing
 * them to MyAccountModule.provideMyAccountPresenter. The fields mirror that method's parameters
 * one for one and in the same order. Each provider is asked for its object only inside get(), so
 * every call builds a new presenter from whatever the providers hand out at that moment. Fields
 * ending in ProviderProvider yield objects whose own type name already ends in Provider.
 */
package presentation.settings.myaccount.di;

import authentication.AuthenticationSignOutModel;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;

import consent.ConsentStateChanger;
import consent.ConsentStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ifttt.model.IftttSettingsModel;

import javax.inject.Provider;

import network.model.NetworkChangeModel;
import presentation.settings.myaccount.MyAccountNavigator;
import presentation.settings.myaccount.MyAccountPresenter;
import app.core.schedulers.SchedulersProvider;

public final class MyAccountPresenterFactory implements Factory<MyAccountPresenter> {
  public final Provider<MyAccountFragment> viewProvider;

  public final Provider<AuthenticationSignOutModel> authenticationSignOutModelProvider;

  public final Provider<NetworkChangeModel> networkChangeModelProvider;

  public final Provider<IftttSettingsModel> iftttSettingsModelProvider;

  public final Provider<ConsentStateProvider> consentStateProviderProvider;

  public final Provider<ConsentStateChanger> consentStateChangerProvider;

  public final Provider<MyAccountNavigator> navigatorProvider;

  public final Provider<SchedulersProvider> schedulersProviderProvider;

  public MyAccountPresenterFactory(Provider<MyAccountFragment> viewProvider,
      Provider<AuthenticationSignOutModel> authenticationSignOutModelProvider,
      Provider<NetworkChangeModel> networkChangeModelProvider,
      Provider<IftttSettingsModel> iftttSettingsModelProvider,
      Provider<ConsentStateProvider> consentStateProviderProvider,
      Provider<ConsentStateChanger> consentStateChangerProvider,
      Provider<MyAccountNavigator> navigatorProvider,
      Provider<SchedulersProvider> schedulersProviderProvider) {
    this.viewProvider = viewProvider;
    this.authenticationSignOutModelProvider = authenticationSignOutModelProvider;
    this.networkChangeModelProvider = networkChangeModelProvider;
    this.iftttSettingsModelProvider = iftttSettingsModelProvider;
    this.consentStateProviderProvider = consentStateProviderProvider;
    this.consentStateChangerProvider = consentStateChangerProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulersProviderProvider = schedulersProviderProvider;
  }

  @Override
  public MyAccountPresenter get() {
    // The network model goes in before the IftttSettingsModel, matching the module method's
    // parameter order; the module swaps the two when it calls the presenter constructor. Because
    // the two types differ, swapping them here would not compile.
    MyAccountPresenter presenter = MyAccountModule.provideMyAccountPresenter(viewProvider.get(), authenticationSignOutModelProvider.get(), networkChangeModelProvider.get(), iftttSettingsModelProvider.get(), consentStateProviderProvider.get(), consentStateChangerProvider.get(), navigatorProvider.get(), schedulersProviderProvider.get());
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
