/*
 * Stores Zebra printer alert info as a JSON string in PrinterConnection, converting with kotlinx
 * serialization in both directions. Reads return null when nothing is stored or the stored text
 * cannot be decoded, logging the decode failure. Writes encode the info, store null for a null
 * argument, and leave the stored value untouched if encoding fails. No alert info is cached here;
 * each call goes to storage.
 */
package app.restrictions;

import javax.inject.Inject;

import net.quaritor.connect.agent.framework.bt.ZebraPrinterAlertInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.json.Json;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.PrinterConnection;

public final class SettingsPrinterAlertStore implements PrinterAlertStore {

    public static final Companion Companion = new Companion(null);
    private static final Logger log;
    private final PrinterConnection settingsStorage;

    @Inject
    public SettingsPrinterAlertStore(PrinterConnection settingsStorage) {
        Intrinsics.checkNotNullParameter(settingsStorage, "settingsStorage");
        this.settingsStorage = settingsStorage;
    }

    @Override
    public ZebraPrinterAlertInfo getAlertInfo() {
        ZebraPrinterAlertInfo alertInfo;
        // A null JSON string means no alert info is stored, and null is returned without decoding.
        String json = settingsStorage.getZebraAlertInfoJson();
        if (json != null) {
            Object result;
            // Decode failures are logged and turned into null, so corrupt stored JSON reads as "no
            // alert info" rather than throwing to callers.
            try {
                result = Json.Default.decodeFromString(ZebraPrinterAlertInfo.Companion.serializer(), json);
            } catch (Exception e) {
                log.error("Failed to deserialize Zebra printer alert info from JSON", e);
                result = null;
            }
            alertInfo = (ZebraPrinterAlertInfo) result;
        } else {
            alertInfo = null;
        }
        return alertInfo;
    }

    @Override
    public void setAlertInfo(ZebraPrinterAlertInfo alertInfo) {
        String json;
        // A null argument stores null JSON, which makes later getAlertInfo calls return null.
        if (alertInfo != null) {
            String result;
            try {
                result = Json.Default.encodeToString(ZebraPrinterAlertInfo.Companion.serializer(), alertInfo);
            } catch (Exception e) {
                log.error("Failed to serialize Zebra printer alert info to JSON", e);
                // Returning here skips the store write, so on encode failure the previously stored
                // JSON is kept.
                return;
            }
            json = result;
        } else {
            json = null;
        }
        settingsStorage.setZebraAlertInfoJson(json);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    static {
        Logger logger = LoggerFactory.getLogger(SettingsPrinterAlertStore.class);
        Intrinsics.checkNotNullExpressionValue(logger, "getLogger(...)");
        log = logger;
    }
}
