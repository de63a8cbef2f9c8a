/*
 * Builds a bottom navigation bar over an InfoSection-keyed navigation graph, plus two
 * device-status entry points that host it inside appTheme. NavHost keeps the selected position as
 * state seeded from the start destination's ordinal. It passes that state and the controller to
 * NavigationBar, which emits one item per InfoSection entry, using NavItemContent for each icon
 * and label. A click navigates the controller to the section's key route and then records the
 * clicked position. Each restartable entry point registers a lambda that re-invokes it with its
 * captured arguments, and the public forwarders give ScreenContent, NavItemContent and
 * PreviewContent access to the private composables.
 */
package app.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.f_2;

import c2.g0_2;

import f0.c1_2;
import f0.y_2;

import i0.a1_2;
import i0.h1_2;
import i0.q_2;
import i0.u1;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import net.quaritor.connect.agent.R;

import q0.e_2;

import v3.r_2;
import v3.u_2;

import w.b0_2;
import w.k0_2;

public final class NavHostKt {
    /**
     * Public forwarders like this one let the Function2 classes in this package reach the private
     * composables below; each passes its arguments straight through.
     */
    public static Unit compactContent(u_2 navController, InfoSection startDestination, i0.l_2 composer, int changed) {
        return NavHostCompactContent(navController, startDestination, composer, changed);
    }

    public static a1_2 selectedIndexState(InfoSection startDestination) {
        return createSelectedIndexState(startDestination);
    }

    /**
     * PreviewContent variant 0 lands here, and navHostDefaultPreview then re-invokes
     * DeviceStatusScreen; variant 1 takes the sibling route below to DeviceStatusPreview.
     */
    public static Unit DeviceStatusScreenWrapper(int changed, i0.l_2 composer, int force) {
        return navHostDefaultPreview(changed, composer, force);
    }

    public static Unit navigationBarContent(u_2 navController, a1_2 selectedIndex, k0_2 rowScope, i0.l_2 composer, int changed) {
        return NavigationBar(navController, selectedIndex, rowScope, composer, changed);
    }

    public static Unit DeviceStatusPreviewWrapper(int changed, i0.l_2 composer, int force) {
        return navHostPreview(changed, composer, force);
    }

    /**
     * Target of the restart lambda that NavHost registers; it receives the caller's original
     * changed value, not the recomputed $changed.
     */
    public static Unit navHostRestart(u_2 navController, InfoSection startDestination, int changed, i0.l_2 composer, int force) {
        return NavHostWithDefaults(navController, startDestination, changed, composer, force);
    }

    public static Unit defaultContent(u_2 navController, InfoSection startDestination, i0.l_2 composer, int changed) {
        return navHostDefault(navController, startDestination, composer, changed);
    }

    public static Unit screenIcon(InfoSection section, i0.l_2 composer, int changed) {
        return Icon(section, composer, changed);
    }

    public static Unit screenLabel(InfoSection section, i0.l_2 composer, int changed) {
        return Label(section, composer, changed);
    }

    /**
     * Emits the navigation bar for navController with startDestination preselected. $changed gets
     * flags only where the caller left them unset: 4 or 2 for the controller when changed & 6 is
     * 0, and 32 or 16 for the destination ordinal when changed & 48 is 0. The controller's graph
     * must be set before any item is clicked, or the click handler throws.
     */
    public static final void NavHost(final u_2 navController, final InfoSection startDestination, i0.l_2 composerParam, final int changed) {
        Intrinsics.checkNotNullParameter(navController, "navController");
        Intrinsics.checkNotNullParameter(startDestination, "startDestination");
        q_2 composer = (q_2) composerParam;
        composer.U(1560437702);
        int $changed = changed;
        // Example: navHostDefault passes 48, so 48 & 6 is 0 and the controller is compared here,
        // giving 52 or 50; 48 & 48 is nonzero, so the ordinal comparison below is skipped.
        if ((changed & 6) == 0) {
            $changed |= composer.i(navController) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            $changed |= composer.e(startDestination.ordinal()) ? 32 : 16;
        }
        // 19 masks bits 16, 2 and 1, so the second argument is false only for the pattern 18:
        // $changed 50 gives 50 & 19 = 18, false, while 52 gives 16, true. When K returns false, N
        // runs instead of the bar.
        if (composer.K($changed & 1, ($changed & 19) != 18)) {
            Object[] saveableInputs = new Object[0];
            // the remembered state factory is rebuilt when the start destination changed
            boolean destinationChanged = ($changed & 0x70) == 32;
            Object stateFactory = composer.H();
            if (destinationChanged || stateFactory == i0.k_2.a) {
                stateFactory = new f_2(startDestination, 7);
                composer.d0(stateFactory);
            }
            // This state is shared with NavigationBar, which reads it on each pass to mark the
            // selected item and writes the clicked position into it.
            final a1_2 selectedIndex$delegate = (a1_2) pe.a_2.U(saveableInputs, null, (Function0) stateFactory, composer, 0, 6);
            float defaultElevation = f0.x_2.a;
            w.a_2 insets = g0.a_2.b(composer);
            int insetSides = pe.a_2.e | 0x20;
            b0_2 windowInsets = new b0_2(insets, insetSides);
            f0.k0_2.a(null, ((f0.a_2) composer.k(f0.c_2.a)).n, 0L, 0.0F, windowInsets,
                    q0.k_2.d(2041195053,
                    (Function3) (scope, nextComposer, nextChanged) -> navigationBarContent(navController, selectedIndex$delegate,
                    (k0_2) scope, (i0.l_2) nextComposer, (Integer) nextChanged), composer), composer, 196608);
        } else {
            composer.N();
        }
        // When r returns null nothing is registered; otherwise d gets a lambda that re-enters
        // NavHost through navHostRestart with the captured controller, destination and original
        // changed.
        u1 recompose = composer.r();
        if (recompose != null) {
            recompose.d = (nextComposer, force) -> navHostRestart(navController, startDestination, changed,
                    (i0.l_2) nextComposer, (Integer) force);
        }
    }

