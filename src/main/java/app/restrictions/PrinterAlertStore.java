/*
 * Declares reading and replacing the stored Zebra printer alert info.
 */
package app.restrictions;

import net.quaritor.connect.agent.framework.bt.ZebraPrinterAlertInfo;

public interface PrinterAlertStore {

    ZebraPrinterAlertInfo getAlertInfo();

    void setAlertInfo(ZebraPrinterAlertInfo alertInfo);
}
