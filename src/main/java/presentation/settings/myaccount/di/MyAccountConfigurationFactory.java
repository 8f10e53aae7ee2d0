/*
 * Builds the MyAccountConfiguration for the My Account screen on each get() call. It pulls the
 * fragment, presenter and build config from their providers and hands them to
 * MyAccountModule.provideMyAccountConfiguration. The providers are only resolved inside get(), and
 * the module calls requireContext on the fragment, so the fragment must be attached by the time
 * get() runs.
 */
package presentation.settings.myaccount.di;

import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountConfiguration;
import com.ixtatix.remotecontrol.presentation.settings.myAccount.MyAccountFragment;

import app.core.config.RemoteControlBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import presentation.settings.myaccount.MyAccountPresenter;

public final class MyAccountConfigurationFactory implements Factory<MyAccountConfiguration> {
  public final Provider<MyAccountFragment> fragmentProvider;

  public final Provider<MyAccountPresenter> presenterProvider;

  public final Provider<RemoteControlBuildConfig> buildConfigProvider;

  public MyAccountConfigurationFactory(Provider<MyAccountFragment> fragmentProvider,
      Provider<MyAccountPresenter> presenterProvider,
      Provider<RemoteControlBuildConfig> buildConfigProvider) {
    this.fragmentProvider = fragmentProvider;
    this.presenterProvider = presenterProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public MyAccountConfiguration get() {
    MyAccountConfiguration configuration = MyAccountModule.provideMyAccountConfiguration(fragmentProvider.get(), presenterProvider.get(), buildConfigProvider.get());
    // A null from the module method stops here with a NullPointerException carrying this message,
    // so it never reaches the injection site.
    Preconditions.checkNotNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
    return configuration;
  }
}
