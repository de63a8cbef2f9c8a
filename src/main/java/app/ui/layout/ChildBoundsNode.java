package app.ui.layout;

import ea.i;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import compose.runtime.p_2;
import compose.runtime.x1_2;

import q1.k_2;

import s1.c1_2;
import s1.f_2;
import s1.t_2;

import t.j_2;

import u0.l_2;

import za.w_2;

public final class ChildBoundsNode extends l_2 implements w1.a_2, t_2 {
  public boolean measured;
  public j_2 delegate;

  /**
   * Returns null unless node.Y and measured are both true, the child's v0().Y is true, and
   * boundsProvider gives a rect. Otherwise it returns that rect, moved by the child's position
   * in the root.
   */
  public static final a1.c_2 localRectOf(ChildBoundsNode node, c1_2 childCoordinates, x1_2 boundsProvider) {
    if (node.Y && node.measured) {
      c1_2 root = f_2.s(node);
      // Child coordinates whose v0().Y is false count as absent, which yields null.
      if (!childCoordinates.v0().Y) {
        childCoordinates = null;
      }

      if (childCoordinates != null) {
        a1.c_2 rect = (a1.c_2) boundsProvider.b();
        if (rect != null) {
          // childRect.a goes into the high 32 bits and .b into the low 32, as raw float bits. For
          // a=1.0f, b=0f the offset is 0x3F80000000000000.
          a1.c_2 childRect = root.o(childCoordinates, false);
          // Offsets the provided rect by the child's top-left corner within this node
          long offset = (long) Float.floatToRawIntBits(childRect.a) << 32
              | Float.floatToRawIntBits(childRect.b) & 0xffffffffL;
          return rect.e(offset);
        } else {
          return null;
        }
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public final void O(k_2 coordinates) {
    // Stays false until the first coordinates arrive; localRectOf returns null until then.
    measured = true;
  }

  @Override
  public final boolean c0() {
    return false;
  }

  @Override
  public final Object o(
      c1_2 coordinates,
      x1_2 boundsProvider,
      i continuation
  ) {
    // Wraps the same node, coordinates and boundsProvider, and is handed to the coroutine as its
    // block.
    p_2 block =
        new p_2(
            this,
            coordinates,
            boundsProvider,
            3
        );
    Object result = w_2.e(
        new ModifierCoroutine(
            this,
            coordinates,
            boundsProvider,
            block,
            null
        ),
        continuation
    );

    // The suspended marker is passed through; any other result is replaced by Unit.INSTANCE.
    return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
  }
}
