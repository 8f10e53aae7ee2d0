/*
 * Turns a capability response into ApplicationDataLoggingSettings as an Rx map step. The
 * response's data map is converted to a JSON object, and its "endpointUrl" string becomes the
 * settings value.
 */
package app.consent.repository;

import com.google.gson.internal.LinkedTreeMap;

import app.consent.logging.ApplicationDataLoggingSettings;
import app.support.util.AppUtils;
import io.reactivex.functions.Function;
import io.swagger.client.model.CapabilityMetadata;
import kotlin.jvm.internal.Intrinsics;

/** Reads the logging endpoint from the "applicationdatalogging" capability; a missing one fails. */
public final class CapabilityRequestHandler implements Function<CapabilityMetadata, ApplicationDataLoggingSettings> {
    public final ApplicationDataLoggingRepository repository;

    public CapabilityRequestHandler(ApplicationDataLoggingRepository repository) {
        this.repository = repository;
    }

    @Override
    public ApplicationDataLoggingSettings apply(CapabilityMetadata metadata) {
        Intrinsics.checkParameterIsNotNull(metadata, "it");
        // The cast holds only when Gson parsed the data into a LinkedTreeMap; any other shape
        // throws ClassCastException. A missing or null endpointUrl makes getString throw, and the
        // surrounding Rx chain receives that as an error.
        return new ApplicationDataLoggingSettings(
                AppUtils.getString(AppUtils.toJsonObject((LinkedTreeMap<?, ?>) metadata.getData()), "endpointUrl"));
    }
}
