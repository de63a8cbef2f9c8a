/*
 * Draws a scrollable status screen for the state holder passed to StatusScreen. The screen has a
 * logo row, a heading, a bordered card with the printer's name, address and last connection time,
 * and two titled blocks of icon rows: one for the server connection and one for the agent version
 * and status. StatusScreen reads MainViewState through uiState.getValue(). It hands plain strings
 * to PrinterInfoCard and the state holder itself to the block-content functions, which call
 * InfoRow, Divider and the connected or disconnected indicator. Each composable takes a composer
 * and a changed bitmask, with bit 0 as the force bit and a three-bit slot per parameter; InfoRow
 * and CategoryBlock also take a defaults mask. Each one ends by storing a re-entry object or
 * lambda in scopeUpdate.d; the invoke* methods are static bridges to the private *Default wrappers
 * and block functions.
 */
package app.info;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.a_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import b1.u_2;

import c2.g0_2;

import f0.c1_2;
import f0.d1_2;
import f0.e1_2;
import f0.m0_2;

import i0.a3_2;
import i0.b1_2;
import i0.b3_2;
import i0.o1_2;
import i0.q_2;
import i0.u1;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import net.quaritor.connect.agent.MainViewState;
import net.quaritor.connect.agent.R;

import org.xmlpull.v1.XmlPullParserException;

import s.a1_2;

import theme.AppColors;
import theme.ColorsKt;
import app.theme.ThemeKt;

import w.i0_2;
import w.j0_2;
import w.r_2;

public final class StatusScreenKt {
    /**
     * Sample state built once when the class loads. The only reader is getPreviewState, which
     * returns this same field each time. The literal values fill every MainViewState constructor
     * argument and are not used anywhere else in this file.
     */
    private static final b1_2 previewUiState = i0.b_2.p(new MainViewState("2026.0.0 Build 60000 Debug",
            "2025.1.2 Build 60000 Debug", false, "mqtt-oem.broker.example:8883", true, "ZebraZQ620_StoreFront_03",
            "48:A4:93:3F:F4:93", "printer-zebra_zq620-01", "2025.08.06 11:00:00", "test",
            "ConnectAndroidAgent_00000000-0000-0000-0000-000000000000", "some_login",
            "98:76:54:32:10:FE:DC:BA:98:76:54:32:10:FE:DC:BA:98:76:54:32",
            "CN = TrustedClientCA\nO = Example CA Org\nC = CA", "2027.06.30 12:00:00", true, 120, 1, 360, "DEBUG"));

