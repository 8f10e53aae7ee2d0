/*
 * Holds the three objects the My Account screen is built with, all fixed at construction.
 */
package com.ixtatix.remotecontrol.presentation.settings.myAccount;

import android.content.Context;

import app.core.config.RemoteControlBuildConfig;
import kotlin.jvm.internal.Intrinsics;
import presentation.settings.myaccount.MyAccountPresenter;

/** What the My Account screen is set up with: its context, presenter and build values. */
public final class MyAccountConfiguration {
    /**
     * These fields are public and final, so readers use them directly and they can't be replaced
     * later.
     */
    public final Context context;
    public final MyAccountPresenter presenter;
    public final RemoteControlBuildConfig buildConfig;

    public MyAccountConfiguration(Context context, MyAccountPresenter presenter, RemoteControlBuildConfig buildConfig) {
        // Each null argument throws at once and names the parameter, before any field is set.
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(presenter, "presenter");
        Intrinsics.checkParameterIsNotNull(buildConfig, "buildConfig");
        this.context = context;
        this.presenter = presenter;
        this.buildConfig = buildConfig;
    }
}
