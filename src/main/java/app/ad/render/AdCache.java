package app.ad.render;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ads.splash.windmill.WindMillSplashLoader;

/**
 * Loaded ads kept by luck id (null while a load for the id is pending or after it failed), and the
 * listener of the latest splash preload.
 */
public class AdCache {
    static final AdCache instance = new AdCache();
    /**
     * Insertion order is kept; putting an existing luck id again replaces its ad without moving
     * it.
     */
    final Map<String, Object> cache = new LinkedHashMap<>();
    public WindMillSplashLoader splashLoader;

    public static AdCache getInstance() {
        return instance;
    }

    public static Map<String, Object> getCache() {
        return instance.cache;
    }

    public void put(String luckId, Object ad) {
        cache.put(luckId, ad);
    }

    /**
     * Only the latest splash loader is held; binding replaces the previous one.
     */
    public void bindSplashLoader(WindMillSplashLoader splashLoader) {
        this.splashLoader = splashLoader;
    }
}
