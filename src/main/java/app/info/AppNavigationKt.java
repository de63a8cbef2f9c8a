/*
 * Builds the app's top-level screen: a scaffold whose two slot lambdas share one navigation
 * controller, and a navigation host whose graph has one destination per InfoSection entry. Each
 * destination renders its section's screen from the shared uiState. AppScreen creates the
 * controller and passes it, with the DEVICE_STATUS section, to both slot lambdas. The body slot,
 * RouteContent, caches its transition objects and graph builder in composer slots and calls
 * navHost, and buildNavGraph registers the destinations that renderScreen fills. Each composable
 * opens a group, checks the changed bitmask to choose between running and skipping, and the
 * restartable ones register a block that re-enters them with bit 0 set.
 */
package app.info;

import androidx.room.o0_2;

import animation.AnimatedScope;
import animation.EnterAnimation;
import animation.ExitAnimation;
import animation.TransitionScope;

import graphics.Shapes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import lambdas.RememberedLambdas;
import lambdas.RestartableLambda;

import layout.Padding;

import material.ScaffoldLayout;
import material.ThemeColorLocals;
import material.ThemeColors;

import navcompose.ComposableNavigator;
import navcompose.DestinationBuilder;

import navhost.NavHostSupport;

import navigation.BackStackEntry;
import navigation.GraphBuilder;
import navigation.NavigationController;
import navigation.NavigatorRegistry;
import navigation.RouteNavigator;

import runtime.ComposeContext;
import runtime.ComposeContextImpl;
import runtime.ComposeUtils;
import runtime.ObservableState;
import runtime.RestartScope;
import runtime.SlotMarker;
import runtime.Slots;

import app.theme.ThemeKt;

import ui.UiModifier;

public final class AppNavigationKt {
    // Public entry points used by lambda classes; each forwards to the private implementation below.
    public static ExitAnimation exitTransition(TransitionScope scope) {
        return exitTransitionOf(scope);
    }

    /**
     * Re-entry point for AppScreen's restart path; the implementation re-enters AppScreen with bit
     * 0 of changed set.
     */
    public static Unit appScreenRestart(ObservableState uiState, int changed, ComposeContext composer,
            int ignoredChanged) {
        return appScreenRestartImpl(uiState, changed, composer, ignoredChanged);
    }

    public static Unit composeSection(InfoSection section, ObservableState uiState, AnimatedScope scope,
            BackStackEntry entry, ComposeContext composer, int changed) {
        return renderScreen(section, uiState, scope, entry, composer, changed);
    }

    public static EnterAnimation popEnterTransition(TransitionScope scope) {
        return popEnterTransitionOf(scope);
    }

    public static Unit navGraph(ObservableState uiState, GraphBuilder builder) {
        return buildNavGraph(uiState, builder);
    }

    public static EnterAnimation enterTransition(TransitionScope scope) {
        return enterTransitionOf(scope);
    }

    /**
     * Forwards the controller and section to bottomBarContent, which hosts NavHostKt.NavHost for
     * them.
     */
    public static Unit bottomBar(NavigationController navController, InfoSection section,
            ComposeContext composer, int changed) {
        return bottomBarContent(navController, section, composer, changed);
    }

    public static Unit scaffoldContent(NavigationController navController, InfoSection section,
            ObservableState uiState, Padding innerPadding, ComposeContext composer, int changed) {
        return RouteContent(navController, section, uiState, innerPadding, composer, changed);
    }

    public static ExitAnimation popExitTransition(TransitionScope scope) {
        return popExitTransitionOf(scope);
    }

    public static Unit configurationPreviewRestart(int changed, ComposeContext composer, int ignoredChanged) {
        return configurationPreviewRestartImpl(changed, composer, ignoredChanged);
    }

    public static Unit deviceStatusPreviewRestart(int changed, ComposeContext composer, int ignoredChanged) {
        return deviceStatusPreviewRestartImpl(changed, composer, ignoredChanged);
    }

