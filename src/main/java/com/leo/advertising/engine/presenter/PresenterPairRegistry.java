package com.leo.advertising.engine.presenter;

import com.leo.advertising.engine.AdRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands a presenter and its request from the code that loads an ad to the screen that shows it.
 */
public final class PresenterPairRegistry {

    public static class PresenterPair {
        public AdPresenter presenter;
        public AdRequest request;
    }

    /**
     * One instance for the whole process.
     */
    private static final PresenterPairRegistry instance = new PresenterPairRegistry();
    private final Map<String, PresenterPair> pairs = new HashMap<>();

    public static PresenterPairRegistry getInstance() {
        return instance;
    }

    /**
     * Synchronized so the loading side and the showing side see one map. An unknown key gives
     * null.
     */
    public synchronized PresenterPair get(String key) {
        return pairs.get(key);
    }

    /**
     * Putting an existing key replaces its pair.
     */
    public synchronized void put(String key, PresenterPair pair) {
        pairs.put(key, pair);
    }
}
