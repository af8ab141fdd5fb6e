/*
 * Declares the single start hook that a presenter exposes.
 */
package com.lorlenix.wygamesdk.base;

public interface BasePresenter {
    void onStart();
}
