/*
 * Wraps one FloatingMagnetView in a final field set at construction.
 */
package com.lorlenix.wygamesdk.ball;

/**
 * Holds the ball that a task works on.
 */
class BallHolder {
    final FloatingMagnetView magnetView;

    BallHolder(FloatingMagnetView magnetView) {
        this.magnetView = magnetView;
    }
}
