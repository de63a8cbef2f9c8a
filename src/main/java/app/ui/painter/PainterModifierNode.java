/*
 * Measures and draws a painter as a layout node. Sizes are packed into a long as two floats, with
 * width in the high 32 bits and height in the low 32. Measuring in c picks child constraints,
 * either from the painter's size scaled by contentScale and fitted to the incoming constraints or
 * from the constraints alone. Drawing in a0 scales, rounds and aligns the painter's size within
 * the draw area, and shifts the canvas for the painter call.
 */
package app.ui.painter;

import androidx.compose.ui.geometry.InlineClassHelperKt;

import b1.i;

import c0.g_2;

import d1.c_2;

import q1.a0_2;
import q1.f0_2;
import q1.h_2;
import q1.k0_2;
import q1.y_2;

import s1.g0_2;
import s1.m_2;
import s1.u_2;

import u0.e_2;
import u0.l_2;

/**
 * Draws the painter into the draw pass.
 */
public final class PainterModifierNode extends l_2
  implements u_2, m_2 {

  public f1.b_2 painter;
  /**
   * When true and painter.d() is not UnspecifiedPackedFloats, measuring starts from the painter's
   * size instead of the constraints.
   */
  public boolean sizeToIntrinsics;
  public e_2 alignment;
  public h_2 contentScale;
  /**
   * Passed unchanged to painter.c, together with colorFilter, on every draw.
   */
  public float alpha;
  public i colorFilter;

  /**
   * A size equal to UnspecifiedPackedFloats counts as unspecified, before any bit test.
   */
  public static boolean isWidthSpecified(long size) {
    boolean isUnspecified = a1.e_2.a(size, InlineClassHelperKt.UnspecifiedPackedFloats);
    if (isUnspecified) {
      return false;
    }
    int widthNativeBits = (int) (size >> 32L);
    float floatWidth = Float.intBitsToFloat(widthNativeBits);
    int widthNativeBits2 = Float.floatToRawIntBits(floatWidth);
    // Clearing the sign bit and comparing with 2139095040, the bit pattern of positive infinity,
    // keeps finite widths. For example, 100f has bits 1120403456 and passes, while infinity and
    // NaN fail.
    int widthFloatBits = widthNativeBits2 & 2147483647;
    return widthFloatBits < 2139095040;
  }

  public static boolean isHeightSpecified(long size) {
    boolean isUnspecified = a1.e_2.a(size, InlineClassHelperKt.UnspecifiedPackedFloats);
    if (isUnspecified) {
      return false;
    }
    int heightNativeBits = (int) (size & 0xFFFFFFFFL);
    float floatHeight = Float.intBitsToFloat(heightNativeBits);
    int heightNativeBits2 = Float.floatToRawIntBits(floatHeight);
    int heightFloatBits = heightNativeBits2 & 2147483647;
    return heightFloatBits < 2139095040;
  }

  @Override
  public final void a0(g0_2 scope) {
    c_2 drawer = scope.L;
    long intrinsicSize = painter.d();
    float srcWidth;
    float srcHeight;
    boolean specified;
    specified = isWidthSpecified(intrinsicSize);
    // Each axis falls back separately to the draw area from drawer.N() when the painter leaves it
    // unspecified. An infinite painter width with a 300-wide area gives srcWidth 300.
    if (specified) {
      int widthBits = (int) (intrinsicSize >> 32L);
      srcWidth = Float.intBitsToFloat(widthBits);
    } else {
      long drawSize = drawer.N();
      int drawWidthBits = (int) (drawSize >> 32L);
      srcWidth = Float.intBitsToFloat(drawWidthBits);
    }

    specified = isHeightSpecified(intrinsicSize);
    if (specified) {
      int heightBits = (int) (intrinsicSize & 0xFFFFFFFFL);
      srcHeight = Float.intBitsToFloat(heightBits);
    } else {
      long drawSize = drawer.N();
      int drawHeightBits = (int) (drawSize & 0xFFFFFFFFL);
      srcHeight = Float.intBitsToFloat(drawHeightBits);
    }

    long srcSize =
      (long) Float.floatToRawIntBits(srcWidth) << 32L
        | Float.floatToRawIntBits(srcHeight) & 0xFFFFFFFFL;

    long scaledSize;
    // A zero-width or zero-height draw area skips contentScale and uses 0L, which packs 0f by 0f.
    if (Float.intBitsToFloat((int) (drawer.N() >> 32L)) == 0.0F
        || Float.intBitsToFloat((int) (drawer.N() & 0xFFFFFFFFL)) == 0.0F) {
      scaledSize = 0L;
    } else {
      scaledSize = k0_2.g(srcSize, contentScale.a(srcSize, drawer.N()));
    }

    // The alignment takes integer sizes, so a scaled size of 120.6 by 80.4 rounds to 121 by 80.
    int roundedWidth = Math.round(
      Float.intBitsToFloat(
        (int) (
          scaledSize >> 32
        )
      )
    );
    float scaledHeight = Float.intBitsToFloat(
      (int) scaledSize & -1
    );
    int roundedHeight = Math.round(
      scaledHeight
    );
    long roundedScaledSize =
      (long) roundedWidth << 32
              | (long) roundedHeight & 4294967295L;

    long roundedDrawSize =
      (long) Math.round(
      Float.intBitsToFloat(
          (int) (
            drawer.N() >> 32
        )
      )
    ) << 32
            | (long) Math.round(
      Float.intBitsToFloat(
          (int) (
          drawer.N()
            &
            -1
        )
      )
    ) & 4294967295L;

    long alignedPosition = this.alignment.a(roundedScaledSize, roundedDrawSize, scope.getLayoutDirection());

    // The aligned result packs ints, not floats: the high half is the x offset and the low half is
    // the y offset.
    int offsetX = (int) (
      alignedPosition
    >> (
      long
    ) 32);
    int offsetY = (int) (
      alignedPosition
        &
        0xFFFFFFFFL
    );
    ((ff.l_2) drawer.M.M)
      .B(
        (float) offsetX,
        (float) offsetY
      );
    // The finally block undoes the translation even if painter.c throws, so later drawing in this
    // scope is not left shifted.
    try {
      painter.c(scope, scaledSize, this.alpha, this.colorFilter);
    } finally {
      ((ff.l_2) drawer.M.M)
        .B(
          -(float) offsetX,
          -(float) offsetY
        );
    }

    scope.a();
  }

  @Override
  public final a0_2 c(s1.k0_2 scope, y_2 measurable, long constraints) {
    boolean hasBoundedSize = n2.a_2.d(constraints) && n2.a_2.c(constraints);
    boolean hasFixedSize = n2.a_2.f(constraints) && n2.a_2.e(constraints);
    long adjustedConstraints;
    // The painter's size drives measuring when sizeToIntrinsics holds with a specified painter
    // size, or when hasBoundedSize is false, but never when hasFixedSize is true.
    if ((sizeToIntrinsics && painter.d() != InlineClassHelperKt.UnspecifiedPackedFloats || !hasBoundedSize) && !hasFixedSize) {
      long intrinsicSize = painter.d();
      // Unspecified painter axes fall back to values that n2.a_2.j and n2.a_2.i read from the
      // constraints.
      int intrinsicWidth = isWidthSpecified(intrinsicSize)
        ? Math.round(Float.intBitsToFloat((int) (intrinsicSize >> 32)))
        : n2.a_2.j(constraints);
      int intrinsicHeight = isHeightSpecified(intrinsicSize)
        ? Math.round(Float.intBitsToFloat((int) (intrinsicSize & 0xFFFFFFFFL)))
        : n2.a_2.i(constraints);
      int constrainedWidth = n2.b_2.f(intrinsicWidth, constraints);
      int constrainedHeight = n2.b_2.e(intrinsicHeight, constraints);
      // The int results are converted to floats before packing, so this long uses the same float
      // layout as painter sizes.
      long scaledSize = (long) Float.floatToRawIntBits(constrainedWidth) << 32
        | Float.floatToRawIntBits(constrainedHeight) & 0xFFFFFFFFL;
      // Only in the sizeToIntrinsics case is the painter's own size scaled by contentScale into
      // the fitted size. A zero axis again yields 0L.
      if (sizeToIntrinsics && painter.d() != InlineClassHelperKt.UnspecifiedPackedFloats) {
        float srcWidth = !isWidthSpecified(painter.d())
          ? Float.intBitsToFloat((int) (scaledSize >> 32))
          : Float.intBitsToFloat((int) (painter.d() >> 32));
        float srcHeight = !isHeightSpecified(painter.d())
          ? Float.intBitsToFloat((int) (scaledSize & 0xFFFFFFFFL))
          : Float.intBitsToFloat((int) (painter.d() & 0xFFFFFFFFL));
        long srcSize = (long) Float.floatToRawIntBits(srcWidth) << 32
          | Float.floatToRawIntBits(srcHeight) & 0xFFFFFFFFL;
        if (Float.intBitsToFloat((int) (scaledSize >> 32)) == 0.0F
            || Float.intBitsToFloat((int) (scaledSize & 0xFFFFFFFFL)) == 0.0F) {
          scaledSize = 0L;
        } else {
          scaledSize = k0_2.g(srcSize, contentScale.a(srcSize, scaledSize));
        }
      }
      // The scaled size is rounded per axis and passed through n2.b_2 with the constraints again
      // before the child constraints are built.
      adjustedConstraints = n2.a_2.a(constraints,
        n2.b_2.f(Math.round(Float.intBitsToFloat((int) (scaledSize >> 32))), constraints), 0,
        n2.b_2.e(Math.round(Float.intBitsToFloat((int) (scaledSize & 0xFFFFFFFFL))), constraints), 0, 10);
    } else {
      adjustedConstraints = n2.a_2.a(constraints, n2.a_2.h(constraints), 0, n2.a_2.g(constraints), 0, 10);
    }
    // The node reports exactly the child's measured width and height.
    f0_2 placeable = measurable.p(adjustedConstraints);
    int width = placeable.L;
    int height = placeable.M;
    g_2 placementBlock = new g_2(placeable, 7);
    return scope.y(width, height, z9.u_2.L, placementBlock);
  }

  @Override
  public final String toString() {
    return "PainterModifier(painter=" + this.painter + ", sizeToIntrinsics=" + this.sizeToIntrinsics + ", alignment=" + this.alignment + ", alpha=" + this.alpha + ", colorFilter=" + this.colorFilter + ')';
  }

  @Override
  public final boolean c0() {
    return false;
  }
}
