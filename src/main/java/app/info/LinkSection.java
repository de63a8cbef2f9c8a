/*
 * Holds seven prebuilt content objects, each an e_2 built once in the static initializer around a
 * numbered ContentLambdas, and exposes them through getters on the INSTANCE singleton. Next to
 * them are private content functions that draw one link button each, a tinted link icon, or the
 * support screen with preview state; each has a public static forwarder. All of these functions
 * share the same gate: they draw only when K returns true and otherwise call N().
 */
package app.info;

import common.ContentLambdas;

import i0.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import net.quaritor.connect.agent.R;

import pe.a_2;

import q0.e_2;

import theme.AppColors;
import theme.ThemeLocals;

public final class LinkSection {

    public static final LinkSection INSTANCE = new LinkSection();

    /**
     * The fields are static yet read through this in the getters, which Java permits; each is set
     * once in the static block and never reassigned in this class.
     */
    private static Function2 privacyContent;
    private static Function2 termsContent;
    private static Function2 generalContent;
    private static Function2 helpContent;
    private static Function2 configurationContent;
    private static Function2 deviceStatusContent;
    private static Function2 supportContent;

    static {
        // Each e_2 receives its own constant, false and a ContentLambdas index from 11 to 17; the
        // privacy field takes 16 and the terms field 17, though they are assigned here in the
        // opposite order.
        deviceStatusContent = new e_2(690091297, false, new ContentLambdas(11));
        configurationContent = new e_2(1327604426, false, new ContentLambdas(12));
        supportContent = new e_2(893640745, false, new ContentLambdas(13));

        helpContent = new e_2(459677064, false, new ContentLambdas(14));
        generalContent = new e_2(1627474517, false, new ContentLambdas(15));
        termsContent = new e_2(-1603047311, false, new ContentLambdas(17));
        privacyContent = new e_2(-125111865, false, new ContentLambdas(16));
    }

    /**
     * These public wrappers forward unchanged to the private content functions, giving outside
     * code a two-argument entry point to each.
     */
    public static Unit privacyNotice(i0.l_2 composer, int changed) {
        return privacyNoticeContent(composer, changed);
    }

    public static Unit linkIcon(i0.l_2 composer, int changed) {
        return linkIconContent(composer, changed);
    }

    public static Unit termsLink(i0.l_2 composer, int changed) {
        return termsLinkContent(composer, changed);
    }

    public static Unit secondEntries(i0.l_2 composer, int changed) {
        return secondEntriesContent(composer, changed);
    }

    public static Unit firstEntries(i0.l_2 composer, int changed) {
        return firstEntriesContent(composer, changed);
    }

    public static Unit websiteLink(i0.l_2 composer, int changed) {
        return websiteLinkContent(composer, changed);
    }

    public static Unit helpLink(i0.l_2 composer, int changed) {
        return helpLinkContent(composer, changed);
    }

    /**
     * The gate passes false as the second argument to K only when the low two bits of changed
     * equal 2, for example changed 2 or 6; changed 0 or 3 give true. Every content function in
     * this class repeats this check.
     */
    private static final Unit privacyNoticeContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            // The link functions differ only in the string resource handed to StringButton; this
            // one uses the privacy notice address.
            SupportScreenKt.StringButton(R.string.privacy_notice_url, composerImpl, 0);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit linkIconContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            // The link drawable comes through a_2.S and is tinted with getIconColor() from the app
            // colors read via ThemeLocals.getLocalAppColors().
            f0.q_2.a(a_2.S(R.drawable.icon_link, composerImpl, 0), null, null,
                    ((AppColors) composerImpl.k(ThemeLocals.getLocalAppColors())).getIconColor(), composerImpl, 48, 4);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit websiteLinkContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            SupportScreenKt.StringButton(R.string.soti_website_url, composerImpl, 0);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit helpLinkContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            SupportScreenKt.StringButton(R.string.help_url, composerImpl, 0);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit termsLinkContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            SupportScreenKt.StringButton(R.string.tos_url, composerImpl, 0);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * Passes StatusScreenKt.getPreviewState() rather than a caller's state, together with flags 6,
     * so the output never depends on live data.
     */
    private static final Unit firstEntriesContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            // Both entry blocks draw the support screen with the preview state, so the two getters
            // produce identical content.
            SupportScreenKt.SupportScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit secondEntriesContent(i0.l_2 composer, int changed) {
        boolean shouldExecute = (changed & 3) != 2;
        int forced = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            SupportScreenKt.SupportScreen(StatusScreenKt.getPreviewState(), composerImpl, 6);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getHelpContent() {
        return this.helpContent;
    }

    public final Function2 getDeviceStatusContent() {
        return this.deviceStatusContent;
    }

    /**
     * getCategoryContent returns the configurationContent field, the one built around
     * ContentLambdas 12.
     */
    public final Function2 getCategoryContent() {
        return this.configurationContent;
    }

    public final Function2 getGeneralContent() {
        return this.generalContent;
    }

    public final Function2 getSupportContent() {
        return this.supportContent;
    }

    public final Function2 getPrivacyContent() {
        return this.privacyContent;
    }

    public final Function2 getTermsContent() {
        return this.termsContent;
    }
    
}
