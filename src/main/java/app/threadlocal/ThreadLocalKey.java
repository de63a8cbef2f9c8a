/*
 * Context key standing for one ThreadLocal: keys are equal when their ThreadLocal objects are
 * equal, and hashCode follows that ThreadLocal, so equal keys hash alike.
 */
package app.threadlocal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadLocalKey implements CoroutineContext.Key {
   public final ThreadLocal threadLocal;
   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (!(object instanceof ThreadLocalKey)) {
         return false;
      } else {
         ThreadLocalKey other = (ThreadLocalKey)object;
         // Intrinsics.areEqual is null-safe, so two keys on null ThreadLocals compare equal.
         if (!Intrinsics.areEqual(this.threadLocal, other.threadLocal)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      // Throws NullPointerException when threadLocal is null.
      return this.threadLocal.hashCode();
   }

   @Override
   public String toString() {
      return "ThreadLocalKey(threadLocal=" + this.threadLocal + ")";
   }

   public ThreadLocalKey(ThreadLocal threadLocal) {
      this.threadLocal = threadLocal;
   }
}
