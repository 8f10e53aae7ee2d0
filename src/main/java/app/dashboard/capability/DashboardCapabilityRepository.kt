/*
 * Requests version 1.0 of the dashboard capability and turns its attribute map into a dashboard
 * model on the IO scheduler. Missing string attributes default to empty strings. A missing
 * VelnoMex flag defaults to false.
 */
package app.dashboard.capability

import app.capability.metadata.CapabilityRequestMetadataProvider
import app.dashboard.model.DashboardModel
import app.core.schedulers.SchedulersProvider
import app.support.util.AppUtils
import com.google.gson.internal.LinkedTreeMap
import io.reactivex.Single
import io.swagger.client.api.CssApi

class DashboardCapabilityRepository(private val requestMetadataProvider: CapabilityRequestMetadataProvider,
                                    private val capabilityApi: CssApi,
                                    private val schedulersProvider: SchedulersProvider) {

    fun fetchDashboard(): Single<DashboardModel> {
        // The later singleOrError fails the returned Single unless exactly one metadata item
        // arrives.
        return capabilityApi.capabilityVersionPost("hcpdashboard", "1.0", requestMetadataProvider.createRequestMetadata())
                .map { capabilityMetadata ->
                    val attributes = AppUtils.toJsonObject(capabilityMetadata.data as LinkedTreeMap<*, *>)

                    // A missing dashboard or notification URL becomes an empty string before it is
                    // passed on.
                    val dashboard = AppUtils.getNullableString(attributes, "dashboard").orEmpty()
                    val satisfactoryRatingQuestionnaireId = AppUtils.getNullableString(attributes, "satisfactoryRatingQuestionnaireId").orEmpty()
                    val notification =  AppUtils.getNullableString(attributes, "notification").orEmpty()
                    val isVelnoMexEnabled =  attributes["isVelnoMexEnabled"]?.asBoolean ?: false
                    // Only the two URL values go through ensureTrailingSlash, and the
                    // questionnaire id is passed unchanged.
                    DashboardModel(dashboard.ensureTrailingSlash(),
                        satisfactoryRatingQuestionnaireId,
                            notification.ensureTrailingSlash(),
                            isVelnoMexEnabled)

                }.singleOrError().subscribeOn(schedulersProvider.io())
    }
}
