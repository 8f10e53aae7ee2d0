/*
 * Reports the device's last passive location fix as a latitude and longitude pair, or null when
 * none exists or permission is denied.
 */
package com.ixtatix.locationprovider

import android.content.Context
import android.location.LocationManager
import shared.common.location.LocationProvider
import shared.common.model.GeoLocation

class AndroidLocationProvider(context: Context) : LocationProvider {

    /**
     * Resolved on first use, so constructing the provider never touches the system service.
     */
    private val locationManager by lazy {
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun getLocation(): GeoLocation? = try {
        // The passive provider only returns fixes already obtained elsewhere, so this can be null.
        locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)?.let {
            GeoLocation(
                it.latitude,
                it.longitude
            )
        }
    } catch (e: SecurityException) {
        // Without location permission no location is available.
        null
    }
}
