package net.quaritor.connect.agent.framework.bt;

/**
 * Declares no members and carries no behavior of its own.
 */
public final class PrinterAlertModule {
}
