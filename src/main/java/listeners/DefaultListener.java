package listeners;

import events.Listener;

/**
 * Empty implementation of {@link Listener}.
 */
public final class DefaultListener implements Listener {

}