    /**
     * Preview of the first tab's content inside appTheme, with false as the theme's first
     * argument.
     */
    public static final void DeviceStatusPreview(ComposeContext composer, int changed) {
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(124930103);
        // With no parameters there is no per-argument dirty check. changed == 0 leaves the second
        // argument false, so only bit 0 from a restart can still request a run.
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            ThemeKt.appTheme(false, TabComposables.INSTANCE.getFirstTab(), composerImpl, 48, 1);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // endRestartGroup returns null when no restart scope was recorded. When a scope exists,
        // the block stored here is what re-runs this preview.
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new PreviewContent(changed, 11);
        }
    }

    private static final Unit deviceStatusPreviewRestartImpl(int changed, ComposeContext composer,
            int ignoredChanged) {
        // OR-ing in 1 sets bit 0, which these composables pass as the first argument of
        // shouldExecute.
        DeviceStatusPreview(composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Same shape as DeviceStatusPreview, but with true as the theme's first argument and the
     * second tab's content.
     */
    public static final void ConfigurationPreview(ComposeContext composer, int changed) {
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(1385206221);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            ThemeKt.appTheme(true, TabComposables.INSTANCE.getSecondTab(), composerImpl, 54, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new PreviewContent(changed, 10);
        }
    }

    private static final Unit configurationPreviewRestartImpl(int changed, ComposeContext composer,
            int ignoredChanged) {
        ConfigurationPreview(composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void AppScreen(ObservableState uiState, ComposeContext composer, int changed) {
        Intrinsics.checkNotNullParameter(uiState, "uiState");
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(949387194);
        int dirty;
        // When bits 1-2 of changed are both clear, the composer is asked whether uiState changed.
        // Example: changed = 0 with an unchanged uiState gives dirty = 2, so (dirty & 3) != 2 is
        // false and the else branch can skip. A changed uiState gives dirty = 4, which makes the
        // second argument true.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // No extra navigators are passed. The one controller built here is captured by both
            // scaffold lambdas below, so they drive the same back stack.
            NavigationController navController = NavHostSupport.rememberNavController(new RouteNavigator[0],
                    composerImpl);
            // DEVICE_STATUS goes to both lambdas; in RouteContent its key becomes the route handed
            // to navHost.
            InfoSection section = InfoSection.DEVICE_STATUS;
            // The first remembered lambda wraps a ScreenContent built from the same controller and
            // section. The last one receives the scaffold's inner padding and forwards it, with
            // uiState, to scaffoldContent.
            ScaffoldLayout.scaffold(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.b_2.b,
                    ((ThemeColors) composerImpl.consume(ThemeColorLocals.COLORS)).background, Shapes.RECTANGLE),
                    null, RememberedLambdas.remember(-1087490561, new ScreenContent(navController, section, 2),
                    composerImpl), null,
                    null, 0, 0L, 0L, null,
                    RememberedLambdas.remember(1633504713,
                    (Function3) (padding, contentComposer, contentChanged) -> scaffoldContent(navController, section,
                    uiState, (Padding) padding, (ComposeContext) contentComposer, (Integer) contentChanged),
                    composerImpl), composerImpl, 805306752);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart block keeps uiState and the original changed value, not the computed
            // dirty bits.
            scope.block = new DeferredContent(uiState, changed, 2);
        }
    }

    private static final Unit bottomBarContent(NavigationController navController, InfoSection section,
            ComposeContext composer, int changed) {
        // No parameter of its own is compared here. (changed & 3) != 2 is false only when the
        // caller reported bit 1 set and bit 0 clear.
        boolean shouldRun = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            NavHostKt.NavHost(navController, section, composerImpl, 48);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit RouteContent(NavigationController navController, InfoSection section,
            ObservableState uiState, Padding innerPadding, ComposeContext composer, int changed) {
        Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
        // innerPadding is this lambda's first argument, so bits 1-2 describe it. Example: changed
        // = 0x10 with unchanged padding becomes 0x12, and 0x12 & 0x13 == 18 makes shouldRun false.
        // Changed padding gives 0x14, which masks to 0x10, so shouldRun is true.
        if ((changed & 6) == 0) {
            changed |= ((ComposeContextImpl) composer).changed(innerPadding) ? 4 : 2;
        }
        boolean shouldRun = (changed & 0x13) != 18;
        int forceFlag = changed & 1;
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            String route = section.getKey();
            UiModifier contentPadding = androidx.compose.foundation.layout.a_2.a(innerPadding);
            // rememberedValue takes no key, so each call reads the next slot in sequence. The four
            // transition objects and the builder must be read and written in this fixed order on
            // every pass.
            Object popEnterCached = composerImpl.rememberedValue();
            SlotMarker empty = Slots.EMPTY;
            // Slots.EMPTY marks a slot that has never been written, so each transition object is
            // created on the first pass and reused on later ones.
            if (popEnterCached == empty) {
                popEnterCached = new o0_2(2);
                composerImpl.updateRememberedValue(popEnterCached);
            }
            Function1 popEnterTransition = (Function1) popEnterCached;
            Object popExitCached = composerImpl.rememberedValue();
            if (popExitCached == empty) {
                popExitCached = new o0_2(3);
                composerImpl.updateRememberedValue(popExitCached);
            }
            Function1 popExitTransition = (Function1) popExitCached;
            Object enterCached = composerImpl.rememberedValue();
            if (enterCached == empty) {
                enterCached = new o0_2(4);
                composerImpl.updateRememberedValue(enterCached);
            }
            Function1 enterTransition = (Function1) enterCached;
            Object exitCached = composerImpl.rememberedValue();
            if (exitCached == empty) {
                exitCached = new o0_2(5);
                composerImpl.updateRememberedValue(exitCached);
            }
            Function1 exitTransition = (Function1) exitCached;
            // The builder is the only cached object tied to uiState. A new one is stored whenever
            // uiState is reported changed, so the graph is built from the current state object.
            boolean stateChanged = composerImpl.changed(uiState);
            Object builderCached = composerImpl.rememberedValue();
            if (stateChanged || builderCached == empty) {
                builderCached = new androidx.room.x_2(uiState, 3);
                composerImpl.updateRememberedValue(builderCached);
            }
            // The section key goes in as the host's route and the padded modifier as its modifier,
            // followed by the four cached transitions and the builder in that order.
            NavHostSupport.navHost(navController, route, contentPadding, null, popEnterTransition, popExitTransition,
                    enterTransition, exitTransition, (Function1) builderCached, composerImpl, 115015728);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Receives the host's GraphBuilder and registers one destination per InfoSection entry, in the
     * order getEntries returns them. Each destination is keyed by that section's getKey() and
     * renders through composeSection.
     */
    private static final Unit buildNavGraph(ObservableState uiState, GraphBuilder graphBuilder) {
        Intrinsics.checkNotNullParameter(graphBuilder, "$this$NavHost");
        for (InfoSection section : (Iterable<InfoSection>) InfoSection.getEntries()) {
            String route = section.getKey();
            // Each lambda captures its own loop section, so a destination renders the section it
            // was registered under.
            Function4 content = (scope, entry, entryComposer, entryChanged) -> composeSection(section, uiState,
                    (AnimatedScope) scope, (BackStackEntry) entry, (ComposeContext) entryComposer,
                    (Integer) entryChanged);
            RestartableLambda lambda = new RestartableLambda(1783733807, true, content);
            NavigatorRegistry navigators = graphBuilder.navigators;
            // getClass only forces a NullPointerException if the registry is null.
            navigators.getClass();
            // The navigator is looked up by its Kotlin class. The cast fails if the registry holds
            // another type under that key.
            ComposableNavigator navigator = (ComposableNavigator) navigators.get(
                    NavHostSupport.kotlinClassOf(ComposableNavigator.class));
            DestinationBuilder builder = new DestinationBuilder(navigator, route, lambda);
            // One destination is added per loop pass, so the graph gets as many destinations as
            // InfoSection has entries.
            graphBuilder.destinations.add(builder.build());
        }
        return Unit.INSTANCE;
    }

    /**
     * Maps a destination's section to its screen; each of the three known sections is given the
     * shared uiState and a changed value of 0.
     */
    private static final Unit renderScreen(InfoSection section, ObservableState uiState,
            AnimatedScope animatedScope, BackStackEntry backStackEntry, ComposeContext composer, int changed) {
        Intrinsics.checkNotNullParameter(animatedScope, "$this$composable");
        Intrinsics.checkNotNullParameter(backStackEntry, "it");
        // Each branch wraps its screen in a replace group with its own key and closes it with
        // endGroup(false) before leaving, so starts and ends stay paired.
        switch (section) {
            case DEVICE_STATUS:
                {
                    ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                    composerImpl.startReplaceGroup(476240522);
                    StatusScreenKt.StatusScreen(uiState, composerImpl, 0);
                    composerImpl.endGroup(false);
                    break;
                }
            case CONFIGURATION:
                {
                    ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                    composerImpl.startReplaceGroup(476243115);
                    InfoScreens.InfoScreen(uiState, composerImpl, 0);
                    composerImpl.endGroup(false);
                    break;
                }
            case SUPPORT:
                {
                    ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                    composerImpl.startReplaceGroup(476245541);
                    SupportScreenKt.SupportScreen(uiState, composerImpl, 0);
                    composerImpl.endGroup(false);
                    break;
                }
            // A section outside the three handled ones still opens and closes its group before
            // throwing, so the group pairing holds even on this path.
            default:
                {
                    ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
                    composerImpl.startReplaceGroup(476238402);
                    composerImpl.endGroup(false);
                    throw new androidx.fragment.app.e_2(7);
                }
        }
        return Unit.INSTANCE;
    }

    /**
     * All four transition functions ignore the scope after the null check and return NONE.
     */
    private static final EnterAnimation enterTransitionOf(TransitionScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$NavHost");
        return EnterAnimation.NONE;
    }

    private static final ExitAnimation exitTransitionOf(TransitionScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$NavHost");
        return ExitAnimation.NONE;
    }

    private static final EnterAnimation popEnterTransitionOf(TransitionScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$NavHost");
        return EnterAnimation.NONE;
    }

    private static final ExitAnimation popExitTransitionOf(TransitionScope scope) {
        Intrinsics.checkNotNullParameter(scope, "$this$NavHost");
        return ExitAnimation.NONE;
    }

    /**
     * Called through appScreenRestart. Setting bit 0 before re-entering puts the force flag into
     * AppScreen's shouldExecute check.
     */
    private static final Unit appScreenRestartImpl(ObservableState uiState, int changed,
            ComposeContext composer, int ignoredChanged) {
        AppScreen(uiState, composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
