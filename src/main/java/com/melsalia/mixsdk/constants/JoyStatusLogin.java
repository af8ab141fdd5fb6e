/*
 * Has one constant, Initialized, the only non-null value JoyStatus can hold.
 */
package com.melsalia.mixsdk.constants;

/**
 * States of the mix SDK.
 */
public enum JoyStatusLogin {
    Initialized
}
