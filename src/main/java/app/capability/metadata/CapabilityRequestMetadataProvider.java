/*
 * Builds the metadata that goes with capability requests. Each call returns a new
 * CapabilityRequestMetadata with fixed platform, module and system values, plus the application id
 * and version taken from the injected configuration.
 */
package app.capability.metadata;

import app.core.config.ConstantsConfigurationProvider;

import io.swagger.client.model.CapabilityRequestMetadata;

import kotlin.jvm.internal.Intrinsics;

public final class CapabilityRequestMetadataProvider {

  public final ConstantsConfigurationProvider constantsConfigurationProvider;

  public CapabilityRequestMetadataProvider(ConstantsConfigurationProvider constantsConfigurationProvider) {
    Intrinsics.checkParameterIsNotNull(constantsConfigurationProvider, "constantsConfigurationProvider");
    this.constantsConfigurationProvider = constantsConfigurationProvider;
  }

  /**
   * The configuration fields are read again on every call, and the object is new each time, so
   * callers can change their copy without affecting anyone else's.
   */
  public final CapabilityRequestMetadata createRequestMetadata() {
    CapabilityRequestMetadata metadata = new CapabilityRequestMetadata();
    metadata.setPlatform("mobile");
    metadata.setModule("mobile");
    metadata.setSystem("android");
    metadata.setApplicationId(constantsConfigurationProvider.applicationId);
    metadata.setApplicationVersion(constantsConfigurationProvider.applicationVersion);
    return metadata;
  }

}
