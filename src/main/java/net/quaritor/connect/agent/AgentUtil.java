/*
 * Final class with no fields or methods.
 */
package net.quaritor.connect.agent;

public final class AgentUtil {

}
