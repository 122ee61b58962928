package com.tj.weather.daysnow;

import org.koin.core.context.GlobalContext;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Koin is process-wide while Robolectric gives each test a new Application: stop the previous
 * test's Koin before the next App.onCreate starts its own.
 */
public class KoinReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // This runs before the new Application is set up, so its Koin start never finds the
        // previous test's still running.
        GlobalContext.INSTANCE.stopKoin();
    }
}
