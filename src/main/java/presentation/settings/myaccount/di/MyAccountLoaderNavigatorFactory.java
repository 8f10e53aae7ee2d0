/*
 * Supplies a MyAccountLoaderNavigator on each get() call by fetching the loader fragment from its
 * provider and passing it to MyAccountLoaderModule.provideLoaderNavigator, rejecting a null result
 * with a NullPointerException.
 */
package presentation.settings.myaccount.di;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountLoaderFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import presentation.settings.myaccount.MyAccountLoaderNavigator;

public final class MyAccountLoaderNavigatorFactory implements Factory<MyAccountLoaderNavigator> {
  public final Provider<MyAccountLoaderFragment> viewProvider;

  public MyAccountLoaderNavigatorFactory(Provider<MyAccountLoaderFragment> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public MyAccountLoaderNavigator get() {
    // Each call makes a new navigator, and nothing in this class keeps it.
    MyAccountLoaderNavigator navigator = MyAccountLoaderModule.provideLoaderNavigator(viewProvider.get());
    Preconditions.checkNotNull(navigator, "Cannot return null from a non-@Nullable @Provides method");
    return navigator;
  }
}
