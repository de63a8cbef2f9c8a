package app.restrictions;

import m8.c_2;

import storage.PrinterConnection;

/**
 * Provider that builds a new SettingsPrinterAlertStore from the current PrinterConnection on each
 * get().
 */
public final class PrinterAlertStoreFactory implements c_2 {

    private final c_2 settingsProvider;

    private PrinterAlertStoreFactory(c_2 $settingsProvider) {
        this.settingsProvider = $settingsProvider;
    }

    public static PrinterAlertStoreFactory create(c_2 $settingsProvider) {
        return new PrinterAlertStoreFactory($settingsProvider);
    }

    public static SettingsPrinterAlertStore newInstance(PrinterConnection settingsStorage) {
        return new SettingsPrinterAlertStore(settingsStorage);
    }

    @Override
    public SettingsPrinterAlertStore get() {
        return newInstance((PrinterConnection) settingsProvider.get());
    }
}
