/*
 * Collapses the ball held by the given BallHolder toward its docked edge, doing nothing while a
 * notification label is shown.
 */
package com.lorlenix.wygamesdk.ball;

class HideBallTask implements Runnable {
    final BallHolder holder;

    HideBallTask(BallHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!holder.magnetView.isNotifying) {
            if (holder.magnetView.isLeftDocked) {
                holder.magnetView.hideToLeft();
            } else {
                holder.magnetView.hideToRight();
            }
        }
    }
}
