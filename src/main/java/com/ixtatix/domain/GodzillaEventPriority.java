package com.ixtatix.domain;

/** How urgently an event is sent; stored as its priority number. */
public enum GodzillaEventPriority {
    LOW(0),
    DEFAULT(1),
    HIGH(2);

    private final int priority;

    GodzillaEventPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
