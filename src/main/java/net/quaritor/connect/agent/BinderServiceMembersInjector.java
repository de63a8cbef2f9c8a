package net.quaritor.connect.agent;

import net.quaritor.connect.agent.binderservices.McLifeSupportBinderService;

/**
 * Implemented by the service component; BaseService calls it once per service instance from
 * onCreate.
 */
public interface BinderServiceMembersInjector {
    /**
     * Fills the injected members of the given service instance.
     */
    void injectMcLifeBinder(McLifeSupportBinderService binderService);
}
