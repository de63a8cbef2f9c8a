/*
 * Contract that lets a component inject fields into a MainActivity.
 */
package net.quaritor.connect.agent;

public interface ActivityMembersInjector {
    void injectActivity(MainActivity activity);
}
