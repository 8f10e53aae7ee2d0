package shared.common.location

import shared.common.model.GeoLocation

interface LocationProvider {
  /** The device's location, or null when none is known. */
  fun getLocation(): GeoLocation?
}
