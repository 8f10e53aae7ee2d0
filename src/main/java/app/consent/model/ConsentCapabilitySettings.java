/*
 * Holds the consent service URL that ConsentCapabilityRepository uses as the OneCustomerApi base
 * URL; equality, hashing and the string form all come from that URL.
 */
package app.consent.model;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentCapabilitySettings {

  public final String consentServiceUrl;

  public ConsentCapabilitySettings(String consentServiceUrl) {
    Intrinsics.checkParameterIsNotNull(consentServiceUrl, "consentServiceUrl");
    this.consentServiceUrl = consentServiceUrl;
  }

  /**
   * Two settings are equal exactly when their URLs match by String.equals, so two separate
   * instances holding the same URL text compare equal.
   */
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ConsentCapabilitySettings) {
        ConsentCapabilitySettings other = (ConsentCapabilitySettings)o;
        if (Intrinsics.areEqual(this.consentServiceUrl, other.consentServiceUrl)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Matches equals, since both depend only on consentServiceUrl, so equal settings always hash
   * alike.
   */
  public int hashCode() {
    String url = this.consentServiceUrl;
    return url != null ? url.hashCode() : 0;
  }

  public String toString() {
    return "ConsentCapabilitySettings(consentServiceUrl=" + this.consentServiceUrl + ")";
  }
}
