package net.quaritor.mobicontrol.logging;

/**
 * Severity of a record, lowest first: loggers compare levels by their order.
 */
public enum LogLevel {
    /**
     * Declaration order is the severity order that compareTo uses; adding a constant between two
     * others changes which records pass.
     */
    VERBOSE("VERBOSE"),
    DEBUG("DEBUG"),
    INFO("INFO"),
    WARNING("WARNING"),
    ERROR("ERROR"),
    FATAL("FATAL");

    private final String label;

    LogLevel(final String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
