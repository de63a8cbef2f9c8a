/*
 * A two-argument coroutine that ChildBoundsNode builds with a null continuation and no receiver. j
 * calls m to make a fresh copy bound to the given scope, then runs q on that copy with Unit. q
 * passes two new coroutine objects to w_2.s on the stored scope, in order: one carrying the owner,
 * coordinator and bounds provider, and one carrying the owner and block.
 */
package app.ui.layout;

import ea.i;

import kotlin.Unit;

import compose.runtime.p_2;
import compose.runtime.x1_2;

import s1.c1_2;

import za.u_2;
import za.w_2;

public final class ModifierCoroutine extends i implements na.e_2 {
  public Object receiver;
  public final ChildBoundsNode owner;
  public final c1_2 coordinator;
  public final x1_2 boundsProvider;
  public final p_2 block;

  public ModifierCoroutine(ChildBoundsNode owner, c1_2 coordinator, x1_2 boundsProvider, p_2 block,
      ca.d_2 continuation) {
    super(2, continuation);
    this.owner = owner;
    this.coordinator = coordinator;
    this.boundsProvider = boundsProvider;
    this.block = block;
  }

  @Override
  public final Object j(Object scope, Object continuation) {
    return ((ModifierCoroutine) m((u_2) scope, (ca.d_2) continuation)).q(Unit.INSTANCE);
  }

  @Override
  public final ca.d_2 m(Object scope, ca.d_2 continuation) {
    ModifierCoroutine copy;
    copy = new ModifierCoroutine(this.owner, this.coordinator, this.boundsProvider, this.block, continuation);
    // Only copies made here get a receiver, and q casts it to the scope, so q must run on such a
    // copy.
    copy.receiver = scope;
    return copy;
  }

  @Override
  public final Object q(Object result) {
    x3.b_2.H(result);
    u_2 scope = (u_2) this.receiver;
    w_2.s(scope, null, new RequestBoundsCoroutine(this.owner, this.coordinator, this.boundsProvider, null), 3);
    // Returns the result of the second w_2.s call; the first call's result is dropped.
    return w_2.s(scope, null, new ComputedBoundsCoroutine(this.owner, this.block, null), 3);
  }
}