    /**
     * NavigationBar compares this value with its loop position, so the two line up as long as
     * getEntries yields sections in ordinal order; for example, ordinal 2 preselects the third
     * item.
     */
    private static final a1_2 createSelectedIndexState(InfoSection startDestination) {
        int initialIndex = startDestination.ordinal();
        return new h1_2(initialIndex);
    }

    private static final Unit NavHostWithDefaults(u_2 navController, InfoSection startDestination, int changed, i0.l_2 composer, int force) {
        // Example: a captured changed of 48 reaches NavHost as v(49), because changed | 1 sets the
        // lowest bit.
        NavHost(navController, startDestination, composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Both accessors cast to h1_2, so the state must be the kind createSelectedIndexState builds;
     * any other a1_2 implementation fails with ClassCastException.
     */
    private static final int getSelectedIndex(a1_2 selectedIndex) {
        return ((h1_2) selectedIndex).h();
    }

    private static final void setSelectedIndex(a1_2 selectedIndex, int index) {
        ((h1_2) selectedIndex).i(index);
    }

    /**
     * Runs in the bar's row scope and rebuilds every item on each pass. Here only the rowScope
     * flag is computed, as 4 or 2 when changed & 6 is 0; controller and selection changes are
     * checked per item when the click lambda is cached.
     */
    private static final Unit NavigationBar(final u_2 navController, final a1_2 selectedIndex, k0_2 rowScope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$NavigationBar");
        if ((changed & 6) == 0) {
            changed |= ((q_2) composer).g(rowScope) ? 4 : 2;
        }
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 19) != 18)) {
            Iterator iterator = InfoSection.getEntries().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object entry = iterator.next();
                int nextIndex = index + 1;
                // index turns negative only after int overflow; throwIndexOverflow throws, so the
                // throw null after it is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                final InfoSection infoSection = (InfoSection) entry;
                // Example: a stored index of 1 marks only the second entry; a stored value outside
                // the entry positions marks none.
                boolean selected = getSelectedIndex(selectedIndex) == index;
                // The non-short-circuit | runs all four calls for every item, even when an earlier
                // one already reports a change.
                boolean clickInputsChanged = composerImpl.i(navController) | composerImpl.e(infoSection.ordinal()) | composerImpl.g(selectedIndex) | composerImpl.e(index);
                Object cachedOnClick = composerImpl.H();
                if (clickInputsChanged || cachedOnClick == i0.k_2.a) {
                    // The per-item copy gives the lambda a fixed position, since index keeps
                    // advancing and Java captures only effectively final locals.
                    final int clickedIndex = index;
                    cachedOnClick = (Function0) () -> NavigationBar$lambda$3$lambda$2(navController, infoSection, clickedIndex, selectedIndex);
                    composerImpl.d0(cachedOnClick);
                }
                Function0 onClick = (Function0) cachedOnClick;
                e_2 iconContent = q0.k_2.d(-1628311007, new NavItemContent(infoSection, 0), composerImpl);
                e_2 labelContent = q0.k_2.d(10866916, new NavItemContent(infoSection, 1), composerImpl);
                // The selected icon color is a fixed b1.n_2.c. AppColors supplies primary for the
                // unselected icon and text, textLight for the indicator and primaryLight for the
                // selected text; b1.n_2.g serves both disabled slots.
                long selectedIconColor = b1.n_2.c;
                long customUnselectedIconColor = ((theme.AppColors) composerImpl.k(theme.AppColorsKt.getLocalAppColors())).getPrimary();
                long customIndicatorColor = ((theme.AppColors) composerImpl.k(theme.AppColorsKt.getLocalAppColors())).getTextLight();
                long customSelectedTextColor = ((theme.AppColors) composerImpl.k(theme.AppColorsKt.getLocalAppColors())).getPrimaryLight();
                long customUnselectedTextColor = ((theme.AppColors) composerImpl.k(theme.AppColorsKt.getLocalAppColors())).getPrimary();
                long customDisabledColor = b1.n_2.g;
                f0.a_2 colorScheme = (f0.a_2) composerImpl.k(f0.c_2.a);
                y_2 navigationBarItemColors = colorScheme.L;
                // The defaults are built once and stored in colorScheme.L, so later items and
                // passes reuse them; the disabled defaults are the unselected colors at alpha
                // 0.38.
                if (navigationBarItemColors == null) {
                    float topAppBarBottomAlpha = h0.f_2.a;
                    long defaultSelectedIconColor = f0.c_2.b(colorScheme, 15);
                    long defaultSelectedTextColor = f0.c_2.b(colorScheme, 18);
                    long defaultIndicatorColor = f0.c_2.b(colorScheme, 32);
                    int unselectedIconToken = h0.f_2.e;
                    long defaultUnselectedIconColor = f0.c_2.b(colorScheme, unselectedIconToken);
                    int unselectedTextToken = h0.f_2.f;
                    long defaultUnselectedTextColor = f0.c_2.b(colorScheme, unselectedTextToken);
                    long defaultDisabledIconColor = b1.n_2.b(0.38F, f0.c_2.b(colorScheme, unselectedIconToken));
                    long defaultDisabledTextColor = b1.n_2.b(0.38F, f0.c_2.b(colorScheme, unselectedTextToken));
                    navigationBarItemColors = new y_2(defaultSelectedIconColor, defaultSelectedTextColor, defaultIndicatorColor, defaultUnselectedIconColor, defaultUnselectedTextColor, defaultDisabledIconColor, defaultDisabledTextColor);
                    colorScheme.L = navigationBarItemColors;
                }
                // 16L marks an unspecified color, which falls back to the scheme's default
                if (selectedIconColor == 16L) {
                    selectedIconColor = navigationBarItemColors.a;
                }
                long selectedTextColor = customSelectedTextColor != 16L ? customSelectedTextColor : navigationBarItemColors.b;
                long indicatorColor = customIndicatorColor != 16L ? customIndicatorColor : navigationBarItemColors.c;
                long unselectedIconColor = customUnselectedIconColor != 16L ? customUnselectedIconColor : navigationBarItemColors.d;
                long unselectedTextColor = customUnselectedTextColor != 16L ? customUnselectedTextColor : navigationBarItemColors.e;
                long disabledIconColor = customDisabledColor != 16L ? customDisabledColor : navigationBarItemColors.f;
                long disabledTextColor = customDisabledColor != 16L ? customDisabledColor : navigationBarItemColors.g;
                // The item receives a new y_2 built from the resolved colors; changed & 14
                // forwards only bits 2, 4 and 8, which hold the rowScope flag set above.
                f0.k0_2.b(rowScope, selected, onClick, iconContent, null, false, labelContent, false,
                        new y_2(selectedIconColor, selectedTextColor, indicatorColor, unselectedIconColor, unselectedTextColor, disabledIconColor, disabledTextColor),
                        composerImpl, changed & 14 | 0x180c00);
                index = nextIndex;
            }
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * Resolves the section's key as a route in the controller's graph and navigates there. It
     * stores the clicked position only after that, so a throw leaves the selection unchanged. It
     * throws IllegalArgumentException when controllerImpl.c is null or when no destination matches
     * the route.
     */
    private static final Unit NavigationBar$lambda$3$lambda$2(u_2 navController, InfoSection infoSection, int index, a1_2 selectedIndex) {
        String route = infoSection.getKey();
        // getClass() throws NullPointerException on a null reference, so this acts as a null check
        // on navController.
        navController.getClass();
        Intrinsics.checkNotNullParameter(route, "route");
        y3.g_2 controllerImpl = navController.b;
        controllerImpl.getClass();
        if (controllerImpl.c == null) {
            String message = "Cannot navigate to " + route + ". Navigation graph has not been set for NavController " + controllerImpl + ".";
            throw new IllegalArgumentException(message.toString());
        }
        r_2 graph = controllerImpl.i();
        v3.o_2 match = graph.f(route, true, graph);
        if (match == null) {
            throw new IllegalArgumentException(androidx.activity.b_2.u("Navigation destination that matches route ", route,
                    " cannot be found in the navigation graph ").append(controllerImpl.c).toString());
        }
        v3.p_2 destination = match.L;
        Bundle bundle = destination.a(match.M);
        // If destination.a(match.M) returns null, an empty bundle is created, so the deep-link
        // intent below always has a bundle to go into.
        if (bundle == null) {
            bundle = x1.e_2.e(Arrays.copyOf(new Pair[0], 0));
        }
        int ignored = v3.p_2.P;
        String destinationRoute = (String) destination.M.e;
        String uriString;
        if (destinationRoute != null) {
            uriString = "android-app://androidx.navigation/".concat(destinationRoute);
        } else {
            uriString = "";
        }
        Intrinsics.checkNotNullParameter(uriString, "uriString");
        Uri uri = Uri.parse(uriString);
        Intrinsics.checkNotNullExpressionValue(uri, "parse(...)");
        Intent intent = new Intent();
        intent.setDataAndType(uri, null);
        intent.setAction(null);
        bundle.putParcelable("android-support-nav:controller:deepLinkIntent", intent);
        controllerImpl.k(destination, bundle, null);
        setSelectedIndex(selectedIndex, index);
        return Unit.INSTANCE;
    }

