/*
 * Runs the platform location provider under Robolectric and checks that it returns null while
 * there is no last known location, then the passive provider's last known location as a
 * GeoLocation of its latitude and longitude.
 */
package com.ixtatix.locationprovider

import android.Manifest
import android.location.Location
import android.location.LocationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.common.model.GeoLocation

@RunWith(RobolectricTestRunner::class)
class AndroidLocationProviderTest {

  @Test
  fun readsThePassiveProvidersLastFix() {
    val application = RuntimeEnvironment.getApplication()
    val provider = AndroidLocationProvider(application)
    // The permission is granted before the first read, so the null that follows comes from the
    // missing location and not from a denied permission.
    shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    assertNull(provider.getLocation())

    val fix = Location(LocationManager.PASSIVE_PROVIDER).apply {
      latitude = 55.68
      longitude = 12.57
    }
    shadowOf(application.getSystemService(LocationManager::class.java))
      .setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, fix)
    assertEquals(GeoLocation(55.68, 12.57), provider.getLocation())
  }
}
