/*
 * Value holder for a single endpoint URL; equality, hashing and the string form all depend on that
 * URL alone.
 */
package app.consent.logging;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationDataLoggingSettings {

  public final String endpointUrl;

  public ApplicationDataLoggingSettings(String endpointUrl) {
    Intrinsics.checkParameterIsNotNull(endpointUrl, "endpointUrl");
    this.endpointUrl = endpointUrl;
  }

  /**
   * Equal when it is the same instance, or another ApplicationDataLoggingSettings whose
   * endpointUrl compares equal; any other type, including null, gives false.
   */
  public boolean equals(Object o) {
    if (this != o) {
      if (o instanceof ApplicationDataLoggingSettings) {
        ApplicationDataLoggingSettings other = (ApplicationDataLoggingSettings)o;
        if (Intrinsics.areEqual(this.endpointUrl, other.endpointUrl)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Derived from the URL's hash, so two settings that compare equal always produce the same hash.
   */
  public int hashCode() {
    String url = this.endpointUrl;
    return url != null ? url.hashCode() : 0;
  }

  public String toString() {
    return "ApplicationDataLoggingSettings(endpointUrl=" + this.endpointUrl + ")";
  }
}
