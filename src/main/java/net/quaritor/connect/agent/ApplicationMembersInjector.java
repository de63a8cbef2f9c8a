/*
 * Contract the root component implements to inject ConnectAgentApplication.
 */
package net.quaritor.connect.agent;

public interface ApplicationMembersInjector {
    void injectApplication(ConnectAgentApplication application);
}
