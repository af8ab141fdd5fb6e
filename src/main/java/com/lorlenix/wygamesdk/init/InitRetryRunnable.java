/*
 * Delayed retry step that sends the init request again through the subscriber's activity.
 */
package com.lorlenix.wygamesdk.init;

class InitRetryRunnable implements Runnable {
    final InitResponseSubscriber subscriber;

    InitRetryRunnable(InitResponseSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.activity.requestInit();
    }
}
