/*
 * Maps six printer alert conditions to fixed status strings. Each method takes one boolean and
 * returns the matching "_SET" constant when it is true and the "_CLEAR" constant when it is false.
 * The methods are static and read only the constants, so the INSTANCE singleton holds no state.
 */
package net.quaritor.connect.agent.framework.bt;

public final class PrinterStatusText {
    /**
     * Each constant is the condition name, which may contain spaces, followed by "_SET" or
     * "_CLEAR". Any comparison against these strings has to match them exactly, spaces included.
     */
    public static final String HEAD_COLD_SET = "HEAD COLD_SET";
    public static final String HEAD_COLD_CLEAR = "HEAD COLD_CLEAR";
    public static final String HEAD_OPEN_SET = "HEAD OPEN_SET";
    public static final String HEAD_OPEN_CLEAR = "HEAD OPEN_CLEAR";
    public static final String HEAD_TOO_HOT_SET = "HEAD TOO HOT_SET";
    public static final String HEAD_TOO_HOT_CLEAR = "HEAD TOO HOT_CLEAR";
    public static final String PAPER_OUT_SET = "PAPER OUT_SET";
    public static final String PAPER_OUT_CLEAR = "PAPER OUT_CLEAR";
    public static final String RIBBON_OUT_SET = "RIBBON OUT_SET";
    public static final String RIBBON_OUT_CLEAR = "RIBBON OUT_CLEAR";
    public static final String PRINTER_PAUSED_SET = "PRINTER PAUSED_SET";
    public static final String PRINTER_PAUSED_CLEAR = "PRINTER PAUSED_CLEAR";
    public static final PrinterStatusText INSTANCE = new PrinterStatusText();
    private PrinterStatusText() {}

    public static String headColdAlert(boolean headCold) {
        if (headCold) {
            return HEAD_COLD_SET;
        }
        return HEAD_COLD_CLEAR;
    }

    public static String headOpenAlert(boolean headOpen) {
        if (headOpen) {
            return HEAD_OPEN_SET;
        }
        return HEAD_OPEN_CLEAR;
    }

    /**
     * For example, headTooHotAlert(true) returns "HEAD TOO HOT_SET" and headTooHotAlert(false)
     * returns "HEAD TOO HOT_CLEAR".
     */
    public static String headTooHotAlert(boolean headTooHot) {
        if (headTooHot) {
            return HEAD_TOO_HOT_SET;
        }
        return HEAD_TOO_HOT_CLEAR;
    }

    public static String paperOutAlert(boolean paperOut) {
        if (paperOut) {
            return PAPER_OUT_SET;
        }
        return PAPER_OUT_CLEAR;
    }

    public static String printerPausedAlert(boolean printerPaused) {
        if (printerPaused) {
            return PRINTER_PAUSED_SET;
        }
        return PRINTER_PAUSED_CLEAR;
    }

    public static String ribbonOutAlert(boolean ribbonOut) {
        if (ribbonOut) {
            return RIBBON_OUT_SET;
        }
        return RIBBON_OUT_CLEAR;
    }
}
