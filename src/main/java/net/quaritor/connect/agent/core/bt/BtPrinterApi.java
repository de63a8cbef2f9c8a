package net.quaritor.connect.agent.core.bt;

import ca.Continuation;

import java.util.Collection;
import java.util.Map;

/**
 * Printer-facing operations; the suspending calls take a {@link Continuation}.
 */
public interface BtPrinterApi {

    /**
     * Reads a setting by key.
     */
    String getPrinterSetting(String key);

    /**
     * Sends a printer command with its arguments.
     */
    Object sendCommandWithArgs(String command, Collection<String> args, Continuation<? super Boolean> $completion);

    /**
     * Sends a single printer key/value.
     */
    Object sendPrinterValue(String key, String value, Continuation<? super Boolean> $completion);

    /**
     * Sends a batch of printer properties in one call.
     */
    Object sendPrinterProperties(String action, Map<String, String> values, Continuation<? super Boolean> $completion);

    /**
     * Uploads a file as raw bytes.
     */
    Object uploadPrinterFile(String action, byte[] fileBytes, String fingerprint, Continuation<? super Byte> $completion);

    /**
     * Requests printer information.
     */
    Object requestPrinterInfo(long timeoutMs, Continuation<? super String> $completion);
}
