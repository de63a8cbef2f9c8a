/*
 * Builds the configuration view of the info screen from uiState, whose getValue() is cast to
 * MainViewState on every read. InfoScreen emits a spacer, a title and up to four category blocks;
 * each block body is a ContentLambda that calls back through a public forwarder into one of the
 * private content functions here, which draw icon rows separated by dividers. After drawing,
 * InfoScreen and the two previews hand a DeferredContent or PreviewContent to the object returned
 * by r(), so the same call can run again with the stored arguments.
 */
package app.info;

import androidx.compose.foundation.a_2;

import i0.a3_2;
import i0.o1_2;
import i0.u1;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import net.quaritor.connect.agent.MainViewState;
import net.quaritor.connect.agent.R;

import s.a1_2;

import app.theme.ThemeKt;

import w.e_2;
import w.q_2;

public final class InfoScreens {

    /**
     * These public forwarders give ContentLambda and DeferredContent a way into the private
     * functions below; each passes its arguments on unchanged.
     */
    public static Unit loggingLevel(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        return loggingLevelContent(uiState, scope, composer, changed);
    }

    public static Unit mqttInformation(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        return mqttInformationContent(uiState, scope, composer, changed);
    }

    public static Unit clientCertificate(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        return clientCertificateContent(uiState, scope, composer, changed);
    }

    public static Unit clientConfiguration(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        return clientConfigurationContent(uiState, scope, composer, changed);
    }

    /**
     * ignoredChanged reaches InfoScreen$lambda$9, which does not use it; only the stored changed
     * value shapes the repeated call.
     */
    public static Unit restartInfoScreen(a3_2 uiState, int changed, i0.l_2 composer, int ignoredChanged) {
        return InfoScreen$lambda$9(uiState, changed, composer, ignoredChanged);
    }

    public static Unit restartPrimaryBarPreview(int changed, i0.l_2 composer, int ignoredChanged) {
        return PrimaryBarPreview$lambda$20(changed, composer, ignoredChanged);
    }

    public static Unit restartSecondaryBarPreview(int changed, i0.l_2 composer, int ignoredChanged) {
        return SecondaryBarPreview$lambda$21(changed, composer, ignoredChanged);
    }

