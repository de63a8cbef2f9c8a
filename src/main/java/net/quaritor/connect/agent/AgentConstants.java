/*
 * Holds shared constants; the INSTANCE singleton carries no state.
 */
package net.quaritor.connect.agent;

public final class AgentConstants {
    public static final AgentConstants INSTANCE;
    public static final int DEFAULT_MODE = 0;
    public static final String APP_NAME = "soti-connect";


    static {
        INSTANCE = new AgentConstants();
    }

    private AgentConstants() {}
}