    /**
     * Re-entry wrapper. The trailing int is ignored, and PreviewDisabled is called again with the
     * captured changed OR-ed with 1 before i0.b_2.v. For example, a captured 0 becomes 1.
     */
    private static final Unit PreviewDisabledDefault(final int changed, final i0.l_2 composer, final int ignoredChanged) {
        PreviewDisabled(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Has no parameters of its own, so changed is the only input to the test below. It passes
     * true, ScreenComposables' first content and the integers 54 and 0 to ThemeKt.appTheme.
     * PreviewDisabled differs only in passing false, the fourth content, and 48 and 1.
     */
    public static final void PreviewEnabled(i0.l_2 composer, final int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-560245541);
        // changed & 1 is the bit the *Default wrappers set with changed | 1. The second argument
        // is true for any nonzero changed, so after a re-entry both arguments come from that set
        // bit 0.
        if (composerImpl.K(changed & 1, changed != 0)) {
            ThemeKt.appTheme(true, ScreenComposables.INSTANCE.getFirstContent(), composerImpl, 54, 0);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            // PreviewContent gets the caller's original changed plus tag 4. The other
            // PreviewContent uses in this file pass 5 to 9, one value per function.
            scopeUpdate.d = new PreviewContent(changed, 4);
        }
    }

    private static final Unit PreviewEnabledDefault(final int changed, final i0.l_2 composer, final int ignoredChanged) {
        // Same wrapper shape as PreviewDisabledDefault: the captured changed gets bit 0 set, and
        // the composer argument is passed on unchanged.
        PreviewEnabled(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws one row with the disconnected icon followed by the disconnected label. The label is
     * tinted with AppColors.getDisconnectedColor(). ConnectedStatus repeats this layout exactly,
     * swapping only the icon, the string and the color getter, plus PreviewContent tag 8 instead
     * of 5.
     */
    public static final void DisconnectedStatus(i0.l_2 composer, final int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-821770712);
        if (composerImpl.K(changed & 1, changed != 0)) {
            u0.j_2 rowModifier = u0.j_2.a;
            u0.m_2 rowContainerModifier = a_2.d(rowModifier, 0.0F, 8, 0.0F, 0.0F, 13);
            u0.d_2 centerAlignment = u0.b_2.V;
            j0_2 rowPolicy = i0_2.a(w.g_2.a, centerAlignment, composerImpl, 54);
            // Every layout node in this file is built in this same order: capture P and m(), build
            // the materialized modifier with u0.n_2.b, call W, then l(factory) when O is set or
            // g0() otherwise. The policy, local map, hash and modifier then go to i0.b_2.t with
            // the setters h_2.e, h_2.d, h_2.f and h_2.c.
            int rowCompositeHash = composerImpl.P;
            o1_2 rowLocalMap = composerImpl.m();
            u0.m_2 rowMaterializedModifier = u0.n_2.b(composerImpl, rowContainerModifier);
            s1.i.K.getClass();
            s1.x_2 rowFactory = s1.h_2.b;
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(rowFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, rowPolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, rowLocalMap, s1.h_2.d);
            s1.g_2 rowHashSetter = s1.h_2.f;
            // The hash call runs only when O is set or when H() differs from the captured P;
            // otherwise androidx.activity.b_2.x is skipped for this pass.
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), rowCompositeHash)) {
                androidx.activity.b_2.x(rowCompositeHash, composerImpl, rowCompositeHash, rowHashSetter);
            }
            i0.b_2.t(composerImpl, rowMaterializedModifier, s1.h_2.c);

            f0.q_2.a(pe.a_2.S(R.drawable.icon_disconnected, composerImpl, 0), null, null, b1.n_2.g, composerImpl, 3120, 4);

            String disconnectedLabel = pe.a_2.W(R.string.disconnected, composerImpl);
            u0.m_2 labelModifier = a_2.d(rowModifier, 4, 0.0F, 0.0F, 0.0F, 14);
            // Starts from typography field l, the same base style that InfoRow's value text and
            // PrinterInfoCard's address and time use. Two arguments differ: f4.h_2.u(0), and the
            // mask 16777087 passed as given.
            g0_2 labelStyle = g0_2.a(((d1_2) composerImpl.k(e1_2.a)).l, 0L, null, null, f4.h_2.u(0), 0L, null, 16777087);
            // The final mask is 65528 here. It is 65532 where a modifier but no color is passed,
            // and 65534 where the modifier is null. Each extra leading argument supplied clears
            // one more low bit.
            c1_2.b(disconnectedLabel, labelModifier, ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getDisconnectedColor(), 0L, 0L, 0L, 0, false, 0, 0, labelStyle, composerImpl, 48, 65528);

            // One p(true) for the one W() above. Every composable in this file ends its composing
            // branch with as many p(true) calls as W() calls: one here, two in InfoRow and
            // CategoryBlock, four in PrinterInfoCard.
            composerImpl.p(true);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new PreviewContent(changed, 5);
        }
    }

    private static final Unit DisconnectedStatusDefault(final int changed, final i0.l_2 composer, final int ignoredChanged) {
        DisconnectedStatus(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a rule through m0_2.a with the integer 1 and AppColors.getDividerColor().
     * dividerSpacing goes into the first and third float arguments of a_2.d. Like the other
     * parameterless functions, it re-enters through a PreviewContent object, here with tag 6.
     */
    public static final void Divider(i0.l_2 composer, final int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(306944106);
        if (composerImpl.K(changed & 1, changed != 0)) {
            float dividerSpacing = 16;
            u0.m_2 dividerModifier = a_2.d(u0.j_2.a, dividerSpacing, 0.0F, dividerSpacing, 0.0F, 10);
            m0_2.a(dividerModifier, 1, ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getDividerColor(), composerImpl, 54);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new PreviewContent(changed, 6);
        }
    }

    private static final Unit DividerDefault(final int changed, final i0.l_2 composer, final int ignoredChanged) {
        Divider(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws text in typography field a. text is the only parameter, so one slot (bits 1-3) decides
     * whether the body runs.
     */
    public static final void SectionTitle(final String text, i0.l_2 composer, final int changed) {
        Intrinsics.checkNotNullParameter(text, "text");
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(1364844329);
        int flags = changed;
        // The slot is filled only when the caller left bits 1-2 clear. It gets 4 when g(text)
        // returns true and 2 when it returns false.
        if ((changed & 6) == 0) {
            flags |= composerImpl.g(text) ? 4 : 2;
        }
        // (flags & 3) != 2 is false only when bit 1 is set, bit 0 is clear and the slot does not
        // read 4 alone. Example: flags 2 or 6 gives 2 and the test is false; flags 3 gives 3 and
        // flags 4 gives 0, so the test is true.
        if (composerImpl.K(flags & 1, (flags & 3) != 2)) {
            float sectionPadding = 16;
            u0.m_2 titleModifier = a_2.d(u0.j_2.a, sectionPadding, 0.0F, sectionPadding, sectionPadding, 2);
            // flags & 14 forwards text's slot to the text call, where the same text is again the
            // first argument. 48 fills the second slot with both bits.
            c1_2.b(text, titleModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(e1_2.a)).a, composerImpl, flags & 14 | 48, 65532);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            // The DeferredContent object keeps text and the caller's changed rather than flags, so
            // the g(text) check runs again on re-entry unless the caller had filled the slot.
            scopeUpdate.d = new DeferredContent(text, changed, 4);
        }
    }

    private static final Unit SectionTitleDefault(final String text, final int changed, final i0.l_2 composer, final int ignoredChanged) {
        SectionTitle(text, composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Builds a bordered box holding a padded column: printer icon, name, address, then a row with
     * a link icon beside a column of the "last connected" label and time. Only the three strings
     * are parameters; colors and text styles are read from AppColors and the typography local
     * while composing.
     */
    public static final void PrinterInfoCard(
            final String printerUserFriendlyName,
            final String macAddress,
            final String lastConnectedDateTime,
            i0.l_2 composer,
            final int changed
    ) {
        Intrinsics.checkNotNullParameter(printerUserFriendlyName, "printerUserFriendlyName");
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(lastConnectedDateTime, "lastConnectedDateTime");
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-1023377667);
        int flags = changed;
        // Each string owns a three-bit slot: name 2/4 in bits 1-3, address 16/32 in bits 4-6, time
        // 128/256 in bits 7-9. A slot is compared only when the caller left its two low bits
        // clear; the larger value is used when g(...) returns true.
        if ((changed & 6) == 0) {
            flags |= composerImpl.g(printerUserFriendlyName) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            flags |= composerImpl.g(macAddress) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            flags |= composerImpl.g(lastConnectedDateTime) ? 256 : 128;
        }
        // 147 keeps bit 0 plus the 2, 16 and 128 bits of the three slots. The result equals 146
        // only when all three carry that bit and bit 0 is clear. Example: name changed (4),
        // address and time not (16, 128) gives 148; 148 & 147 = 144, which is not 146, so the test
        // is true.
        if (composerImpl.K(flags & 1, (flags & 147) != 146)) {
            FillElement fillWidth = androidx.compose.foundation.layout.b_2.a;
            float cardMargin = 16;
            u0.m_2 cardModifier = a_2.d(fillWidth, cardMargin, 0.0F, cardMargin, cardMargin, 2);
            List<b1.n_2> borderBrushes = ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getCardBorderColors();
            u0.m_2 borderModifier = androidx.compose.foundation.a_2.a(
                    cardModifier,
                    new u_2(borderBrushes),
                    a0.e_2.a(12)
            );
            q1.z_2 cardMeasure = w.j_2.d(u0.b_2.L, false);
            int cardCompositeHash = composerImpl.P;
            o1_2 cardLocalMap = composerImpl.m();
            u0.m_2 cardMaterializedModifier = u0.n_2.b(composerImpl, borderModifier);
            s1.i.K.getClass();
            // cardFactory and cardHashSetter are fetched once here and reused for all four nested
            // nodes below, including the column and the two inner row and column nodes.
            s1.x_2 cardFactory = s1.h_2.b;
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(cardFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, cardMeasure, s1.h_2.e);
            i0.b_2.t(composerImpl, cardLocalMap, s1.h_2.d);
            s1.g_2 cardHashSetter = s1.h_2.f;
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), cardCompositeHash)) {
                androidx.activity.b_2.x(cardCompositeHash, composerImpl, cardCompositeHash, cardHashSetter);
            }
            i0.b_2.t(composerImpl, cardMaterializedModifier, s1.h_2.c);

            u0.j_2 innerModifier = u0.j_2.a;
            // cardMargin (16) is every float argument of a_2.c here. It is reused in nameModifier,
            // connectionRowModifier and lastConnectedColumnModifier.
            u0.m_2 columnModifier = a_2.c(innerModifier, cardMargin, cardMargin, cardMargin, cardMargin);
            w.e_2 columnArrangement = w.g_2.a;
            u0.c_2 startAlignment = u0.b_2.W;
            w.p_2 columnPolicy = w.n_2.a(startAlignment, composerImpl, 0);
            int columnCompositeHash = composerImpl.P;
            o1_2 columnLocalMap = composerImpl.m();
            u0.m_2 columnMaterializedModifier = u0.n_2.b(composerImpl, columnModifier);
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(cardFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, columnPolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, columnLocalMap, s1.h_2.d);
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), columnCompositeHash)) {
                androidx.activity.b_2.x(columnCompositeHash, composerImpl, columnCompositeHash, cardHashSetter);
            }
            i0.b_2.t(composerImpl, columnMaterializedModifier, s1.h_2.c);

            f0.q_2.a(pe.a_2.S(R.drawable.icon_printer_new, composerImpl, 0), null, null, ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getPrinterIconColor(), composerImpl, 48, 4);

            u0.m_2 nameModifier = a_2.d(innerModifier, 0.0F, cardMargin, 0.0F, 0.0F, 13);
            // An empty name (length 0) is replaced by a string resource. A name made only of
            // spaces is shown as it is, because only the length is tested. The S call here and
            // p(false) after the choice bracket it.
            composerImpl.S(-1543420291);
            String resolvedPrinterName = printerUserFriendlyName.length() == 0
                    ? pe.a_2.W(R.string.zebra_bluetooth_printer, composerImpl)
                    : printerUserFriendlyName;
            composerImpl.p(false);
            b3_2 typographyLocal = e1_2.a;
            // Only 48 is passed here, not the name's slot bits, because the drawn string may be
            // the resource text rather than printerUserFriendlyName.
            c1_2.b(resolvedPrinterName, nameModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(typographyLocal)).e, composerImpl, 48, 65532);

            // (flags >> 3) & 14 moves the address slot from bits 4-6 into bits 1-3, the text
            // call's first slot. Example: 32 >> 3 = 4, and 16 >> 3 = 2.
            c1_2.b(macAddress, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(typographyLocal)).l, composerImpl, (flags >> 3) & 14, 65534);

            u0.m_2 connectionRowModifier = a_2.d(innerModifier, 0.0F, cardMargin, 0.0F, 0.0F, 13);
            // The connection row is a node built from i0_2.a with u0.b_2.U. It uses the same setup
            // order and cardFactory as the box and column above it.
            j0_2 connectionRowPolicy = i0_2.a(w.g_2.a, u0.b_2.U, composerImpl, 0);
            int connectionRowCompositeHash = composerImpl.P;
            o1_2 connectionRowLocalMap = composerImpl.m();
            u0.m_2 connectionRowMaterializedModifier = u0.n_2.b(composerImpl, connectionRowModifier);
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(cardFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, connectionRowPolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, connectionRowLocalMap, s1.h_2.d);
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), connectionRowCompositeHash)) {
                androidx.activity.b_2.x(connectionRowCompositeHash, composerImpl, connectionRowCompositeHash, cardHashSetter);
            }
            i0.b_2.t(composerImpl, connectionRowMaterializedModifier, s1.h_2.c);

            f0.q_2.a(pe.a_2.S(R.drawable.icon_datalink, composerImpl, 0), null, null, b1.n_2.g, composerImpl, 3120, 4);

            u0.m_2 lastConnectedColumnModifier = a_2.d(innerModifier, 4, 0.0F, cardMargin, 0.0F, 10);
            // This inner column reuses startAlignment. Its modifier passes 4 first and cardMargin
            // third, with mask 10.
            w.p_2 lastConnectedColumnPolicy = w.n_2.a(startAlignment, composerImpl, 0);
            int lastConnectedColumnCompositeHash = composerImpl.P;
            o1_2 lastConnectedColumnLocalMap = composerImpl.m();
            u0.m_2 lastConnectedColumnMaterializedModifier = u0.n_2.b(composerImpl, lastConnectedColumnModifier);
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(cardFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, lastConnectedColumnPolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, lastConnectedColumnLocalMap, s1.h_2.d);
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), lastConnectedColumnCompositeHash)) {
                androidx.activity.b_2.x(lastConnectedColumnCompositeHash, composerImpl, lastConnectedColumnCompositeHash, cardHashSetter);
            }
            i0.b_2.t(composerImpl, lastConnectedColumnMaterializedModifier, s1.h_2.c);

            c1_2.b(pe.a_2.W(R.string.last_connected, composerImpl), null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(typographyLocal)).f, composerImpl, 0, 65534);

            // (flags >> 6) & 14 moves the time slot from bits 7-9 into bits 1-3. Example: 256 >> 6
            // = 4, and 128 >> 6 = 2.
            c1_2.b(lastConnectedDateTime, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(typographyLocal)).l, composerImpl, (flags >> 6) & 14, 65534);

            // Four nested nodes are open here: the bordered box, the padded column, the
            // last-connected row and its text column. Each one must be closed once and in this
            // order, or the group structure is left unbalanced.
            composerImpl.p(true);
            composerImpl.p(true);
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            // RowLambda captures the three strings and the caller's changed rather than flags.
            // Slots the original caller left clear are therefore compared again on re-entry.
            scopeUpdate.d = new RowLambda(printerUserFriendlyName, changed, macAddress, lastConnectedDateTime);
        }
    }

    private static final Unit PrinterInfoCardDefault(
            final String printerUserFriendlyName,
            final String macAddress,
            final String lastConnectedDateTime,
            final int changed,
            final i0.l_2 composer,
            final int ignoredChanged
    ) {
        PrinterInfoCard(printerUserFriendlyName, macAddress, lastConnectedDateTime, composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws a row holding the horizontal logo. The logo is parsed from its XML drawable resource
     * into a painter, which is kept between passes and parsed again only when a checked input
     * differs or the stored value is still i0.k_2.a.
     */
    public static final void ConnectionLogo(i0.l_2 composer, final int changed) {
        // The whole body sits in a try block. XmlPullParserException, and the IOException that
        // XmlResourceParser.next() can throw, are rethrown through sneakyThrow without a throws
        // clause on this method.
        try {
            q_2 composerImpl = (q_2) composer;
            composerImpl.U(1622378024);
            if (composerImpl.K(changed & 1, changed != 0)) {
                u0.m_2 rowModifier = a_2.b(16);
                u0.d_2 centerAlignment = u0.b_2.V;
                j0_2 rowPolicy = i0_2.a(w.g_2.a, centerAlignment, composerImpl, 54);
                int rowCompositeHash = composerImpl.P;
                o1_2 rowLocalMap = composerImpl.m();
                u0.m_2 rowMaterializedModifier = u0.n_2.b(composerImpl, rowModifier);
                s1.i.K.getClass();
                s1.x_2 rowFactory = s1.h_2.b;
                composerImpl.W();
                if (composerImpl.O) {
                    composerImpl.l(rowFactory);
                } else {
                    composerImpl.g0();
                }
                i0.b_2.t(composerImpl, rowPolicy, s1.h_2.e);
                i0.b_2.t(composerImpl, rowLocalMap, s1.h_2.d);
                s1.g_2 rowHashSetter = s1.h_2.f;
                if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), rowCompositeHash)) {
                    androidx.activity.b_2.x(rowCompositeHash, composerImpl, rowCompositeHash, rowHashSetter);
                }
                i0.b_2.t(composerImpl, rowMaterializedModifier, s1.h_2.c);

                Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
                Resources resources = pc.d_2.P(composerImpl);
                Resources.Theme theme = context.getTheme();
                Configuration configuration = resources.getConfiguration();

                // The non-short-circuit | runs every e/g call on every pass, whatever the earlier
                // ones return. This keeps the number and order of these calls the same from pass
                // to pass. configuration is folded in by a separate g call.
                boolean cacheChanged = composerImpl.e(R.drawable.logo_horizontal)
                        | composerImpl.g(resources)
                        | composerImpl.g(theme);
                boolean painterChanged = composerImpl.g(configuration) | cacheChanged;
                Object cachedPainter = composerImpl.H();
                // The painter is rebuilt when any of the four checks reported true, or when the
                // value read by H() is i0.k_2.a.
                if (painterChanged || cachedPainter == i0.k_2.a) {
                    TypedValue typedValue = new TypedValue();
                    // getValue with resolveRefs true fills typedValue. Only its
                    // changingConfigurations field is used later, as the last argument to
                    // x1.e_2.v.
                    resources.getValue(R.drawable.logo_horizontal, typedValue, true);
                    XmlResourceParser xmlParser = resources.getXml(R.drawable.logo_horizontal);
                    // Skip to the first start tag (2) or end of document (1).
                    int eventType;
                    for (eventType = xmlParser.next(); eventType != 2 && eventType != 1; eventType = xmlParser.next()) {}
                    // If the document ends before any start tag, eventType is 1 and an
                    // XmlPullParserException is thrown. The catch below rethrows it unchanged.
                    if (eventType != 2) {
                        throw new XmlPullParserException("No start tag found");
                    }
                    // Field a of the parse result becomes the painter and is handed to d0. A later
                    // pass with no reported change takes the painter from the H() read above
                    // instead of parsing again.
                    cachedPainter = x1.e_2.v(theme, resources, xmlParser, typedValue.changingConfigurations).a;
                    composerImpl.d0(cachedPainter);
                }

                g1.e_2 resolvedPainter = (g1.e_2) cachedPainter;
                long tintColor = b1.n_2.g;
                f0.q_2.b(
                        resolvedPainter,
                        androidx.compose.foundation.layout.b_2.b(u0.j_2.a, 24),
                        tintColor,
                        composerImpl,
                        3504
                );

                composerImpl.p(true);
            } else {
                composerImpl.N();
            }
            u1 scopeUpdate = composerImpl.r();
            if (scopeUpdate != null) {
                // Tag 9 is the last of the PreviewContent tags used in this file.
                scopeUpdate.d = new PreviewContent(changed, 9);
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws the original object. The throw keyword here only lets the
            // catch block end without a return.
            throw sneakyThrow(thrown);
        }
    }

    private static final Unit ConnectionLogoDefault(final int changed, final i0.l_2 composer, final int ignoredChanged) {
        // Re-entry wrapper for the logo. The captured changed gets bit 0 set before i0.b_2.v.
        ConnectionLogo(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Draws one row: the icon tinted with getIconColor, then a column holding the title, the
     * optional value text and detailContent, then a weighted spacer and trailingContent. defaults
     * bit 4 marks value as defaulted, and the value becomes null.
     */
    public static final void InfoRow(
            final int iconRes,
            final String titleText,
            final String value,
            final Function2 detailContent,
            final Function2 trailingContent,
            i0.l_2 composer,
            final int changed,
            final int defaults
    ) {
        // A null title fails here, with an exception naming the parameter "label".
        Intrinsics.checkNotNullParameter(titleText, "label");
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-2027861809);
        int flags = changed;
        // iconRes fills bits 1-3 from e(iconRes), and titleText fills bits 4-6 from g(titleText).
        // The icon branch assigns instead of OR-ing, which gives the same bits because flags still
        // equals changed at that point.
        if ((changed & 6) == 0) {
            flags = (composerImpl.e(iconRes) ? 4 : 2) | changed;
        }
        if ((changed & 48) == 0) {
            flags |= composerImpl.g(titleText) ? 32 : 16;
        }
        int flagsWithValue = flags;
        String valueText = value;
        // With defaults bit 4 the value slot gets 384, both of its bits, and g(value) is not
        // called. Otherwise value is compared only when the caller left bits 7-8 clear.
        if ((defaults & 4) != 0) {
            flagsWithValue |= 384;
        } else if ((changed & 384) == 0) {
            flagsWithValue |= composerImpl.g(valueText) ? 256 : 128;
        }
        Function2 detailSlot = detailContent;
        // defaults bit 8 selects the default detail content for detailContent. Its slot is marked
        // 3072 so the caller's argument is not compared.
        if ((defaults & 8) != 0) {
            flagsWithValue |= 3072;
        } else if ((changed & 3072) == 0) {
            flagsWithValue |= composerImpl.i(detailSlot) ? 2048 : 1024;
        }
        Function2 trailingSlot = trailingContent;
        // defaults bit 16 selects the default trailing content for trailingContent in the same way, using
        // slot mask 24576.
        if ((defaults & 16) != 0) {
            flagsWithValue |= 24576;
        } else if ((changed & 24576) == 0) {
            flagsWithValue |= composerImpl.i(trailingSlot) ? 16384 : 8192;
        }
        // 9363 keeps bit 0 plus the low bit of each of the five slots (2, 16, 128, 1024, 8192),
        // which sum to 9362. Example: all slots unchanged gives 9362, so the test is false. With
        // the detail slot set to 3072 and the rest unchanged, the sum is 11410, and 11410 & 9363
        // is still 9362.
        if (composerImpl.K(flagsWithValue & 1, (flagsWithValue & 9363) != 9362)) {
            // Defaults are substituted only on the composing branch. On the other branch the
            // values as passed, possibly null, reach the captures below.
            if ((defaults & 4) != 0) {
                valueText = null;
            }
            if ((defaults & 8) != 0) {
                detailSlot = ScreenComposables.INSTANCE.getSecondContent();
            }
            if ((defaults & 16) != 0) {
                trailingSlot = ScreenComposables.INSTANCE.getThirdContent();
            }

            float rowSpacing = 16;
            float rowSpacingBottom = 12;
            u0.j_2 rowModifier = u0.j_2.a;
            // rowSpacing goes into the first three arguments of a_2.c, and rowSpacingBottom (12)
            // into the fourth.
            u0.m_2 rowOuterModifier = a_2.c(rowModifier, rowSpacing, rowSpacing, rowSpacing, rowSpacingBottom);
            j0_2 rowPolicy = i0_2.a(w.g_2.a, u0.b_2.U, composerImpl, 0);
            int rowCompositeHash = composerImpl.P;
            o1_2 rowLocalMap = composerImpl.m();
            u0.m_2 rowMaterializedModifier = u0.n_2.b(composerImpl, rowOuterModifier);
            s1.i.K.getClass();
            s1.x_2 rowFactory = s1.h_2.b;
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(rowFactory);
            } else {
                composerImpl.g0();
            }
            // The four setters are kept in locals so the nested text column below passes the same
            // h_2 setters without looking them up again.
            s1.g_2 rowPolicySetter = s1.h_2.e;
            i0.b_2.t(composerImpl, rowPolicy, rowPolicySetter);
            s1.g_2 rowLocalMapSetter = s1.h_2.d;
            i0.b_2.t(composerImpl, rowLocalMap, rowLocalMapSetter);
            s1.g_2 rowHashSetter = s1.h_2.f;
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), rowCompositeHash)) {
                androidx.activity.b_2.x(rowCompositeHash, composerImpl, rowCompositeHash, rowHashSetter);
            }
            s1.g_2 rowModifierSetter = s1.h_2.c;
            i0.b_2.t(composerImpl, rowMaterializedModifier, rowModifierSetter);

            // flagsWithValue & 14 forwards iconRes's own slot, because iconRes is also the first
            // argument of this resource call.
            f0.q_2.a(pe.a_2.S(iconRes, composerImpl, flagsWithValue & 14), null, null, ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getIconColor(), composerImpl, 48, 4);

            u0.m_2 textColumnModifier = a_2.d(rowModifier, rowSpacing, 0.0F, rowSpacing, 0.0F, 10);
            w.p_2 textColumnPolicy = w.n_2.a(u0.b_2.W, composerImpl, 0);
            int textColumnCompositeHash = composerImpl.P;
            o1_2 textColumnLocalMap = composerImpl.m();
            u0.m_2 textColumnMaterializedModifier = u0.n_2.b(composerImpl, textColumnModifier);
            composerImpl.W();
            if (composerImpl.O) {
                // The text column is created with rowFactory, the same factory as the outer row.
                composerImpl.l(rowFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, textColumnPolicy, rowPolicySetter);
            i0.b_2.t(composerImpl, textColumnLocalMap, rowLocalMapSetter);
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), textColumnCompositeHash)) {
                androidx.activity.b_2.x(textColumnCompositeHash, composerImpl, textColumnCompositeHash, rowHashSetter);
            }
            i0.b_2.t(composerImpl, textColumnMaterializedModifier, rowModifierSetter);

            u0.m_2 titleLabelModifier = a_2.d(rowModifier, 0.0F, 0.0F, 0.0F, 2, 7);
            b3_2 typographyLocal = e1_2.a;
            // (flagsWithValue >> 3) & 14 moves titleText's slot from bits 4-6 to the text call's
            // first slot, and 48 fills the modifier slot. Example: 32 >> 3 = 4.
            c1_2.b(titleText, titleLabelModifier, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(typographyLocal)).h, composerImpl, ((flagsWithValue >> 3) & 14) | 48, 65532);

            // Each branch passes its own constant to S and ends with p(false). The null branch
            // draws nothing between them, so a row with a defaulted value shows only the title and
            // detail content.
            if (valueText == null) {
                composerImpl.S(-2086721954);
                composerImpl.p(false);
            } else {
                composerImpl.S(-2086721953);
                c1_2.b(valueText, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, ((d1_2) composerImpl.k(typographyLocal)).l, composerImpl, 0, 65534);
                composerImpl.p(false);
            }

            // detailContent sits in bits 9-11, so a shift of 9 moves it to the lowest parameter
            // slot. For example, 2048 >> 9 & 14 = 4.
            detailSlot.invoke(composerImpl, (flagsWithValue >> 9) & 14);
            // Matches the text column's W(). The weighted spacer and trailingContent that follow
            // belong to the outer row.
            composerImpl.p(true);

            if (!(1.0f > 0.0)) {
                x.a_2.a("invalid weight; must be greater than zero");
            }
            // The spacer has weight 1, so it takes all leftover width and pushes trailingContent to the
            // row's end.
            pc.d_2.h(composerImpl, new LayoutWeightElement(1.0f));

            // trailingContent sits in bits 12-14. For example, 16384 >> 12 & 14 = 4.
            trailingSlot.invoke(composerImpl, (flagsWithValue >> 12) & 14);
            // Matches the outer row's W(), the second and last p(true) in this function.
            composerImpl.p(true);
        } else {
            composerImpl.N();
        }
        // Copies are required because a Java lambda may capture only effectively final locals, and
        // detailSlot, trailingSlot and valueText are reassigned above. The captures hold the
        // values after any default substitution, with the original changed and defaults, so a
        // re-entry applies the same substitutions again.
        Function2 detailCapture = detailSlot;
        Function2 trailingCapture = trailingSlot;
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            String valueCapture = valueText;
            scopeUpdate.d = (nextComposer, nextChanged) -> invokeInfoRowDefault(iconRes, titleText, valueCapture,
                    detailCapture, trailingCapture, changed, defaults, (i0.l_2) nextComposer, (Integer) nextChanged);
        }
    }

    private static final Unit InfoRowDefault(
            final int iconRes,
            final String label,
            final String value,
            final Function2 detailContent,
            final Function2 trailingContent,
            final int changed,
            final int defaults,
            final i0.l_2 composer,
            final int ignoredChanged
    ) {
        // The captured changed gets bit 0 set. defaults is passed through untouched, so defaulted
        // slots stay marked on re-entry.
        InfoRow(iconRes, label, value, detailContent, trailingContent, composer, i0.b_2.v(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    public static final b1_2 getPreviewState() {
        // Returns the single sample holder created when the class loads, not a new copy per call.
        return previewUiState;
    }

    // Entry points used by the recomposition and content lambdas of this file.
    public static Unit invokeConnectedStatusDefault(int changed, i0.l_2 composer, int ignoredChanged) {
        return ConnectedStatusDefault(changed, composer, ignoredChanged);
    }

    public static Unit invokeConnectionStatusIndicator(a3_2 uiState, i0.l_2 composer, int changed) {
        // Gives CategoryLambda-style callers a public static route to the private
        // ConnectionStatusIndicator.
        return ConnectionStatusIndicator(uiState, composer, changed);
    }

    public static Unit invokePreviewEnabledDefault(int changed, i0.l_2 composer, int ignoredChanged) {
        return PreviewEnabledDefault(changed, composer, ignoredChanged);
    }

    public static Unit invokeMcAgentStatusIndicator(a3_2 uiState, i0.l_2 composer, int changed) {
        return McAgentStatusIndicator(uiState, composer, changed);
    }

    public static Unit invokeConnectionBlockContent(a3_2 uiState, w.q_2 columnScope, i0.l_2 composer, int changed) {
        return ConnectionBlockContent(uiState, columnScope, composer, changed);
    }

    public static Unit invokePrinterInfoCardDefault(String printerUserFriendlyName, String macAddress,
            String lastConnectedDateTime, int changed, i0.l_2 composer, int ignoredChanged) {
        return PrinterInfoCardDefault(printerUserFriendlyName, macAddress, lastConnectedDateTime, changed, composer,
                ignoredChanged);
    }

    public static Unit invokeAgentBlockContent(a3_2 uiState, w.q_2 columnScope, i0.l_2 composer, int changed) {
        return AgentBlockContent(uiState, columnScope, composer, changed);
    }

    public static Unit invokeDividerDefault(int changed, i0.l_2 composer, int ignoredChanged) {
        return DividerDefault(changed, composer, ignoredChanged);
    }

    public static Unit invokeStatusScreenDefault(a3_2 uiState, int changed, i0.l_2 composer, int ignoredChanged) {
        return StatusScreenDefault(uiState, changed, composer, ignoredChanged);
    }

    public static Unit invokePreviewDisabledDefault(int changed, i0.l_2 composer, int ignoredChanged) {
        return PreviewDisabledDefault(changed, composer, ignoredChanged);
    }

    /**
     * InfoRow's stored lambda calls this with changed and defaults placed before the composer, in
     * the order InfoRowDefault expects.
     */
    public static Unit invokeInfoRowDefault(int iconRes, String label, String value, Function2 detailContent,
            Function2 trailingContent, int changed, int defaults, i0.l_2 composer, int ignoredChanged) {
        return InfoRowDefault(iconRes, label, value, detailContent, trailingContent, changed, defaults, composer, ignoredChanged);
    }

    public static Unit invokeSectionTitleDefault(String text, int changed, i0.l_2 composer, int ignoredChanged) {
        return SectionTitleDefault(text, changed, composer, ignoredChanged);
    }

    public static Unit invokeConnectionLogoDefault(int changed, i0.l_2 composer, int ignoredChanged) {
        return ConnectionLogoDefault(changed, composer, ignoredChanged);
    }

    public static Unit invokeDisconnectedStatusDefault(int changed, i0.l_2 composer, int ignoredChanged) {
        return DisconnectedStatusDefault(changed, composer, ignoredChanged);
    }

    /**
     * CategoryBlock's stored lambda calls this with the title after null substitution, the same
     * content, and the original changed and defaults.
     */
    public static Unit invokeCategoryBlockDefault(String title, Function3 content, int changed, int defaults,
            i0.l_2 composer, int ignoredChanged) {
        return CategoryBlockDefault(title, content, changed, defaults, composer, ignoredChanged);
    }

    /**
     * Draws an optional title above a filled box, colored with getBlockBackgroundColor, and runs
     * content inside that box's column, passing r_2.a as its receiver. defaults bit 1 marks the
     * title as defaulted: its slot becomes 6, g(title) is not called, and the title is nulled
     * while composing, so no title text is drawn.
     */
    public static final void CategoryBlock(String title, Function3 content, i0.l_2 composer, final int changed, final int defaults) {
        Intrinsics.checkNotNullParameter(content, "content");
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(653516207);
        int titleDefault = defaults & 1;
        int flags;
        String titleText;
        if (titleDefault != 0) {
            flags = changed | 6;
            titleText = title;
        } else if ((changed & 6) == 0) {
            titleText = title;
            flags = changed | (composerImpl.g(title) ? 4 : 2);
        } else {
            titleText = title;
            flags = changed;
        }
        // The content slot uses 0x30 (bits 4-5). i(content) decides between 32 and 16 unless the
        // caller already filled it, as StatusScreen does with 48.
        int contentFlags = (changed & 0x30) == 0 ? flags | (composerImpl.i(content) ? 32 : 16) : flags;
        // 0x13 keeps bit 0 and the 2 and 16 bits, and 18 means both are set with bit 0 clear.
        // Example: title unchanged (2) plus content 48 gives 50, and 50 & 19 = 18, so the test is
        // false. A changed title gives 52 & 19 = 16, so the test is true.
        if (composerImpl.K(contentFlags & 1, (contentFlags & 0x13) != 18)) {
            if (titleDefault != 0) {
                titleText = null;
            }
            float blockPadding = 16;
            u0.j_2 blockModifier = u0.j_2.a;
            u0.m_2 columnModifier = a_2.d(blockModifier, blockPadding, 0.0F, blockPadding, blockPadding, 2);
            w.e_2 columnArrangement = w.g_2.a;
            u0.c_2 startAlignment = u0.b_2.W;
            w.p_2 columnPolicy = w.n_2.a(startAlignment, composerImpl, 0);
            int columnCompositeHash = composerImpl.P;
            o1_2 columnLocalMap = composerImpl.m();
            u0.m_2 columnMaterializedModifier = u0.n_2.b(composerImpl, columnModifier);
            s1.i.K.getClass();
            s1.x_2 columnFactory = s1.h_2.b;
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(columnFactory);
            } else {
                composerImpl.g0();
            }
            s1.g_2 policySetter = s1.h_2.e;
            i0.b_2.t(composerImpl, columnPolicy, policySetter);
            s1.g_2 localMapSetter = s1.h_2.d;
            i0.b_2.t(composerImpl, columnLocalMap, localMapSetter);
            s1.g_2 hashSetter = s1.h_2.f;
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), columnCompositeHash)) {
                androidx.activity.b_2.x(columnCompositeHash, composerImpl, columnCompositeHash, hashSetter);
            }
            s1.g_2 modifierSetter = s1.h_2.c;
            i0.b_2.t(composerImpl, columnMaterializedModifier, modifierSetter);
            if (titleText == null) {
                composerImpl.S(-1462645578);
                composerImpl.p(false);
            } else {
                composerImpl.S(-1462645577);
                c1_2.b(titleText, a_2.d(blockModifier, 0.0F, 0.0F, 0.0F, 8, 7), 0L, 0L, 0L, 0L, 0, false, 0, 0,
                        ((d1_2) composerImpl.k(e1_2.a)).f, composerImpl, 48, 65532);
                composerImpl.p(false);
            }
            u0.m_2 contentModifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.b_2.a,
                    ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getBlockBackgroundColor(), a0.e_2.a(12));
            // Shifts the content slot from bits 4-6 up to bits 10-12 (0x1c00); contentArgument
            // brings it back to bits 4-6 (0x70) and ORs 6 into the receiver's slot. Example:
            // content 16 gives 1024, then 16 | 6 = 22. The 48 from StatusScreen gives 3072, then
            // 48 | 6 = 54.
            int contentChanged = contentFlags << 6 & 0x1c00;
            w.p_2 contentPolicy = w.n_2.a(startAlignment, composerImpl, 0);
            int contentCompositeHash = composerImpl.P;
            o1_2 contentLocalMap = composerImpl.m();
            u0.m_2 contentMaterializedModifier = u0.n_2.b(composerImpl, contentModifier);
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(columnFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, contentPolicy, policySetter);
            i0.b_2.t(composerImpl, contentLocalMap, localMapSetter);
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), contentCompositeHash)) {
                androidx.activity.b_2.x(contentCompositeHash, composerImpl, contentCompositeHash, hashSetter);
            }
            i0.b_2.t(composerImpl, contentMaterializedModifier, modifierSetter);
            Integer contentArgument = contentChanged >> 6 & 0x70 | 6;
            content.invoke(r_2.a, composerImpl, contentArgument);
            // The two p(true) calls match the outer column and the filled box, in reverse order of
            // their W() calls.
            composerImpl.p(true);
            composerImpl.p(true);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            // titleText is reassigned above, so a final copy is captured. It holds null when
            // defaults bit 1 was applied on this pass.
            String titleCapture = titleText;
            scopeUpdate.d = (nextComposer, nextChanged) -> invokeCategoryBlockDefault(titleCapture, content, changed,
                    defaults, (i0.l_2) nextComposer, (Integer) nextChanged);
        }
    }

    private static final Unit CategoryBlockDefault(String title, Function3 content, int changed, int defaults,
            i0.l_2 composer, int ignoredChanged) {
        CategoryBlock(title, content, composer, i0.b_2.v(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    /**
     * Same row as DisconnectedStatus, but with the connected icon, the connected string and
     * getConnectedColor().
     */
    public static final void ConnectedStatus(i0.l_2 composer, final int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-1449373734);
        if (composerImpl.K(changed & 1, changed != 0)) {
            u0.j_2 rowModifier = u0.j_2.a;
            u0.m_2 rowContainerModifier = a_2.d(rowModifier, 0.0F, 8, 0.0F, 0.0F, 13);
            u0.d_2 centerAlignment = u0.b_2.V;
            j0_2 rowPolicy = i0_2.a(w.g_2.a, centerAlignment, composerImpl, 54);
            int rowCompositeHash = composerImpl.P;
            o1_2 rowLocalMap = composerImpl.m();
            u0.m_2 rowMaterializedModifier = u0.n_2.b(composerImpl, rowContainerModifier);
            s1.i.K.getClass();
            s1.x_2 rowFactory = s1.h_2.b;
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(rowFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, rowPolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, rowLocalMap, s1.h_2.d);
            s1.g_2 rowHashSetter = s1.h_2.f;
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), rowCompositeHash)) {
                androidx.activity.b_2.x(rowCompositeHash, composerImpl, rowCompositeHash, rowHashSetter);
            }
            i0.b_2.t(composerImpl, rowMaterializedModifier, s1.h_2.c);

            f0.q_2.a(pe.a_2.S(R.drawable.icon_connected, composerImpl, 0), null, null, b1.n_2.g, composerImpl, 3120, 4);

            String connectedLabel = pe.a_2.W(R.string.connected, composerImpl);
            u0.m_2 labelModifier = a_2.d(rowModifier, 4, 0.0F, 0.0F, 0.0F, 14);
            g0_2 labelStyle = g0_2.a(((d1_2) composerImpl.k(e1_2.a)).l, 0L, null, null, f4.h_2.u(0), 0L, null, 16777087);
            c1_2.b(connectedLabel, labelModifier, ((AppColors) composerImpl.k(ColorsKt.getLocalAppColors())).getConnectedColor(), 0L, 0L, 0L, 0, false, 0, 0, labelStyle, composerImpl, 48, 65528);

            composerImpl.p(true);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new PreviewContent(changed, 8);
        }
    }

    private static final Unit ConnectedStatusDefault(final int changed, final i0.l_2 composer, final int ignoredChanged) {
        // Re-entry wrapper for ConnectedStatus. The captured changed gets bit 0 set before
        // i0.b_2.v.
        ConnectedStatus(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Builds the full screen as one column. The column's modifier comes from scrollState and the
     * layout b_2.b modifier. Inside go the logo, the device-status heading, the printer card and
     * two CategoryBlocks. uiState.getValue() is read once per printer field, and again inside each
     * block's content.
     */
    public static final void StatusScreen(a3_2 uiState, i0.l_2 composer, final int changed) {
        Intrinsics.checkNotNullParameter(uiState, "uiState");
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-1489433188);
        int flags;
        // uiState is the only parameter. Its slot is compared only when the caller left bits 1-2
        // clear: 4 when g(uiState) returns true, 2 otherwise.
        if ((changed & 6) == 0) {
            flags = (composerImpl.g(uiState) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if (composerImpl.K(flags & 1, (flags & 3) != 2)) {
            a1_2 scrollState = androidx.compose.foundation.a_2.e(composerImpl);
            u0.m_2 screenModifier = androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.b_2.b, scrollState);
            w.e_2 columnArrangement = w.g_2.a;
            w.p_2 columnPolicy = w.n_2.a(u0.b_2.W, composerImpl, 0);
            int columnCompositeHash = composerImpl.P;
            o1_2 columnLocalMap = composerImpl.m();
            u0.m_2 columnMaterializedModifier = u0.n_2.b(composerImpl, screenModifier);
            s1.i.K.getClass();
            s1.x_2 columnFactory = s1.h_2.b;
            composerImpl.W();
            if (composerImpl.O) {
                composerImpl.l(columnFactory);
            } else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, columnPolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, columnLocalMap, s1.h_2.d);
            s1.g_2 hashSetter = s1.h_2.f;
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), columnCompositeHash)) {
                androidx.activity.b_2.x(columnCompositeHash, composerImpl, columnCompositeHash, hashSetter);
            }
            i0.b_2.t(composerImpl, columnMaterializedModifier, s1.h_2.c);
            // Children get changed 0, so their slots are all clear and each one runs its own
            // checks. For ConnectionLogo this makes both test arguments 0 and false.
            ConnectionLogo(composerImpl, 0);
            SectionTitle(pe.a_2.W(R.string.device_status, composerImpl), composerImpl, 0);
            PrinterInfoCard(((MainViewState) uiState.getValue()).getPrinterUserFriendlyName(),
                    ((MainViewState) uiState.getValue()).getMacAddress(),
                    ((MainViewState) uiState.getValue()).getLastConnectedDateTime(), composerImpl, 0);
            // 48 fills the content slot of CategoryBlock, so the newly wrapped lambda is not
            // compared, and defaults 0 keeps the title. The two blocks wrap ContentLambda tags 4
            // and 5 under different integer keys for q0.k_2.d.
            CategoryBlock(pe.a_2.W(R.string.connection_status, composerImpl),
                    q0.k_2.d(1075546405, new ContentLambda(uiState, 4), composerImpl), composerImpl, 48, 0);
            CategoryBlock(pe.a_2.W(R.string.agent_information, composerImpl),
                    q0.k_2.d(1106143516, new ContentLambda(uiState, 5), composerImpl), composerImpl, 48, 0);
            composerImpl.p(true);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new DeferredContent(uiState, changed, 1);
        }
    }

    /**
     * Content for the connection block: one InfoRow for getMqttServer with CategoryLambda tag 0 as
     * detail content. 3072 fills the detail slot so that lambda is not compared, and defaults 16
     * selects the default trailing content. The value is compared as usual.
     */
    private static final Unit ConnectionBlockContent(a3_2 uiState, w.q_2 columnScope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(columnScope, "$this$CategoryBlock");
        // 0x11 keeps bit 0 and bit 4, the content's own slot after CategoryBlock's shifting.
        // Example: argument 22 gives 16, so shouldCompose is false; argument 38 (content changed)
        // gives 0, so it is true.
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forceFlag, shouldCompose)) {
            InfoRow(R.drawable.icon_servers, pe.a_2.W(R.string.mqtt_server, composerImpl),
                    ((MainViewState) uiState.getValue()).getMqttServer(),
                    q0.k_2.d(-677879920, new CategoryLambda(uiState, 0), composerImpl), null,
                    composerImpl, 3072, 16);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * An empty getMqttServer string shows nothing. Otherwise isMqttConnected chooses
     * ConnectedStatus or DisconnectedStatus, each called with changed 0.
     */
    private static final Unit ConnectionStatusIndicator(a3_2 uiState, i0.l_2 composer, int changed) {
        // With no parameters, only bits 0-1 matter. Example: changed 2 or 6 gives 2 and
        // shouldCompose is false; 4 gives 0 and 1 gives 1, both true.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forceFlag, shouldCompose)) {
            // S and p(false) are called equally often on every path: twice each when the string is
            // non-empty, once each when it is empty.
            if (((MainViewState) uiState.getValue()).getMqttServer().length() > 0) {
                composerImpl.S(215605148);
                if (((MainViewState) uiState.getValue()).isMqttConnected()) {
                    composerImpl.S(1392430299);
                    ConnectedStatus(composerImpl, 0);
                } else {
                    composerImpl.S(1392430846);
                    DisconnectedStatus(composerImpl, 0);
                }
                composerImpl.p(false);
            } else {
                composerImpl.S(212975666);
            }
            composerImpl.p(false);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * Content for the agent block. The version row passes defaults 24 (bits 8 and 16), so both
     * content slots take ScreenComposables' second and third content and the nulls passed are not
     * used. A Divider follows, then the status row with CategoryLambda tag 1, passed with 3072 and
     * defaults 16 like the server row.
     */
    private static final Unit AgentBlockContent(a3_2 uiState, w.q_2 columnScope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(columnScope, "$this$CategoryBlock");
        boolean shouldCompose = (changed & 0x11) != 16;
        int forceFlag = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forceFlag, shouldCompose)) {
            InfoRow(R.drawable.icon_connect_agent, pe.a_2.W(R.string.agent_version, composerImpl),
                    ((MainViewState) uiState.getValue()).getAgentVersion(), null, null, composerImpl, 0, 24);
            Divider(composerImpl, 0);
            InfoRow(R.drawable.icon_mobicontrol_agent, pe.a_2.W(R.string.mc_agent_status, composerImpl),
                    ((MainViewState) uiState.getValue()).getMcAgentStatus(),
                    q0.k_2.d(1903264944, new CategoryLambda(uiState, 1), composerImpl), null,
                    composerImpl, 3072, 16);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    /**
     * Unlike ConnectionStatusIndicator, there is no empty-string check. isMcAgentConnected alone
     * chooses the row, and each branch calls S once before the shared p(false).
     */
    private static final Unit McAgentStatusIndicator(a3_2 uiState, i0.l_2 composer, int changed) {
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        q_2 composerImpl = (q_2) composer;
        if (composerImpl.K(forceFlag, shouldCompose)) {
            if (((MainViewState) uiState.getValue()).isMcAgentConnected()) {
                composerImpl.S(-618455685);
                ConnectedStatus(composerImpl, 0);
            } else {
                composerImpl.S(-618455138);
                DisconnectedStatus(composerImpl, 0);
            }
            composerImpl.p(false);
        } else {
            composerImpl.N();
        }
        return Unit.INSTANCE;
    }

    private static final Unit StatusScreenDefault(a3_2 uiState, int changed, i0.l_2 composer, int ignoredChanged) {
        // Re-entry wrapper for StatusScreen. The uiState argument is passed back as captured, and
        // the captured changed gets bit 0 set.
        StatusScreen(uiState, composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * Same shape as PreviewEnabled, with false, the fourth ScreenComposables content, and the
     * integers 48 and 1. It uses PreviewContent tag 7.
     */
    public static final void PreviewDisabled(i0.l_2 composer, final int changed) {
        q_2 composerImpl = (q_2) composer;
        composerImpl.U(-1035454523);
        if (composerImpl.K(changed & 1, changed != 0)) {
            ThemeKt.appTheme(false, ScreenComposables.INSTANCE.getFourthContent(), composerImpl, 48, 1);
        } else {
            composerImpl.N();
        }
        u1 scopeUpdate = composerImpl.r();
        if (scopeUpdate != null) {
            scopeUpdate.d = new PreviewContent(changed, 7);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the same object is thrown, checked or not. The
        // RuntimeException return type is never produced; it only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
