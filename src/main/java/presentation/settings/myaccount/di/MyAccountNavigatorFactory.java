/*
 * Supplies a MyAccountNavigator on each get() call. It resolves the NavigatorProvider and the My
 * Account fragment and passes them to MyAccountModule.provideMyAccountNavigator.
 * navigatorProviderProvider yields the NavigatorProvider object itself, not a navigator. A null
 * result is rejected with a NullPointerException.
 */
package presentation.settings.myaccount.di;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import navigation.NavigatorProvider;
import presentation.settings.myaccount.MyAccountNavigator;

public final class MyAccountNavigatorFactory implements Factory<MyAccountNavigator> {
  public final Provider<NavigatorProvider> navigatorProviderProvider;

  public final Provider<MyAccountFragment> viewProvider;

  public MyAccountNavigatorFactory(Provider<NavigatorProvider> navigatorProviderProvider,
      Provider<MyAccountFragment> viewProvider) {
    this.navigatorProviderProvider = navigatorProviderProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public MyAccountNavigator get() {
    MyAccountNavigator navigator = MyAccountModule.provideMyAccountNavigator(navigatorProviderProvider.get(), viewProvider.get());
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
    return navigator;
  }
}
