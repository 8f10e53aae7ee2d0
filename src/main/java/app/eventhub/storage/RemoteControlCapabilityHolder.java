/*
 * Immutable wrapper around one remote control capability repository. Construction rejects a null
 * repository, so the final public field is never null once the object exists.
 */
package app.eventhub.storage;

import app.dashboard.capability.RemoteControlCapabilityRepository;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the remote control capability repository.
 */
public final class RemoteControlCapabilityHolder {

    public final RemoteControlCapabilityRepository remoteControlCapabilityRepository;

    public RemoteControlCapabilityHolder(RemoteControlCapabilityRepository remoteControlCapabilityRepository) {
        Intrinsics.checkParameterIsNotNull(remoteControlCapabilityRepository, "remoteControlCapabilityRepository");
        this.remoteControlCapabilityRepository = remoteControlCapabilityRepository;
    }
}
