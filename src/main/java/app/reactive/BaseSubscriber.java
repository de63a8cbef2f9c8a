/*
 * Abstract subscriber that also listens for errors and adds an abstract boolean filter on
 * messages; subclasses supply every callback.
 */
package app.reactive;

import streams.Subscriber;

import listeners.ErrorListener;

public abstract class BaseSubscriber implements Subscriber,ErrorListener{

     public abstract boolean filter(Object message);

     @Override
     public abstract void onComplete();

     @Override
     public abstract void onSubscribe(Subscriber subscriber);

     @Override
     public abstract void onNext(Object value);

     @Override
     public abstract void onError(Throwable error);
}
