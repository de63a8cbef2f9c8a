// A stand-in for the Zebra Link-OS SDK: the printer's status flags, read from its host status
// (the three lines of a ~HS reply, 25 comma-separated fields once the line breaks count as
// commas). See stubs/README.md.
package com.zebra.sdk.printer;

import com.zebra.sdk.comm.ConnectionException;

/**
 * Only these seven flags are kept; the SDK's status also has receive-buffer, label and print-mode
 * details.
 */
public class PrinterStatus {
    public boolean isPaperOut;
    public boolean isPaused;
    public boolean isHeadCold;
    public boolean isHeadTooHot;
    public boolean isHeadOpen;
    public boolean isRibbonOut;
    public boolean isReadyToPrint;

    public PrinterStatus(String hostStatus) throws ConnectionException {
        String[] fields = hostStatus.trim().replaceAll("\r\n|\r|\n", ",").split(",");
        if (fields.length < 25) {
            throw new ConnectionException("Malformed status response: " + hostStatus);
        }
        isPaperOut = flag(fields[1]);
        isPaused = flag(fields[2]);
        isHeadCold = flag(fields[10]);
        isHeadTooHot = flag(fields[11]);
        isHeadOpen = flag(fields[14]);
        isRibbonOut = flag(fields[15]);
        isReadyToPrint = !(isPaperOut || isPaused || isHeadCold || isHeadTooHot || isHeadOpen || isRibbonOut);
    }

    private static boolean flag(String field) {
        return "1".equals(field.trim());
    }
}
