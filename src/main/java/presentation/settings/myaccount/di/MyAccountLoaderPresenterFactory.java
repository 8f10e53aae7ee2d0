/*
 * Supplies a MyAccountLoaderPresenter on each get() call. It resolves the consent state provider,
 * the loader navigator and the schedulers provider, in that order, and passes them to
 * MyAccountLoaderModule.provideLoaderPresenter. Nothing is resolved in the constructor, so the
 * three providers may be handed over before their objects can be made.
 */
package presentation.settings.myaccount.di;

import consent.ConsentStateProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import presentation.settings.myaccount.MyAccountLoaderNavigator;
import presentation.settings.myaccount.MyAccountLoaderPresenter;
import app.core.schedulers.SchedulersProvider;

public final class MyAccountLoaderPresenterFactory implements Factory<MyAccountLoaderPresenter> {
  public final Provider<ConsentStateProvider> consentStateProvider;

  public final Provider<MyAccountLoaderNavigator> navigatorProvider;

  public final Provider<SchedulersProvider> schedulersProvider;

  public MyAccountLoaderPresenterFactory(Provider<ConsentStateProvider> consentStateProvider,
      Provider<MyAccountLoaderNavigator> navigatorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.consentStateProvider = consentStateProvider;
    this.navigatorProvider = navigatorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public MyAccountLoaderPresenter get() {
    MyAccountLoaderPresenter presenter = MyAccountLoaderModule.provideLoaderPresenter(consentStateProvider.get(), navigatorProvider.get(), schedulersProvider.get());
    // Rejects a null presenter with a NullPointerException carrying this message.
    Preconditions.checkNotNull(presenter, "Cannot return null from a non-@Nullable @Provides method");
    return presenter;
  }
}
