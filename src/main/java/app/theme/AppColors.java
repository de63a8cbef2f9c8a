/*
 * Holds the app's fixed light and dark colour sets, each as a CustomColors plus a material scheme
 * object of type f0.a_2. All of them are built once in the static initialiser and are only read
 * through getters after that. ThemeKt.appTheme picks the dark or light pair and supplies the
 * CustomColors to nested content through the holder returned by getLocalCustomColors.
 */
package app.theme;

import androidx.room.p0_2;

import b1.n_2;
import b1.z_2;

import compose.runtime.b3_2;
import compose.runtime.r1_2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AppColors {
   private static final CustomColors lightCustomColors;
   private static final CustomColors darkCustomColors;
   private static final f0.a_2 lightMaterialColors;
   /**
    * Used by ThemeKt.appTheme when darkTheme is true; the light counterpart is
    * lightMaterialColors.
    */
   private static final f0.a_2 materialColors;
   private static final r1_2 localCustomColors;
   /**
    * Always returns the light set, whatever theme is active; code that must follow the dark theme
    * uses getDarkCustomColors or the value supplied through getLocalCustomColors.
    */
   public static CustomColors getCustomColors() {
      return getLightCustomColorsInternal();
   }

   private static final CustomColors getLightCustomColorsInternal() {
      return lightCustomColors;
   }

   public static final f0.a_2 getMaterialColors() {
      return materialColors;
   }

   public static final f0.a_2 getLightMaterialColors() {
      return lightMaterialColors;
   }

   public static final CustomColors getDarkCustomColors() {
      return darkCustomColors;
   }

   public static final CustomColors getLightCustomColors() {
      return lightCustomColors;
   }

   public static final r1_2 getLocalCustomColors() {
      return localCustomColors;
   }

   static {
      long background = z_2.c(4294046452L);
      long blockBackground = z_2.c(4294638588L);
      List gradientColors = CollectionsKt.listOf(new n_2[] {new n_2(z_2.c(4294770671L)), new n_2(z_2.c(4293129215L)), new n_2(z_2.c(4293385727L))});
      long divider = z_2.c(4292731365L);
      long textDefault = z_2.c(4278789186L);
      // Subtle text and subtle icon use the same literal here, as do the two navigation entries
      // below; the dark set gives each of these pairs separate values.
      long textSubtle = z_2.c(4282669167L);
      long iconSubtle = z_2.c(4282669167L);
      long textSuccess = z_2.c(4281822288L);
      long textFailure = z_2.c(4289411622L);
      long navigationSelected = z_2.c(4278210252L);
      long navigationSelectedText = z_2.c(4278210252L);
      // The trailing null fills the DefaultConstructorMarker slot of the public constructor.
      lightCustomColors = new CustomColors(background, blockBackground, gradientColors, divider, textDefault, textSubtle, iconSubtle, textSuccess, textFailure, navigationSelected, navigationSelectedText, null);
      long darkBackground = z_2.c(4279638301L);
      long darkBlockBackground = z_2.c(4280428075L);
      List darkGradientColors = CollectionsKt.listOf(new n_2[] {new n_2(z_2.c(4282078249L)), new n_2(z_2.c(4280566876L)), new n_2(z_2.c(4281609034L))});
      long darkDivider = z_2.c(4281218364L);
      long darkTextDefault = z_2.c(4293323504L);
      long darkTextSubtle = z_2.c(4290167503L);
      long darkIconSubtle = z_2.c(4288654780L);
      long darkTextSuccess = z_2.c(4284135555L);
      long darkTextFailure = z_2.c(4292896337L);
      long darkNavigationSelected = z_2.c(4281894143L);
      // Same literal as darkTextDefault.
      long darkNavigationSelectedText = z_2.c(4293323504L);
      darkCustomColors = new CustomColors(darkBackground, darkBlockBackground, darkGradientColors, darkDivider, darkTextDefault, darkTextSubtle, darkIconSubtle, darkTextSuccess, darkTextFailure, darkNavigationSelected, darkNavigationSelectedText, null);
      // Must stay after lightCustomColors is assigned, since it reads that set's background.
      lightMaterialColors = f0.c_2.c(-8193, lightCustomColors.getBackgroundColorPacked());
      long darkSchemeBackground = darkCustomColors.getBackgroundColorPacked();
      // Every slot comes from h0.a_2 constants except the fourteenth, which takes the dark
      // background; h0.a_2.s fills both the first and the twentieth slots.
      materialColors = new f0.a_2(h0.a_2.s, h0.a_2.i, h0.a_2.t, h0.a_2.j, h0.a_2.d, h0.a_2.v, h0.a_2.k, h0.a_2.w, h0.a_2.l, h0.a_2.G, h0.a_2.o, h0.a_2.H, h0.a_2.p, darkSchemeBackground, h0.a_2.f, h0.a_2.x, h0.a_2.m, h0.a_2.F, h0.a_2.n, h0.a_2.s, h0.a_2.e, h0.a_2.c, h0.a_2.a, h0.a_2.g, h0.a_2.b, h0.a_2.h, h0.a_2.q, h0.a_2.r, h0.a_2.u, h0.a_2.y, h0.a_2.E, h0.a_2.z, h0.a_2.A, h0.a_2.B, h0.a_2.C, h0.a_2.D);
      // ThemeKt.appTheme calls a(...) on this holder to supply the chosen CustomColors.
      localCustomColors = new b3_2(new p0_2(1));
   }
}
