package net.quaritor.connect.agent;

/**
 * Implemented by the service component; called once per service instance from AgentServiceBase.
 */
public interface ServiceMembersInjector {
    void injectService(ConnectAgentService service);
}
