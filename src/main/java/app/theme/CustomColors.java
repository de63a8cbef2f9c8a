/*
 * Groups one theme's colours: ten long colour values and a list of gradient colours, all in final
 * fields. The public constructor forwards to a private one that rejects a null list, and copyWith
 * always builds a new object. copy$default first takes the fields chosen by a bit mask from an
 * existing instance, then calls copyWith. equals, hashCode and toString cover all eleven fields in
 * declaration order, using n_2 helpers for the long values. Each field has two getters returning
 * the same value: a plain one and one ending in Packed or List.
 */
package app.theme;

import b1.n_2;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomColors {
   public static final int $stable = 8;
   /**
    * Colours are stored as long values; equals compares them with n_2.c and toString formats them
    * with n_2.i rather than treating them as plain numbers.
    */
   private final long backgroundColor;
   private final long blockBackgroundColor;
   /**
    * The only reference field; the private constructor and copyWith both reject null for it, so it
    * is never null.
    */
   private final List<n_2> gradientColors;
   private final long dividerColor;
   private final long textDefaultColor;
   private final long textSubtleColor;
   private final long iconSubtleColor;
   private final long textSuccessColor;
   private final long textFailureColor;
   private final long navigationBarSelectedColor;
   private final long navigationBarSelectedTextColor;

   /**
    * Public entry point used by AppColors and copyWith, both of which pass null for the marker,
    * which is never read; every value is forwarded unchanged to the private constructor.
    */
   public CustomColors(long backgroundColor, long blockBackgroundColor, List gradientColors, long dividerColor, long textDefaultColor, long textSubtleColor, long iconSubtleColor, long textSuccessColor, long textFailureColor, long navigationBarSelectedColor, long navigationBarSelectedTextColor, DefaultConstructorMarker marker) {
      this(backgroundColor, blockBackgroundColor, gradientColors, dividerColor, textDefaultColor, textSubtleColor, iconSubtleColor, textSuccessColor, textFailureColor, navigationBarSelectedColor, navigationBarSelectedTextColor);
   }

   private CustomColors(long backgroundColor, long blockBackgroundColor, List<n_2> gradientColors, long dividerColor, long textDefaultColor, long textSubtleColor, long iconSubtleColor, long textSuccessColor, long textFailureColor, long navigationBarSelectedColor, long navigationBarSelectedTextColor) {
      // Throws before any field is assigned when the list is null.
      Intrinsics.checkNotNullParameter(gradientColors, "gradientColors");
      this.backgroundColor = backgroundColor;
      this.blockBackgroundColor = blockBackgroundColor;
      this.gradientColors = gradientColors;
      this.dividerColor = dividerColor;
      this.textDefaultColor = textDefaultColor;
      this.textSubtleColor = textSubtleColor;
      this.iconSubtleColor = iconSubtleColor;
      this.textSuccessColor = textSuccessColor;
      this.textFailureColor = textFailureColor;
      this.navigationBarSelectedColor = navigationBarSelectedColor;
      this.navigationBarSelectedTextColor = navigationBarSelectedTextColor;
   }

   /**
    * Bit k of mask set means field k is kept from customColors and argument k is ignored. Fields
    * count in declaration order, from bit 0 (backgroundColor) to bit 10
    * (navigationBarSelectedTextColor). Example: mask = 5 (1 | 4) keeps backgroundColor and
    * gradientColors and takes the other nine from the arguments.
    */
   public static CustomColors copy$default(
      CustomColors customColors,
      long backgroundColor,
      long blockBackgroundColor,
      List gradientColors,
      long dividerColor,
      long textDefaultColor,
      long textSubtleColor,
      long iconSubtleColor,
      long textSuccessColor,
      long textFailureColor,
      long navigationBarSelectedColor,
      long navigationBarSelectedTextColor,
      int mask,
      Object unused
   ) {
      if ((mask & 1) != 0) {
         backgroundColor = customColors.backgroundColor;
      }

      if ((mask & 2) != 0) {
         blockBackgroundColor = customColors.blockBackgroundColor;
      }

      // With bit 4 clear, a null gradientColors argument reaches copyWith and makes it throw.
      if ((mask & 4) != 0) {
         gradientColors = customColors.gradientColors;
      }

      if ((mask & 8) != 0) {
         dividerColor = customColors.dividerColor;
      }

      if ((mask & 16) != 0) {
         textDefaultColor = customColors.textDefaultColor;
      }

      if ((mask & 32) != 0) {
         textSubtleColor = customColors.textSubtleColor;
      }

      if ((mask & 64) != 0) {
         iconSubtleColor = customColors.iconSubtleColor;
      }

      if ((mask & 128) != 0) {
         textSuccessColor = customColors.textSuccessColor;
      }

      if ((mask & 256) != 0) {
         textFailureColor = customColors.textFailureColor;
      }

      if ((mask & 512) != 0) {
         navigationBarSelectedColor = customColors.navigationBarSelectedColor;
      }

      if ((mask & 1024) != 0) {
         navigationBarSelectedTextColor = customColors.navigationBarSelectedTextColor;
      }

      // The unused trailing argument is ignored and customColors is not changed; a new instance is
      // returned. Example: mask 1023 keeps every field but navigationBarSelectedTextColor, which
      // comes from the argument.
      return customColors.copyWith(backgroundColor, blockBackgroundColor, gradientColors, dividerColor, textDefaultColor, textSubtleColor, iconSubtleColor, textSuccessColor, textFailureColor, navigationBarSelectedColor, navigationBarSelectedTextColor);
   }

   /**
    * Each plain getter reads the same field as its Packed or List twin, so the two always agree.
    */
   public final long getBackgroundColor() {
      return this.backgroundColor;
   }

   public final long getNavigationBarSelectedColor() {
      return this.navigationBarSelectedColor;
   }

   public final long getNavigationBarSelectedTextColor() {
      return this.navigationBarSelectedTextColor;
   }

   public final long getBlockBackgroundColor() {
      return this.blockBackgroundColor;
   }

   public final List<n_2> getGradientColors() {
      return this.gradientColors;
   }

   /**
    * Checks fields in declaration order and returns false at the first mismatch; any other type,
    * including null, gives false.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof CustomColors)) {
         return false;
      }
      CustomColors other = (CustomColors)o;
      // Long colours go through n_2.c, while the list is compared with Intrinsics.areEqual, a
      // null-safe equals, so two lists with equal elements in the same order match.
      if (!n_2.c(this.backgroundColor, other.backgroundColor)) {
         return false;
      } else if (!n_2.c(this.blockBackgroundColor, other.blockBackgroundColor)) {
         return false;
      } else if (!Intrinsics.areEqual(this.gradientColors, other.gradientColors)) {
         return false;
      } else if (!n_2.c(this.dividerColor, other.dividerColor)) {
         return false;
      } else if (!n_2.c(this.textDefaultColor, other.textDefaultColor)) {
         return false;
      } else if (!n_2.c(this.textSubtleColor, other.textSubtleColor)) {
         return false;
      } else if (!n_2.c(this.iconSubtleColor, other.iconSubtleColor)) {
         return false;
      } else if (!n_2.c(this.textSuccessColor, other.textSuccessColor)) {
         return false;
      } else if (!n_2.c(this.textFailureColor, other.textFailureColor)) {
         return false;
      } else if (!n_2.c(this.navigationBarSelectedColor, other.navigationBarSelectedColor)) {
         return false;
      } else if (!n_2.c(this.navigationBarSelectedTextColor, other.navigationBarSelectedTextColor)) {
         return false;
      } else {
         return true;
      }
   }

   public final long getDividerColor() {
      return this.dividerColor;
   }

   public final long getTextDefaultColor() {
      return this.textDefaultColor;
   }

   public final long getTextSubtleColor() {
      return this.textSubtleColor;
   }

   /**
    * Folds all eleven fields in declaration order, the same order in which equals checks them.
    */
   @Override
   public int hashCode() {
      long background = this.backgroundColor;
      int colorHash = n_2.h;
      // Starts from Long.hashCode of the background times 31. Each androidx.activity.b_2.e call
      // then takes the running value, 31 and the next long field. The list hash is added to the
      // running value and multiplied by 31 before dividerColor joins.
      int head = androidx.activity.b_2.e(Long.hashCode(background) * 31, 31, this.blockBackgroundColor);
      int rest = androidx.activity.b_2.e(
         androidx.activity.b_2.e(
            androidx.activity.b_2.e(
               androidx.activity.b_2.e(
                  androidx.activity.b_2.e(
                     androidx.activity.b_2.e(
                        androidx.activity.b_2.e((this.gradientColors.hashCode() + head) * 31, 31, this.dividerColor),
                        31,
                        this.textDefaultColor
                     ),
                     31,
                     this.textSubtleColor
                  ),
                  31,
                  this.iconSubtleColor
               ),
               31,
               this.textSuccessColor
            ),
            31,
            this.textFailureColor
         ),
         31,
         this.navigationBarSelectedColor
      );
      // The last field is added without a final multiplication by 31.
      return Long.hashCode(this.navigationBarSelectedTextColor) + rest;
   }

   public final long getIconSubtleColor() {
      return this.iconSubtleColor;
   }

   public final long getTextSuccessColor() {
      return this.textSuccessColor;
   }

   public final long getTextFailureColor() {
      return this.textFailureColor;
   }

   /**
    * Builds from the arguments alone and reads no field of this instance; copy$default is the
    * variant that keeps chosen fields.
    */
   public final CustomColors copyWith(long backgroundColor, long blockBackgroundColor, List<n_2> gradientColors, long dividerColor, long textDefaultColor, long textSubtleColor, long iconSubtleColor, long textSuccessColor, long textFailureColor, long navigationBarSelectedColor, long navigationBarSelectedTextColor) {
      // Checks the list here, before the constructor repeats the same check.
      Intrinsics.checkNotNullParameter(gradientColors, "gradientColors");
      return new CustomColors(
         backgroundColor,
         blockBackgroundColor,
         gradientColors,
         dividerColor,
         textDefaultColor,
         textSubtleColor,
         iconSubtleColor,
         textSuccessColor,
         textFailureColor,
         navigationBarSelectedColor,
         navigationBarSelectedTextColor,
         null
      );
   }

   /**
    * The Packed getters read by AppColors and TypographyKt belong to this group.
    */
   public final long getBackgroundColorPacked() {
      return this.backgroundColor;
   }

   public final long getBlockBackgroundColorPacked() {
      return this.blockBackgroundColor;
   }

   public final long getDividerColorPacked() {
      return this.dividerColor;
   }

   public final List<n_2> getGradientColorList() {
      return this.gradientColors;
   }

   public final long getIconSubtleColorPacked() {
      return this.iconSubtleColor;
   }

   public final long getNavigationBarSelectedColorPacked() {
      return this.navigationBarSelectedColor;
   }

   public final long getNavigationBarSelectedTextColorPacked() {
      return this.navigationBarSelectedTextColor;
   }

   public final long getTextDefaultColorPacked() {
      return this.textDefaultColor;
   }

   public final long getTextFailureColorPacked() {
      return this.textFailureColor;
   }

   public final long getTextSubtleColorPacked() {
      return this.textSubtleColor;
   }

   public final long getTextSuccessColorPacked() {
      return this.textSuccessColor;
   }

   /**
    * Produces CustomColors(backgroundColor=..., ...) in field order. Each long is turned into text
    * by n_2.i, and the gradient list is appended through StringBuilder.append, so it shows the
    * list's own toString.
    */
   @Override
   public String toString() {
      String background = n_2.i(this.backgroundColor);
      String blockBackground = n_2.i(this.blockBackgroundColor);
      List<n_2> gradient = this.gradientColors;
      String divider = n_2.i(this.dividerColor);
      String textDefault = n_2.i(this.textDefaultColor);
      String textSubtle = n_2.i(this.textSubtleColor);
      String iconSubtle = n_2.i(this.iconSubtleColor);
      String textSuccess = n_2.i(this.textSuccessColor);
      String textFailure = n_2.i(this.textFailureColor);
      String navigationSelected = n_2.i(this.navigationBarSelectedColor);
      String navigationSelectedText = n_2.i(this.navigationBarSelectedTextColor);
      // Labels and values are passed in output order, and each label carries the separator left by
      // the field before it.
      StringBuilder builder = androidx.activity.b_2.v("CustomColors(backgroundColor=", background, ", blockBackgroundColor=",
            blockBackground, ", gradientColors=");
      builder.append(gradient);
      builder.append(", dividerColor=");
      builder.append(divider);
      builder.append(", textDefaultColor=");
      androidx.activity.b_2.z(builder, textDefault, ", textSubtleColor=", textSubtle, ", iconSubtleColor=");
      androidx.activity.b_2.z(builder, iconSubtle, ", textSuccessColor=", textSuccess, ", textFailureColor=");
      androidx.activity.b_2.z(builder, textFailure, ", navigationBarSelectedColor=", navigationSelected, ", navigationBarSelectedTextColor=");
      return androidx.activity.b_2.s(builder, navigationSelectedText, ")");
   }
}
