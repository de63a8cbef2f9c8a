/*
 * Builds the app's typography as an f0.d1_2 of six g0_2 text styles whose colours come from a
 * CustomColors, so ThemeKt gets a light or dark version from the matching set. The first and fifth
 * styles take the default text colour and the rest take the subtle one. The first four use the
 * semibold font resource and the last two the regular one.
 */
package app.theme;

import c2.g0_2;

import f0.d1_2;

import f2.u_2;

import f4.h_2;

import kotlin.jvm.internal.Intrinsics;

import net.quaritor.connect.agent.R;

public final class TypographyKt {
   public static final d1_2 createTypography(CustomColors colors) {
      // A null set throws before any style is built.
      Intrinsics.checkNotNullParameter(colors, "colors");
      // The u_2 values are 600 for the first three styles and 400 for the last three.
      return new d1_2(
         new g0_2(
            colors.getTextDefaultColorPacked(),
            h_2.u(24),
            new u_2(600),
            qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_semibold)),
            0L,
            h_2.u(32),
            16646104
         ),
         new g0_2(
            colors.getTextSubtleColorPacked(),
            h_2.u(16),
            new u_2(600),
            qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_semibold)),
            h_2.u(0),
            h_2.u(28),
            16645976
         ),
         new g0_2(
            colors.getTextSubtleColorPacked(),
            h_2.u(12),
            new u_2(600),
            qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_semibold)),
            h_2.u(0),
            h_2.u(16),
            16645976
         ),
         new g0_2(
            colors.getTextSubtleColorPacked(),
            h_2.u(16),
            new u_2(400),
            qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_semibold)),
            h_2.t(0.15),
            h_2.u(24),
            16645976
         ),
         new g0_2(
            colors.getTextDefaultColorPacked(),
            h_2.u(14),
            new u_2(400),
            qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_regular)),
            h_2.u(0),
            h_2.u(20),
            16645976
         ),
         new g0_2(
            colors.getTextSubtleColorPacked(),
            h_2.u(12),
            new u_2(400),
            qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_regular)),
            h_2.t(0.4),
            h_2.u(16),
            16645976
         ),
         30478
      );
   }
}
