package app.ui.layout;

import ea.i;

import compose.runtime.p_2;
import compose.runtime.x1_2;

import s1.c1_2;

import y9.x_2;

import za.u_2;
import za.w_2;

/**
 * m makes a fresh copy bound to one receiver, and q runs that copy's body.
 */
public final class ModifierCoroutine extends i implements na.e_2 {
  public Object receiver;
  public final ChildBoundsNode owner;
  public final c1_2 coordinator;
  public final x1_2 state;
  public final p_2 block;

  public ModifierCoroutine(ChildBoundsNode value, c1_2 value1, x1_2 value2, p_2 value3,
      ca.d_2 continuation) {
    super(2, continuation);
    this.owner = value;
    this.coordinator = value1;
    this.state = value2;
    this.block = value3;
  }

  @Override
  public final Object j(Object object, Object object1) {
    // Builds the bound copy first, then runs its body.
    return ((ModifierCoroutine) m((u_2) object, (ca.d_2) object1)).q(x_2.a);
  }

  @Override
  public final ca.d_2 m(Object obj, ca.d_2 continuation) {
    ModifierCoroutine local;
    x1_2 layoutNodeAlignmentLines = this.state;
    p_2 block = this.block;
    // Each invocation gets its own instance, so receiver is never shared between runs.
    local = new ModifierCoroutine(this.owner, this.coordinator, layoutNodeAlignmentLines, block, continuation);
    local.receiver = obj;
    return local;
  }

  @Override
  public final Object q(Object obj) {
    da.a_2 arcaAlias1 = da.a_2.COROUTINE_SUSPENDED;
    x3.b_2.H(obj);
    u_2 local = (u_2) this.receiver;
    c1_2 coordinator = this.coordinator;
    x1_2 state = this.state;
    // Both calls take the same receiver. The request-bounds call is made first, and only the
    // second call's result is returned.
    w_2.s(local, null, new RequestBoundsCoroutine(this.owner, coordinator, state, null), 3);
    return w_2.s(local, null, new ComputedBoundsCoroutine(this.owner, this.block, null), 3);
  }
}
