package com.ixtatix.remotecontrol.presentation.settings.tinnitusOverview;

/** Frequency band of a tinnitus program; the overview shows them in this order. */
public enum FrequencyType {
    LOW,
    MID,
    HIGH
}
