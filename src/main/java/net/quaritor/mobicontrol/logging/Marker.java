/*
 * Named tag carried with records; each logger's accepts decides whether to take them.
 */
package net.quaritor.mobicontrol.logging;

public class Marker {

    private final String name;

    public Marker(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
