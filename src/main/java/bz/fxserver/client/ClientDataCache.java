/*
 * Holds the banned and event item lists last received from the server, replaced whole on each
 * sync; empty until the first sync.
 */
package bz.fxserver.client;

import java.util.ArrayList;
import java.util.List;

public class ClientDataCache {
    public static List<String> bannedItems = new ArrayList<>();
    public static List<String> eventItems = new ArrayList<>();

    public static void update(List<String> banned, List<String> event) {
        bannedItems = banned;
        eventItems = event;
    }
}
