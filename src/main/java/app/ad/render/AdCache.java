package app.ad.render;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.ads.splash.windmill.WindMillSplashLoader;

/**
 * The loaded SDK ad objects by luck id (null while a load is under way or after a failure), and
 * the listener of the current splash load.
 */
public class AdCache {
    static final AdCache instance = new AdCache();
    public final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<String, Object>());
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

    public Object get(String luckId) {
        return cache.get(luckId);
    }

    public void bindSplashLoader(WindMillSplashLoader splashLoader) {
        this.splashLoader = splashLoader;
    }
}
