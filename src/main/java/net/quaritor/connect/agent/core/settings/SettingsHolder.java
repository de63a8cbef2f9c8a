/*
 * Declares an empty final class that has no members or behaviour.
 */
package net.quaritor.connect.agent.core.settings;

public final class SettingsHolder {}
