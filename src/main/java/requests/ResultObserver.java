/*
 * Receives values through onNext and failures through onError.
 */
package requests;

public interface ResultObserver {

    public void onNext(Object value);

    public void onError(Throwable error);

}
