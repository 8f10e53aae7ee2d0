package com.demant.ble.domain;

/** State of a HearingAidPair. */
public enum PairStatus {
    MISSING_LEFT, MISSING_RIGHT, MATCHING_PAIR, NOT_MATCHING
}
