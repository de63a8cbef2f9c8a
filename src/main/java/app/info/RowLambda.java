package app.info;

import kotlin.jvm.functions.Function2;

/**
 * Restart callback for the printer info card; it stores the card's texts and changed flags so the
 * card can be redrawn with the same arguments.
 */
public final class RowLambda implements Function2 {
    public final int changed;
    public final String printerName;
    public final String macAddress;
    public final String lastConnectedDateTime;

    public RowLambda(String printerName, int changed, String macAddress, String lastConnectedDateTime) {
        super();
        this.printerName = printerName;
        this.macAddress = macAddress;
        this.changed = changed;
        this.lastConnectedDateTime = lastConnectedDateTime;
    }

    @Override
    public final Object invoke(Object composerArg, Object forceArg) {
        i0.l_2 composer = (i0.l_2) composerArg;
        int force = (Integer) forceArg;
        // The stored fields are passed in name, MAC address, last-connected and changed order,
        // which does not match the constructor's argument order.
        return StatusScreenKt.invokePrinterInfoCardDefault(this.printerName, this.macAddress, this.lastConnectedDateTime, this.changed, composer, force);
    }
}
