/*
 * Tells which of a pair's two aids, left or right, is meant.
 */
package com.demant.ble.domain;

public enum HearingAidSide {
    LEFT, RIGHT
}