    private static final Unit Icon(InfoSection section, i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            // Loads the painter from the section's icon resource and passes the section's
            // description with it.
            f0.q_2.a(pe.a_2.S(section.getIconRes(), composerImpl, 0), section.getDescription(), null, 0L, composerImpl, 0, 12);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit Label(InfoSection section, i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            String labelText = pe.a_2.W(section.getTitleRes(), composerImpl);
            // Size and line height come from 12 and 16 through f4.h_2.u, combined with the
            // source_sans_pro_semibold font resource and weight 600.
            long fontSize = f4.h_2.u(12);
            long lineHeight = f4.h_2.u(16);
            f2.m_2 fontFamily = qa.a_2.e(qa.a_2.d(R.font.source_sans_pro_semibold));
            f2.u_2 fontWeight = new f2.u_2(600);
            c1_2.b(labelText, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, new g0_2(0L, fontSize, fontWeight, fontFamily, 0L, lineHeight, 16646105), composerImpl, 0, 65534);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * Creates a fresh controller, starts it at DEVICE_STATUS and hosts it through ScreenContent
     * variant 1 inside appTheme(false, …); the restart uses PreviewContent variant 1. The K gate
     * here is changed != 0 rather than the bit pattern the lambdas use.
     */
    public static final void DeviceStatusPreview(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(1364230106);
        if (composerImpl.K(changed & 1, changed != 0)) {
            u_2 navController = pc.d_2.N(new v3.z_2[0], composerImpl);
            InfoSection startDestination = InfoSection.DEVICE_STATUS;
            app.theme.ThemeKt.appTheme(false, q0.k_2.d(1901978904, new ScreenContent(navController, startDestination, 1), composerImpl), composerImpl, 48, 1);
        } else {
            composerImpl.N();
        }
        u1 recompose = composerImpl.r();
        if (recompose != null) {
            recompose.d = new PreviewContent(changed, 1);
        }
    }

    private static final Unit navHostDefault(u_2 navController, InfoSection startDestination, i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            // The fixed 48 makes NavHost skip its ordinal comparison and compare only the
            // controller.
            NavHost(navController, startDestination, composerImpl, 48);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit navHostPreview(int changed, i0.l_2 composer, int force) {
        DeviceStatusPreview(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Same shape as DeviceStatusPreview, except that appTheme gets true with flags 54 and 0, the
     * content is ScreenContent variant 0, and the restart uses PreviewContent variant 0.
     */
    public static final void DeviceStatusScreen(i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(1299091716);
        if (composerImpl.K(changed & 1, changed != 0)) {
            u_2 navController = pc.d_2.N(new v3.z_2[0], composerImpl);
            InfoSection startDestination = InfoSection.DEVICE_STATUS;
            app.theme.ThemeKt.appTheme(true, q0.k_2.d(833300290, new ScreenContent(navController, startDestination, 0), composerImpl), composerImpl, 54, 0);
        } else {
            composerImpl.N();
        }
        u1 recompose = composerImpl.r();
        if (recompose != null) {
            recompose.d = new PreviewContent(changed, 0);
        }
    }

    private static final Unit NavHostCompactContent(u_2 navController, InfoSection startDestination, i0.l_2 composer, int changed) {
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(changed & 1, (changed & 3) != 2)) {
            NavHost(navController, startDestination, composerImpl, 48);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit navHostDefaultPreview(int changed, i0.l_2 composer, int force) {
        DeviceStatusScreen(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }
}
