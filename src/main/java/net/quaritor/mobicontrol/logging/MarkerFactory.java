/*
 * Registry of markers keyed by name, backed by a concurrent map so threads can look up, create and
 * remove entries without a lock.
 */
package net.quaritor.mobicontrol.logging;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class MarkerFactory {

    private final ConcurrentMap<String, Marker> markers = new ConcurrentHashMap<String, Marker>();

    /**
     * @return true iff marker with supplied name was detached successfully
     */
    public boolean detachMarker(final String markerName) {
        if (markerName == null) {
            return false;
        }
        return (markers.remove(markerName) != null);
    }

    /**
     * @return whether marker with supplied name is already attached
     */
    public boolean containsMarker(final String markerName) {
        if (markerName == null) {
            return false;
        }
        return markers.containsKey(markerName);
    }

    /**
     * @return new {@link Marker}
     */
    public Marker newMarker(final String name) {
        // The marker made here is not registered, so containsMarker and getOrCreateMarker do not
        // see it.
        return new Marker(name);
    }
    public Marker getOrCreateMarker(final String markerName) {
        if (markerName == null) {
            throw new IllegalArgumentException("Marker name cannot be null");
        }

        Marker marker = markers.get(markerName);
        if (marker == null) {
            marker = new Marker(markerName);
            // If another thread stored a marker for this name first, putIfAbsent returns it and
            // that one is used, so every caller gets the same instance for a name.
            Marker oldMarker = markers.putIfAbsent(markerName, marker);
            if (oldMarker != null) {
                marker = oldMarker;
            }
        }
        return marker;
    }
}
