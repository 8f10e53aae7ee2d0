/*
 * Dagger factory that builds a CapabilityRequestMetadataProvider from the configuration its
 * provider supplies, through ConsentModule.provideCapabilityRequestMetadataProvider.
 */
package app.consent.di;

import app.capability.metadata.CapabilityRequestMetadataProvider;
import app.core.config.ConstantsConfigurationProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CapabilityRequestMetadataProviderFactory implements Factory {

  public final Provider<ConstantsConfigurationProvider> constantsConfigurationProvider;


  public CapabilityRequestMetadataProviderFactory(Provider<ConstantsConfigurationProvider> constantsConfigurationProvider) {

    this.constantsConfigurationProvider = constantsConfigurationProvider;
  }

  /**
   * Each call queries the configuration provider again and returns a new instance; nothing is kept
   * between calls.
   */
  public Object get() {
    CapabilityRequestMetadataProvider metadataProvider =
      ConsentModule.provideCapabilityRequestMetadataProvider(constantsConfigurationProvider.get());
    dagger.internal.Preconditions.checkNotNull(metadataProvider, "Cannot return null from a non-@Nullable @Provides method");
    return metadataProvider;
  }
}
