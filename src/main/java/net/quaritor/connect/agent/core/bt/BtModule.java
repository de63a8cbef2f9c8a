/*
 * Holds one process-wide instance, created when the class loads, and hands out a single shared
 * object through its getter.
 */
package net.quaritor.connect.agent.core.bt;

/**
 * Process-wide holder of one shared instance.
 */
public final class BtModule {

    public static final BtModule INSTANCE = new BtModule();

    private static final hb.a_2 printerApi =
            new hb.d_2();

    public final hb.a_2 getPrinterApi() {
        return printerApi;
    }

    private BtModule() {}
}
