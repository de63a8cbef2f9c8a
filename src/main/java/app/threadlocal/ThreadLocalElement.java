/*
 * Coroutine context element that carries one value for a ThreadLocal. swapValue installs that
 * value on the current thread and returns the previous one, and setValue writes back whatever it
 * is given, so the two are used as a pair. Its key wraps the same ThreadLocal, so elements for one
 * ThreadLocal share a key.
 */
package app.threadlocal;

import b4.u_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ThreadLocalElement implements CoroutineContext.Element {
   public final Object value;
   public final ThreadLocal threadLocal;
   public final ThreadLocalKey key;
   @Override
   public Object fold(Object initial, Function2 operation) {
      return operation.invoke(initial, this);
   }

   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }

   public void setValue(Object oldState) {
      this.threadLocal.set(oldState);
   }

   // Installs this element's value and returns the one it replaced
   public Object swapValue(CoroutineContext context) {
      Object oldState = this.threadLocal.get();
      this.threadLocal.set(this.value);
      return oldState;
   }

   @Override
   public CoroutineContext.Key getKey() {
      return this.key;
   }

   @Override
   public CoroutineContext.Element get(CoroutineContext.Key key) {
      // Matches by key equality, so any ThreadLocalKey on an equal ThreadLocal counts; minusKey
      // below follows the same rule.
      return this.key.equals(key) ? this : null;
   }

   @Override
   public CoroutineContext minusKey(CoroutineContext.Key key) {
      return this.key.equals(key) ? EmptyCoroutineContext.INSTANCE : this;
   }

   @Override
   public String toString() {
      return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ")";
   }

   public ThreadLocalElement(u_2 value, ThreadLocal threadLocal) {
      this.value = value;
      this.threadLocal = threadLocal;
      this.key = new ThreadLocalKey(threadLocal);
   }
}
