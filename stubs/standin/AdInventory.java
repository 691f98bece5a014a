/*
 * Stand-in data: the ads the stand-in ad networks have to give, per network. Empty unless the
 * start or a test puts ads in; a network with none answers through its own no-fill callback.
 */
package standin;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

public final class AdInventory {

    private static final Map<String, Deque<StandInAd>> ADS = new HashMap<>();

    private AdInventory() {
    }

    public static synchronized void put(String network, StandInAd ad) {
        ADS.computeIfAbsent(network, k -> new ArrayDeque<>()).add(ad);
    }

    /** The network's next ad, or null when it has none. */
    public static synchronized StandInAd take(String network) {
        Deque<StandInAd> ads = ADS.get(network);
        return ads == null ? null : ads.poll();
    }

    public static synchronized void clear() {
        ADS.clear();
    }
}
