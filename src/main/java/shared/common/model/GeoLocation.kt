/*
 * Immutable latitude and longitude pair, with value equality from the data class.
 */
package shared.common.model

data class GeoLocation(val latitude: Double, val longitude: Double)
