// Stand-in for NeoForge (host), written from this mod's calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client has logged in to a server. */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
