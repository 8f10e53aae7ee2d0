/*
 * Stores the metadata provider and CssApi it is built with and rejects null for either; it defines
 * no methods beyond the constructor.
 */
package app.consent.repository;

import app.capability.metadata.CapabilityRequestMetadataProvider;

import io.swagger.client.api.CssApi;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationDataLoggingRepository {

  public final CapabilityRequestMetadataProvider metadataProvider;
  public final CssApi capabilityApi;

  /**
   * ApplicationDataLoggingRepositoryFactory may pass in a CssApi built for a custom backend
   * environment in place of the injected one.
   */
  public ApplicationDataLoggingRepository(CapabilityRequestMetadataProvider capabilityRequestMetadataProvider,
                                          CssApi capabilityApi) {
    Intrinsics.checkParameterIsNotNull(capabilityRequestMetadataProvider, "capabilityRequestMetadataProvider");
    Intrinsics.checkParameterIsNotNull(capabilityApi, "capabilityApi");
    this.metadataProvider = capabilityRequestMetadataProvider;
    this.capabilityApi = capabilityApi;
  }
}
