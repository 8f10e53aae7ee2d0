/*
 * Keeps the phone's capabilities in an EnumSet that the constructor fills once; duplicate entries
 * collapse into one.
 */
package com.weldefen.blegenericmodule.ble.providers;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

/** The capabilities of this phone. */
public final class DeviceCapabilityProvider {
    public final Set<AndroidDeviceCapability> capabilities = EnumSet.noneOf(AndroidDeviceCapability.class);

    public DeviceCapabilityProvider(Collection<AndroidDeviceCapability> capabilities) {
        Intrinsics.checkParameterIsNotNull(capabilities, "capabilities");
        // The entries are copied, so later changes to the passed collection don't show here; an
        // empty collection leaves the set empty.
        this.capabilities.addAll(capabilities);
    }
}
