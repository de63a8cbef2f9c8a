package modules;

/**
 * The component's module for the settings-store and database bindings; AgentComponent builds one
 * when the builder is given none and hands it to the database factory.
 */
public final class UtilModule {
}