    public static final void InfoScreen(a3_2 uiState, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(uiState, "uiState");
        i0.q_2 composerImpl = (i0.q_2) composer;
        composerImpl.U(-84755346);
        int dirty;
        // When both bits of mask 6 are clear, the result of g(uiState) is recorded there: 4 if it
        // returns true, 2 if false, so changed 0 becomes dirty 4 or 2. If either bit is already
        // set, changed is used as it is.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.g(uiState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The second argument is false only when the low two bits of dirty equal 2: dirty 2 gives
        // false, while dirty 4 or 5 gives true. When K returns false, the else branch calls N()
        // and no child is emitted.
        if (composerImpl.K(dirty & 1, (dirty & 3) != 2)) {
            a1_2 scrollState = a_2.e(composerImpl);
            u0.m_2 contentModifier = a_2.f(androidx.compose.foundation.layout.b_2.b, scrollState);
            e_2 verticalArrangement = w.g_2.a;
            w.p_2 measurePolicy = w.n_2.a(u0.b_2.W, composerImpl, 0);
            int compositeKeyHash = composerImpl.P;
            o1_2 localMap = composerImpl.m();
            u0.m_2 materializedModifier = u0.n_2.b(composerImpl, contentModifier);
            s1.i.K.getClass();
            s1.x_2 nodeFactory = s1.h_2.b;
            composerImpl.W();
            // A set O flag sends nodeFactory to l(); otherwise g0() runs. Both paths are followed
            // by the same i0.b_2.t calls that apply measurePolicy, localMap and
            // materializedModifier.
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            }
            else {
                composerImpl.g0();
            }
            i0.b_2.t(composerImpl, measurePolicy, s1.h_2.e);
            i0.b_2.t(composerImpl, localMap, s1.h_2.d);
            s1.g_2 setCompositeKeyHash = s1.h_2.f;
            // The hash is written through androidx.activity.b_2.x when O is set or H() differs
            // from compositeKeyHash; an equal hash with O clear skips the write.
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.H(), compositeKeyHash)) {
                androidx.activity.b_2.x(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            i0.b_2.t(composerImpl, materializedModifier, s1.h_2.c);
            // Children come in a fixed order: spacer, title, MQTT information, optional
            // certificate, client configuration, then logging level, matching ContentLambda
            // indexes 0 to 3.
            StatusScreenKt.TopSpacer(composerImpl, 0);
            StatusScreenKt.SectionTitle(pe.a_2.W(R.string.configuration, composerImpl), composerImpl, 0);
            StatusScreenKt.CategoryBlock(pe.a_2.W(R.string.mqtt_information, composerImpl),
                    q0.k_2.d(-450594377, new ContentLambda(uiState, 0), composerImpl), composerImpl, 48, 0);
            // The certificate block is only shown when all certificate details are present
            if (((MainViewState)uiState.getValue()).getMqttClientCertThumbprint().length() > 0
                    && ((MainViewState)uiState.getValue()).getMqttClientCertIssuer().length() > 0
                    && ((MainViewState)uiState.getValue()).getMqttClientCertExpirationDate().length() > 0) {
                // S runs with a different constant in each branch, and the single p(false) after
                // the if closes whichever one ran. An empty issuer alone is enough to reach the
                // else branch, even when thumbprint and expiration are set.
                composerImpl.S(-1686579015);
                StatusScreenKt.CategoryBlock(pe.a_2.W(R.string.mqtt_client_certificate, composerImpl),
                        q0.k_2.d(414609938, new ContentLambda(uiState, 1), composerImpl), composerImpl, 48, 0);
            }
            else {
                composerImpl.S(-1688500674);
            }

            composerImpl.p(false);
            StatusScreenKt.CategoryBlock(pe.a_2.W(R.string.mqtt_client_configuration, composerImpl),
                    q0.k_2.d(-1111541778, new ContentLambda(uiState, 2), composerImpl), composerImpl, 48, 0);
            StatusScreenKt.CategoryBlock(pe.a_2.W(R.string.logging_level, composerImpl),
                    q0.k_2.d(-939127697, new ContentLambda(uiState, 3), composerImpl), composerImpl, 48, 0);
            // p(true) is the counterpart of the W() call above and follows the last block, while
            // the S call in this method is closed with p(false) instead.
            composerImpl.p(true);
        }
        else {
            composerImpl.N();
        }

        // Runs after either branch. If r() returns an object, its d field gets a DeferredContent
        // with case 0, which leads through restartInfoScreen and InfoScreen$lambda$9 back to
        // InfoScreen with the same uiState and changed.
        u1 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new DeferredContent(uiState, changed, 0);
        }
    }

    /**
     * The scope is null-checked but not used. The gate on mask 0x11 is false only when bit 4 is
     * set and bit 0 is clear: changed 16 gives false, while 17 or 0 give true. The other three
     * content functions use the same gate.
     */
    private static final Unit mqttInformationContent(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$CategoryBlock");
        boolean shouldExecute = (changed & 0x11) != 16;
        int forced = changed & 1;
        i0.q_2 composerImpl = (i0.q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            // Each value is read anew from uiState.getValue(); the three rows have two dividers
            // between them.
            StatusScreenKt.InfoRow(R.drawable.icon_servers, pe.a_2.W(R.string.tenant_id, composerImpl),
                    ((MainViewState)uiState.getValue()).getMqttTenantId(), null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_data_transfer_cloud, pe.a_2.W(R.string.agent_id, composerImpl),
                    ((MainViewState)uiState.getValue()).getMqttAgentClientId(), null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_printer_new, pe.a_2.W(R.string.printer_id, composerImpl),
                    ((MainViewState)uiState.getValue()).getBtPrinterInternalId(), null, null, composerImpl, 0, 24);
        } else {
            composerImpl.N();
        }

        return Unit.INSTANCE;
    }

    /**
     * InfoScreen places this block only when all three strings read here are non-empty, so this
     * function does no empty-value handling of its own.
     */
    private static final Unit clientCertificateContent(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$CategoryBlock");
        boolean shouldExecute = (changed & 0x11) != 16;
        int forced = changed & 1;
        i0.q_2 composerImpl = (i0.q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            StatusScreenKt.InfoRow(R.drawable.icon_document_star, pe.a_2.W(R.string.thumbprint, composerImpl),
                    ((MainViewState)uiState.getValue()).getMqttClientCertThumbprint(), null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_globe_cog, pe.a_2.W(R.string.issuer, composerImpl),
                    ((MainViewState)uiState.getValue()).getMqttClientCertIssuer(), null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_license_expire, pe.a_2.W(R.string.expiration, composerImpl),
                    ((MainViewState)uiState.getValue()).getMqttClientCertExpirationDate(), null, null, composerImpl, 0, 24);
        } else {
            composerImpl.N();
        }

        return Unit.INSTANCE;
    }

    private static final Unit clientConfigurationContent(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$CategoryBlock");
        boolean shouldExecute = (changed & 0x11) != 16;
        int forced = changed & 1;
        i0.q_2 composerImpl = (i0.q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            String tlsTitle = pe.a_2.W(R.string.tls_connection, composerImpl);
            int statusRes;
            // Each branch opens an S group with its own constant and the p(false) after the if
            // closes it; a true isMqttTls() picks the enabled string.
            if (((MainViewState)uiState.getValue()).isMqttTls()) {
                composerImpl.S(1255213326);
                statusRes = R.string.enabled;
            }
            else {
                composerImpl.S(1255214543);
                statusRes = R.string.disabled;
            }
            String statusText = pe.a_2.W(statusRes, composerImpl);
            composerImpl.p(false);
            StatusScreenKt.InfoRow(R.drawable.icon_lock, tlsTitle, statusText, null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            String keepAliveTitle = pe.a_2.W(R.string.keep_alive_interval, composerImpl);
            // The seconds count both selects the plural form of num_seconds and is the single
            // format argument, so a value of 30 picks the form for 30 and inserts 30 into it. The
            // reconnect row below works the same way.
            int mqttClientKeepAliveSeconds = ((MainViewState)uiState.getValue()).getMqttClientKeepAliveSeconds();
            Object[] keepAliveArgs = {((MainViewState)uiState.getValue()).getMqttClientKeepAliveSeconds()};
            StatusScreenKt.InfoRow(R.drawable.icon_stopwatch, keepAliveTitle,
                    pc.d_2.P(composerImpl).getQuantityString(R.plurals.num_seconds, mqttClientKeepAliveSeconds,
                            Arrays.copyOf(keepAliveArgs, 1)), null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            StatusScreenKt.InfoRow(R.drawable.icon_data_transfer, pe.a_2.W(R.string.qos_level, composerImpl),
                    String.valueOf(((MainViewState)uiState.getValue()).getMqttClientQoS()), null, null, composerImpl, 0, 24);
            StatusScreenKt.Divider(composerImpl, 0);
            String reconnectTitle = pe.a_2.W(R.string.reconnect_interval, composerImpl);
            int mqttClientReconnectIntervalSeconds = ((MainViewState)uiState.getValue()).getMqttClientReconnectIntervalSeconds();
            Object[] reconnectArgs = {((MainViewState)uiState.getValue()).getMqttClientReconnectIntervalSeconds()};
            StatusScreenKt.InfoRow(R.drawable.icon_time_sync, reconnectTitle,
                    pc.d_2.P(composerImpl).getQuantityString(R.plurals.num_seconds, mqttClientReconnectIntervalSeconds,
                            Arrays.copyOf(reconnectArgs, 1)), null, null, composerImpl, 0, 24);
        } else {
            composerImpl.N();
        }

        return Unit.INSTANCE;
    }

    /**
     * log_level_values and log_level_entries are used as parallel arrays: the display entry is
     * taken at the index where the stored level matched a value.
     */
    private static final Unit loggingLevelContent(a3_2 uiState, q_2 scope, i0.l_2 composer, int changed) {
        Intrinsics.checkNotNullParameter(scope, "$this$CategoryBlock");
        boolean shouldExecute = (changed & 0x11) != 16;
        int forced = changed & 1;
        i0.q_2 composerImpl = (i0.q_2) composer;
        if (composerImpl.K(forced, shouldExecute)) {
            String[] logLevelValues = pc.d_2.P(composerImpl).getStringArray(R.array.log_level_values);
            int length = logLevelValues.length;
            int index = 0;
            // Find the position of the current log level among the known values
            while (true) {
                // Running past the end gives -1, and an empty values array gives -1 at once.
                if (index >= length) {
                    index = -1;
                    break;
                }
                // Intrinsics.areEqual makes the match exact and case-sensitive, so a null log
                // level matches no value.
                if (Intrinsics.areEqual(logLevelValues[index], ((MainViewState)uiState.getValue()).getLogLevel())) {
                    break;
                }
                ++index;
            }

            String logLevel;
            if (index != -1) {
                composerImpl.S(-136091842);
                // Assumes the entries array is at least as long as the values array; a match at
                // index 2 shows entries item 2.
                logLevel = pc.d_2.P(composerImpl).getStringArray(R.array.log_level_entries)[index];
                composerImpl.p(false);
            }
            else {
                composerImpl.S(-136001136);
                // An unmatched but non-empty level is shown raw; only an empty one becomes the
                // unknown string.
                logLevel = ((MainViewState)uiState.getValue()).getLogLevel();
                if (logLevel.length() == 0) {
                    logLevel = pe.a_2.W(R.string.unknown, composerImpl);
                }
                composerImpl.p(false);
            }

            // The level text goes in as the row title with a null value, and 28 is passed where
            // the other rows pass 24.
            StatusScreenKt.InfoRow(R.drawable.icon_logging, logLevel, null, null, null, composerImpl, 0, 28);
        } else {
            composerImpl.N();
        }

        return Unit.INSTANCE;
    }

    /**
     * ORs bit 0 into the stored changed value before passing it through i0.b_2.v; stored 0 becomes
     * 1 and stored 4 becomes 5.
     */
    private static final Unit InfoScreen$lambda$9(a3_2 uiState, int changed, i0.l_2 composer, int ignoredChanged) {
        InfoScreen(uiState, composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * The second argument to K is changed != 0, so only changed 0 gives false. The restart
     * callback is PreviewContent case 2 here and case 3 in SecondaryBarPreview.
     */
    public static final void PrimaryBarPreview(i0.l_2 composer, int changed) {
        i0.q_2 composerImpl = (i0.q_2) composer;
        composerImpl.U(-687103259);
        if (composerImpl.K(changed & 1, changed != 0)) {
            ThemeKt.appTheme(false, PreviewComposables.INSTANCE.getPrimaryContent(), composerImpl, 48, 1);
        }
        else {
            composerImpl.N();
        }

        u1 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new PreviewContent(changed, 2);
        }
    }

    private static final Unit PrimaryBarPreview$lambda$20(int changed, i0.l_2 composer, int ignoredChanged) {
        PrimaryBarPreview(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void SecondaryBarPreview(i0.l_2 composer, int changed) {
        i0.q_2 composerImpl = (i0.q_2) composer;
        composerImpl.U(-322232433);
        if (composerImpl.K(changed & 1, changed != 0)) {
            ThemeKt.appTheme(true, PreviewComposables.INSTANCE.getSecondaryContent(), composerImpl, 54, 0);
        }
        else {
            composerImpl.N();
        }

        u1 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new PreviewContent(changed, 3);
        }
    }

    private static final Unit SecondaryBarPreview$lambda$21(int changed, i0.l_2 composer, int ignoredChanged) {
        SecondaryBarPreview(composer, i0.b_2.v(changed | 1));
        return Unit.INSTANCE;
    }
}
