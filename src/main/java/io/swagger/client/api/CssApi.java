/*
 * Retrofit interface with a single call. It POSTs a JSON body to a relative path built from two
 * values, and the reply arrives as an RxJava Observable of the parsed metadata.
 */
package io.swagger.client.api;

import io.reactivex.Observable;
import io.swagger.client.model.CapabilityMetadata;
import io.swagger.client.model.CapabilityRequestMetadata;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Client of the capability service: looks up a capability's settings by name and version. */
public interface CssApi {
    /**
     * Both values fill path segments under the Retrofit base URL. For example, capability
     * "consent" with version "1.0" posts to consent/1.0.
     */
    @Headers({"Content-Type:application/json"})
    @POST("{capability}/{version}")
    Observable<CapabilityMetadata> capabilityVersionPost(@Path("capability") String capability,
                                                         @Path("version") String version,
                                                         @Body CapabilityRequestMetadata body);
}
