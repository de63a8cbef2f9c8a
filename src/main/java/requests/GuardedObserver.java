/*
 * Forwards onNext and onError to the downstream only while the ScheduledObserver base reports
 * isActive; anything arriving otherwise is dropped.
 */
package requests;

import base.ScheduledObserver;

import client.ClientConfig;

import disposables.Releasable;

import streams.Downstream;

public final class GuardedObserver extends ScheduledObserver implements ResultObserver, Releasable {

    public final Downstream downstream;

    public GuardedObserver(Downstream downstream, ClientConfig config) {
        super(config);
        this.downstream = downstream;
    }

    @Override
    public final void onNext(Object value) {
        // A value arriving after the observer stops being active is discarded, not buffered.
        if (isActive()) {
            this.downstream.onNext(value);
            return;
        }
    }

    @Override
    public final void onError(Throwable error) {
        if (isActive()) {
            this.downstream.onError(error);
            return;
        }
    }


}
