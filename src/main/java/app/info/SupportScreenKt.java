/*
 * Renders the support screen and opens its external links. SupportScreen lays out a scrolling
 * column with a spacer, a title and one category block. CategoryBlockContent fills that block with
 * the app icon, the app name and the agent version read from uiState, followed by four link rows
 * separated by dividers. StringButton resolves a string resource to a URL and remembers an
 * ActionTask of kind 0, which calls back into launchUrl and openUrl to start a view intent through
 * the platform link opener. The previews wrap LinkSection content in the app theme, and each
 * restartable composable registers a block that re-enters it with bit 0 of changed set.
 */
package app.info;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import font.FontSet;
import font.Weight;

import fonts.FontLoader;

import graphics.ColorValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import lambdas.RememberedLambdas;

import layout.Arrangements;
import layout.ColumnContentScope;
import layout.ColumnLayout;
import layout.ColumnPolicy;
import layout.VerticalArrangement;

import material.IconButtons;
import material.IconElements;
import material.TextElements;

import net.quaritor.connect.agent.MainViewState;
import net.quaritor.connect.agent.R;

import node.NodeFactory;
import node.NodeOps;
import node.NodeUpdater;
import node.UiNode;

import painting.ImagePainter;

import platform.ContextLinkOpener;
import platform.LinkOpener;
import platform.PlatformLocals;

import resources.ResourceReader;

import runtime.ComposeContext;
import runtime.ComposeContextImpl;
import runtime.ComposeUtils;
import runtime.LocalValueMap;
import runtime.ObservableState;
import runtime.RestartScope;
import runtime.Slots;

import scroll.ScrollPosition;

import text.TextAppearance;

import app.theme.AppColors;
import app.theme.CustomColors;
import app.theme.ThemeKt;

import ui.Alignments;
import ui.BaseModifier;
import ui.HorizontalAlignment;
import ui.ModifierMaterializer;
import ui.UiModifier;

import units.TextSizes;

public final class SupportScreenKt {
    // Public entry points used by lambda classes; each forwards to the private implementation below.
    public static Unit supportScreenRestart(ObservableState uiState, int changed, ComposeContext composer,
            int ignoredChanged) {
        return supportScreenRestartImpl(uiState, changed, composer, ignoredChanged);
    }

    public static Unit supportCategory(ObservableState uiState, ColumnContentScope scope,
            ComposeContext composer, int changed) {
        return CategoryBlockContent(uiState, scope, composer, changed);
    }

    /**
     * Entry point that ActionTask kind 0 calls with the opener and URL it captured.
     */
    public static Unit launchUrl(LinkOpener linkOpener, String url) {
        return openUrl(linkOpener, url);
    }

    public static Unit supportScreenPreviewRestart(int changed, ComposeContext composer, int ignoredChanged) {
        return supportScreenPreviewRestartImpl(changed, composer, ignoredChanged);
    }

    public static Unit supportScreenPreviewAltRestart(int changed, ComposeContext composer, int ignoredChanged) {
        return supportScreenPreviewAltRestartImpl(changed, composer, ignoredChanged);
    }

    public static Unit stringButtonRestart(int urlRes, int changed, ComposeContext composer, int ignoredChanged) {
        return stringButtonRestartImpl(urlRes, changed, composer, ignoredChanged);
    }

