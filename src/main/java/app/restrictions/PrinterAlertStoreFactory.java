/*
 * Injection factory that builds a SettingsPrinterAlertStore over the PrinterConnection from the
 * wrapped Provider, creating a new store on each get() call.
 */
package app.restrictions;

import javax.inject.Provider;

import storage.PrinterConnection;

public final class PrinterAlertStoreFactory implements Provider {

    private final Provider settingsProvider;

    private PrinterAlertStoreFactory(Provider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public static PrinterAlertStoreFactory create(Provider settingsProvider) {
        return new PrinterAlertStoreFactory(settingsProvider);
    }

    public static SettingsPrinterAlertStore newInstance(PrinterConnection settingsStorage) {
        return new SettingsPrinterAlertStore(settingsStorage);
    }

    @Override
    public SettingsPrinterAlertStore get() {
        // The raw Provider result is cast to PrinterConnection; another type throws
        // ClassCastException.
        return newInstance((PrinterConnection) settingsProvider.get());
    }
}
