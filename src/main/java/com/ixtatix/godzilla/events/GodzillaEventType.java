package com.ixtatix.godzilla.events;

/** The kind of a logged event. */
public enum GodzillaEventType {
    USAGE,
    TECHNICAL
}