    /**
     * Icon button that opens the URL held in string resource urlRes. The click action is cached
     * and is rebuilt only when the opener instance or the resolved URL changes.
     */
    public static final void StringButton(int urlRes, ComposeContext composer, int changed) {
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(576579602);
        int dirty;
        // Same dirty scheme as the other composables, but urlRes is compared as an int. Example:
        // changed = 0 with the same resource id gives dirty = 2, so the second argument of
        // shouldExecute is false.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changedInt(urlRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // The opener comes from a composition local; openUrl later requires it to be a
            // ContextLinkOpener.
            LinkOpener linkOpener = (LinkOpener) composerImpl.consume(PlatformLocals.LINK_OPENER);
            String url = ResourceReader.readString(urlRes, composerImpl);
            // The non-short-circuit | evaluates both checks, so both comparisons are made on every
            // pass even when the first already reports a change.
            boolean invalid = composerImpl.changedInstance(linkOpener) | composerImpl.changed(url);
            Object onClick = composerImpl.rememberedValue();
            // On a stale or never-written slot a new kind-0 ActionTask is stored. Clicking it runs
            // openUrl with the captured opener and URL.
            if (invalid || onClick == Slots.EMPTY) {
                onClick = new ActionTask(0, linkOpener, url);
                composerImpl.updateRememberedValue(onClick);
            }
            // The click handler is the cached ActionTask, and the button's inner content comes
            // from LinkSection.
            IconButtons.iconButton((Function0) onClick, androidx.compose.foundation.layout.b_2.c(BaseModifier.INSTANCE, 24),
                    false, null, LinkSection.INSTANCE.buttonContent(), composerImpl,
                    196656);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures urlRes and the original changed value;
            // stringButtonRestartImpl then sets bit 0 before re-entering.
            scope.block = (restartComposer, restartChanged) -> stringButtonRestart(urlRes, changed,
                    (ComposeContext) restartComposer, (Integer) restartChanged);
        }
    }

    private static final Unit openUrl(LinkOpener linkOpener, String url) {
        // The cast makes any other LinkOpener implementation fail with a ClassCastException, and
        // getClass forces a NullPointerException when the opener is null.
        ContextLinkOpener contextOpener = (ContextLinkOpener) linkOpener;
        contextOpener.getClass();
        try {
            // An ACTION_VIEW intent for the parsed URI is started through the opener's stored
            // context.
            contextOpener.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // The failure is rethrown as an IllegalArgumentException with the URL in the message
            // and the original exception as its cause.
            throw new IllegalArgumentException("Can't open " + url + ".", e);
        }
        return Unit.INSTANCE;
    }

    private static final Unit stringButtonRestartImpl(int urlRes, int changed, ComposeContext composer,
            int ignoredChanged) {
        // Bit 0 is set so StringButton's shouldExecute receives the force flag on restart.
        StringButton(urlRes, composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Top-level support screen: one scrolling column whose children are a spacer, the localized
     * title and a category block filled from the same uiState.
     */
    public static final void SupportScreen(ObservableState uiState, ComposeContext composer, int changed) {
        Intrinsics.checkNotNullParameter(uiState, "uiState");
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(-41622834);
        int dirty;
        // Same dirty rule as AppScreen: changed = 0 with an unchanged uiState gives dirty = 2,
        // which leaves the second argument of shouldExecute false.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composerImpl.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            // The scroll state is created in this composition and bound into the column's
            // modifier.
            ScrollPosition scrollState = androidx.compose.foundation.a_2.e(composerImpl);
            UiModifier modifier = androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.b_2.b,
                    scrollState);
            VerticalArrangement arrangement = Arrangements.TOP;
            ColumnPolicy measurePolicy = ColumnLayout.columnPolicy(Alignments.START, composerImpl, 0);
            int keyHash = composerImpl.compoundKeyHash;
            LocalValueMap localMap = composerImpl.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composerImpl, modifier);
            UiNode.Companion.getClass();
            // On first composition (inserting) the column node is created from the factory;
            // otherwise the existing node is reused. The properties below are applied to it either
            // way.
            NodeFactory factory = NodeOps.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            // Properties are set in a fixed order: measure policy, then local map, then key hash,
            // then the materialized modifier.
            ComposeUtils.setProperty(composerImpl, measurePolicy, NodeOps.SET_MEASURE_POLICY);
            ComposeUtils.setProperty(composerImpl, localMap, NodeOps.SET_LOCAL_MAP);
            NodeUpdater setKeyHash = NodeOps.SET_KEY_HASH;
            // The key hash is rewritten only when the node is new or the remembered value differs
            // from the current hash.
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                androidx.activity.b_2.x(keyHash, composerImpl, keyHash, setKeyHash);
            }
            ComposeUtils.setProperty(composerImpl, materialized, NodeOps.SET_MODIFIER);
            // Everything emitted from here up to endGroup(true) becomes a child of the column
            // node.
            StatusScreenKt.TopSpacer(composerImpl, 0);
            StatusScreenKt.SectionTitle(ResourceReader.readString(R.string.support, composerImpl), composerImpl, 0);
            // The block's content is remembered under a fixed key and wraps uiState in a
            // ContentLambda, so the block reads the same state object as this screen.
            StatusScreenKt.CategoryBlock(null, RememberedLambdas.remember(-424049257, new ContentLambda(uiState, 6),
                    composerImpl), composerImpl, 48, 1);
            // endGroup(true) closes the node group opened by startReusableNode, so it must follow
            // the last child.
            composerImpl.endGroup(true);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new DeferredContent(uiState, changed, 3);
        }
    }

    /**
     * Builds the category block's content: a centered inner column with the icon, app name and
     * version, then four link rows. The link rows are emitted after that inner column closes.
     */
    private static final Unit CategoryBlockContent(ObservableState uiState,
            ColumnContentScope scope, ComposeContext composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$CategoryBlock");
        // Only bit 4 and bit 0 are examined. changed = 0x10 gives false, so the else branch can
        // skip; 0x11, or any value without bit 4, gives true.
        boolean shouldRun = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, shouldRun)) {
            UiModifier modifier = androidx.compose.foundation.layout.a_2.d(androidx.compose.foundation.layout.b_2.a,
                    0.0F, 0.0F, 0.0F, 16, 7);
            HorizontalAlignment alignment = Alignments.CENTER_HORIZONTALLY;
            VerticalArrangement arrangement = Arrangements.TOP;
            // The inner column centers its children horizontally; its node setup follows the same
            // order as in SupportScreen.
            ColumnPolicy measurePolicy = ColumnLayout.columnPolicy(alignment, composerImpl, 48);
            int keyHash = composerImpl.compoundKeyHash;
            LocalValueMap localMap = composerImpl.currentLocalMap();
            UiModifier materialized = ModifierMaterializer.materialize(composerImpl, modifier);
            UiNode.Companion.getClass();
            NodeFactory factory = NodeOps.CONSTRUCTOR;
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(factory);
            } else {
                composerImpl.useNode();
            }
            ComposeUtils.setProperty(composerImpl, measurePolicy, NodeOps.SET_MEASURE_POLICY);
            ComposeUtils.setProperty(composerImpl, localMap, NodeOps.SET_LOCAL_MAP);
            NodeUpdater setKeyHash = NodeOps.SET_KEY_HASH;
            if (composerImpl.inserting || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                androidx.activity.b_2.x(keyHash, composerImpl, keyHash, setKeyHash);
            }
            ComposeUtils.setProperty(composerImpl, materialized, NodeOps.SET_MODIFIER);
            // The launcher drawable is read as a painter and drawn with ColorValues.UNSPECIFIED as
            // its color.
            ImagePainter launcherIcon = ResourceReader.readPainter(R.drawable.ic_launcher, composerImpl, 0);
            BaseModifier baseModifier = BaseModifier.INSTANCE;
            IconElements.icon(launcherIcon, null, androidx.compose.foundation.layout.b_2.c(baseModifier, 120),
                    ColorValues.UNSPECIFIED, composerImpl, 3504, 0);
            String appName = ResourceReader.readString(R.string.soti_connect_agent, composerImpl);
            UiModifier titleModifier = androidx.compose.foundation.layout.a_2.d(baseModifier, 0.0F, 0.0F, 0.0F, 2, 7);
            // Title style: 16 sp text on a 28 sp line at weight 400 in a bundled regular font
            // resource, colored with the custom default text color.
            long titleSize = TextSizes.sp(16);
            long titleLineHeight = TextSizes.sp(28);
            FontSet titleFont = FontLoader.familyOf(FontLoader.resourceFont(R.font.source_sans_pro_regular));
            Weight titleWeight = new Weight(400);
            long titleColor = ((CustomColors) composerImpl.consume(AppColors.getLocalCustomColors())).getTextDefaultColor();
            TextAppearance titleStyle;
            titleStyle = new TextAppearance(titleColor, titleSize, titleWeight, titleFont, 0L, titleLineHeight,
                    16646104);
            TextElements.text(appName, titleModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0, titleStyle, composerImpl, 48,
                    65532);
            // The version comes from the current uiState value, which must be a MainViewState or
            // the cast fails. It is styled like the title, but at 14 sp on a 20 sp line and in the
            // subtle text color.
            String version = ((MainViewState) uiState.getValue()).readAgentVersion();
            long versionSize = TextSizes.sp(14);
            long versionLineHeight = TextSizes.sp(20);
            FontSet versionFont = FontLoader.familyOf(FontLoader.resourceFont(R.font.source_sans_pro_regular));
            Weight versionWeight = new Weight(400);
            long versionColor = ((CustomColors) composerImpl.consume(AppColors.getLocalCustomColors())).getTextSubtleColor();
            TextAppearance versionStyle;
            versionStyle = new TextAppearance(versionColor, versionSize, versionWeight, versionFont, 0L,
                    versionLineHeight, 16646104);
            TextElements.text(version, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, versionStyle, composerImpl, 0, 65534);
            // Closes the inner column's node, so the dividers and rows below go into the enclosing
            // block scope rather than the centered column.
            composerImpl.endGroup(true);
            StatusScreenKt.Divider(composerImpl, 0);
            String help = ResourceReader.readString(R.string.help, composerImpl);
            LinkSection links = LinkSection.INSTANCE;
            // The help, privacy and terms rows pass null as their third argument and take their
            // trailing content from LinkSection.
            StatusScreenKt.InfoRow(R.drawable.icon_question, help, null, null, links.getHelpContent(), composerImpl,
                    24576, 12);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_shield, ResourceReader.readString(R.string.privacy_policy,
                    composerImpl), null, null, links.getPrivacyContent(), composerImpl, 24576, 12);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_document, ResourceReader.readString(R.string.terms_of_use,
                    composerImpl), null, null, links.getTermsContent(), composerImpl, 24576, 12);
            StatusScreenKt.Divider(composerImpl, 0);
            // The website row is the only one that passes a third argument, the website URL
            // string, and its last argument is 8 instead of 12.
            StatusScreenKt.InfoRow(R.drawable.icon_globe, ResourceReader.readString(R.string.website, composerImpl),
                    ResourceReader.readString(R.string.soti_website_url, composerImpl), null,
                    links.websiteContent(), composerImpl, 24576, 8);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    private static final Unit supportScreenRestartImpl(ObservableState uiState, int changed,
            ComposeContext composer, int ignoredChanged) {
        // Bit 0 is set so SupportScreen's shouldExecute receives the force flag on restart.
        SupportScreen(uiState, composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Preview with false as the theme's first argument and LinkSection's preview content. It runs
     * when changed is nonzero or bit 0 is set.
     */
    public static final void SupportScreenPreview(ComposeContext composer, int changed) {
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(334330949);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            ThemeKt.appTheme(false, LinkSection.INSTANCE.previewContent(), composerImpl, 48, 1);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new PreviewContent(changed, 13);
        }
    }

    private static final Unit supportScreenPreviewRestartImpl(int changed, ComposeContext composer,
            int ignoredChanged) {
        SupportScreenPreview(composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Counterpart preview with true as the theme's first argument and LinkSection's alternative
     * preview content.
     */
    public static final void SupportScreenPreviewAlt(ComposeContext composer, int changed) {
        ComposeContextImpl composerImpl = (ComposeContextImpl) composer;
        composerImpl.startRestartGroup(-630158353);
        if (composerImpl.shouldExecute(changed & 1, changed != 0)) {
            ThemeKt.appTheme(true, LinkSection.INSTANCE.altPreviewContent(), composerImpl, 54, 0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new PreviewContent(changed, 12);
        }
    }

    private static final Unit supportScreenPreviewAltRestartImpl(int changed, ComposeContext composer,
            int ignoredChanged) {
        // Same re-entry rule as the other restart functions: bit 0 is set before calling
        // SupportScreenPreviewAlt again.
        SupportScreenPreviewAlt(composer, ComposeUtils.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
