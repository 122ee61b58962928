package app.ad.render;

import java.util.LinkedHashMap;
import java.util.Map;

/** Loaded ads kept by luck id (null while a load for the id is pending or after it failed). */
public class AdCache {
    static final AdCache instance = new AdCache();
    final Map<String, Object> cache = new LinkedHashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public static Map<String, Object> getCache() {
        return instance.cache;
    }

    public void put(String luckId, Object ad) {
        cache.put(luckId, ad);
    }
}
