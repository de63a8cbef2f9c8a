package app.restrictions;

import javax.inject.Inject;

import net.quaritor.connect.agent.framework.bt.ZebraPrinterAlertInfo;

import oa.f_2;
import oa.j_2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import storage.PrinterConnection;

import y9.k_2;
import y9.l_2;

/**
 * Stores the printer alert as JSON text in PrinterConnection. JSON errors are logged and never
 * thrown.
 */
public final class SettingsPrinterAlertStore implements PrinterAlertStore {

    public static final Companion Companion = new Companion(null);
    private static final Logger log;
    private final PrinterConnection settingsStorage;

    @Inject
    public SettingsPrinterAlertStore(PrinterConnection settingsStorage) {
        j_2.f(settingsStorage, "settingsStorage");
        this.settingsStorage = settingsStorage;
    }

    @Override
    public ZebraPrinterAlertInfo getAlertInfo() {
        ZebraPrinterAlertInfo zebraPrinterAlertInfo;
        String json = settingsStorage.getPrinterAlertInfoJson();
        if (json != null) {
            Object result;
            try {
                result = nb.b_2.d.a(ZebraPrinterAlertInfo.Companion.serializer(), json);
            } catch (Exception e) {
                result = x3.b_2.l(e);
            }
            if (result instanceof k_2) {
                log.error("Failed to deserialize Zebra printer alert info from JSON", l_2.a(result));
            }
            if (result instanceof k_2) {
                result = null;
            }
            zebraPrinterAlertInfo = (ZebraPrinterAlertInfo) result;
        } else {
            zebraPrinterAlertInfo = null;
        }
        return zebraPrinterAlertInfo;
    }

    @Override
    public void setAlertInfo(ZebraPrinterAlertInfo printJob) {
        String str;
        if (printJob != null) {
            Object result;
            try {
                result = nb.b_2.d.b(ZebraPrinterAlertInfo.Companion.serializer(), printJob);
            } catch (Exception e) {
                result = x3.b_2.l(e);
            }
            if (result instanceof k_2) {
                log.error("Failed to serialize Zebra printer alert info to JSON", l_2.a(result));
                // The early return keeps a failed serialization from overwriting the existing JSON
                // with null.
                return;
            }
            if (result instanceof k_2) {
                result = null;
            }
            str = (String) result;
        } else {
            str = null;
        }
        settingsStorage.setPrinterAlertInfoJson(str);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(f_2 $constructor_marker) {
            this();
        }
    }

    static {
        Logger logger = LoggerFactory.getLogger(SettingsPrinterAlertStore.class);
        j_2.e(logger, "getLogger(...)");
        log = logger;
    }
}
