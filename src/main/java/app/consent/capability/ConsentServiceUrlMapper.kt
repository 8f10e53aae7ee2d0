/*
 * Turns capability metadata into consent settings by reading the consentServiceUrl attribute from
 * the response's data map, for use as an RxJava mapping function.
 */
package app.consent.capability

import app.consent.model.ConsentCapabilitySettings
import app.support.util.AppUtils
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.functions.Function
import io.swagger.client.model.CapabilityMetadata

class ConsentServiceUrlMapper<T, R>(private val repository: ConsentCapabilityRepository) :
    Function<T, R> {
    override fun apply(metadata: T): R {
        // Fails with a cast error unless given capability metadata.
        metadata as CapabilityMetadata
        val attributes = AppUtils.toJsonObject(metadata.data as LinkedTreeMap<*, *>)
        val urlValue = AppUtils.getString(attributes, "consentServiceUrl")
        return ConsentCapabilitySettings(urlValue) as R
    }
}
