/*
 * Applies the app theme in Compose. appTheme works out whether the theme is dark and picks the
 * matching scheme and CustomColors from AppColors. It supplies the CustomColors through the holder
 * from getLocalCustomColors and renders content inside a kind-0 ComposeLambda that calls
 * applyTheme. A restart scope registered at the end re-enters appTheme through restartAppTheme.
 */
package app.theme;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import f0.u_2;

import compose.runtime.l_2;
import compose.runtime.q_2;
import compose.runtime.u1;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import q0.k_2;

public final class ThemeKt {
   public static Unit applyTheme(f0.a_2 colorScheme, CustomColors customColors, Function2 content, l_2 $composer, int $changed) {
      return appTheme$lambda$1(colorScheme, customColors, content, $composer, $changed);
   }

   public static Unit restartAppTheme(boolean darkTheme, Function2 content, int $changed, int $default, l_2 $composer, int ignoredChanged) {
      return appTheme$lambda$2(darkTheme, content, $changed, $default, $composer, ignoredChanged);
   }

   public static final void appTheme(boolean darkTheme, Function2 content, l_2 $composer, int $changed, int $default) {
      Intrinsics.checkNotNullParameter(content, "content");
      q_2 composer = (q_2) $composer;
      composer.U(-821744123);
      int $dirty;
      if (($changed & 6) == 0) {
         // Example: with bit 1 of $default set, darkTheme's bits become 2 whatever its value; 4
         // needs a passed value and composer.h(darkTheme) true. content gets 32 or 16 the same way
         // from composer.i.
         $dirty = (($default & 1) == 0 && composer.h(darkTheme) ? 4 : 2) | $changed;
      } else {
         $dirty = $changed;
      }

      if (($changed & 48) == 0) {
         $dirty |= composer.i(content) ? 32 : 16;
      }

      // Example: $dirty = 18 (2 plus 16) gives 18 & 19 = 18, so composer.K receives false; $dirty
      // = 20 gives 16, so it receives true.
      if (composer.K($dirty & 1, ($dirty & 19) != 18)) {
         composer.P();
         if (($changed & 1) != 0 && !composer.w()) {
            composer.N();
         } else if (($default & 1) != 0) {
            // Follow the system night mode when no value was passed
            if ((((Configuration) composer.k(AndroidCompositionLocals_androidKt.a)).uiMode & 48) == 32) {
               // 48 masks the night bits of uiMode and 32 is the night-yes value, so both
               // undefined and night-no give the light theme.
               darkTheme = true;
            } else {
               darkTheme = false;
            }
         }

         composer.q();
         // The scheme and the CustomColors are chosen from the same flag, so a dark scheme always
         // pairs with the dark set.
         f0.a_2 colorScheme = darkTheme ? AppColors.getMaterialColors() : AppColors.getLightMaterialColors();
         CustomColors customColors;
         if (darkTheme) {
            customColors = AppColors.getDarkCustomColors();
         } else {
            customColors = AppColors.getLightCustomColors();
         }
         i0.b_2.a(
            AppColors.getLocalCustomColors().a(customColors),
            k_2.d(406299333, new ComposeLambda(colorScheme, customColors, content, 0), composer),
            composer,
            56
         );
      } else {
         composer.N();
      }

      u1 scope = composer.r();
      if (scope != null) {
         boolean finalDarkTheme = darkTheme;
         // The restart reuses the darkTheme resolved in this call, together with the original
         // $changed and $default.
         scope.d = (restartComposer, restartChanged) -> restartAppTheme(finalDarkTheme, content, $changed, $default, (l_2) restartComposer, (Integer) restartChanged);
      }
   }

   private static final Unit appTheme$lambda$1(
      f0.a_2 colorScheme,
      CustomColors customColors,
      Function2 content,
      l_2 $composer,
      int $changed
   ) {
      // shouldRun is false only when the low two bits of $changed are 2, e.g. $changed = 6; it is
      // passed with bit 1 to composer.K.
      boolean shouldRun = ($changed & 3) != 2;
      int changedBit = $changed & 1;
      q_2 composer = (q_2) $composer;
      if (composer.K(changedBit, shouldRun)) {
         // Typography is rebuilt from customColors each time this body runs.
         u_2.a(colorScheme, null, TypographyKt.createTypography(customColors), content, composer, 0);
      } else {
         composer.N();
      }

      return Unit.INSTANCE;
   }

   private static final Unit appTheme$lambda$2(
      boolean darkTheme,
      Function2 content,
      int $changed,
      int $default,
      l_2 $composer,
      int ignoredChanged
   ) {
      // Sets bit 1 of $changed before re-entering; ignoredChanged is not read.
      appTheme(darkTheme, content, $composer, i0.b_2.v($changed | 1), $default);
      return Unit.INSTANCE;
   }
}
