package requests;

import base.ScheduledObserver;

import client.ClientConfig;

import disposables.Releasable;

import streams.Downstream;

public final class GuardedObserver extends ScheduledObserver implements ResultObserver, Releasable {

    public final Downstream downstream;

    public GuardedObserver(Downstream observer, ClientConfig parent) {
        super(parent);
        this.downstream = observer;
    }

    @Override
    public final void onNext(Object event) {
        // Events after the observer is no longer active are dropped silently.
        if (isActive()) {
            this.downstream.onNext(event);
            return;
        }
    }

    @Override
    public final void onError(Throwable event) {
        if (isActive()) {
            this.downstream.onError(event);
            return;
        }
    }


}
