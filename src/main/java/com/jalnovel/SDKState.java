/*
 * Declaration order sets ordinal(), so compareTo ranks StateDefault lowest and StateLogined
 * highest.
 */
package com.jalnovel;

/**
 * The channel's progress; the order counts.
 */
public enum SDKState {
    StateDefault,
    StateInited,
    StateLogin,
    StateLogined
}
