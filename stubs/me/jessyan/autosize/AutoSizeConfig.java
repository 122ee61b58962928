package me.jessyan.autosize;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for AndroidAutoSize (not served): keeps the activities excluded from screen adaptation. */
public class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public static class ExternalAdaptManager {
        private final Set<String> cancelled = new HashSet<>();

        public synchronized ExternalAdaptManager addCancelAdaptOfActivity(Class<?> targetClass) {
            // Only recorded; nothing here turns off adaptation, unlike AndroidAutoSize.
            cancelled.add(targetClass.getCanonicalName());
            return this;
        }
    }
}
