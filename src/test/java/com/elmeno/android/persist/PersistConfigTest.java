/*
 * Checks PersistConfig, reached through getInstance, against the persist config service that
 * StandInServices registers behind "bcr_service". Each typed put answers true when stored, and
 * each get answers the default passed to it when the key is absent, as after remove. The second
 * test covers an instance first built while the service is unavailable.
 */
package com.elmeno.android.persist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elmeno.android.stubs.StandInServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PersistConfigTest {
    private PersistConfig config;

    @Before
    public void setUp() {
        StandInServices.register(RuntimeEnvironment.getApplication());
        config = PersistConfig.getInstance();
    }

    @Test
    public void typedValuesArePutAndRead() {
        assertTrue(config.putString("site", "north"));
        assertTrue(config.putInt("shift", 3));
        assertTrue(config.putLong("since", 1765843200000L));
        assertTrue(config.putFloat("ratio", 0.75f));
        assertEquals("north", config.getString("site", "none"));
        assertEquals(3, config.getInt("shift", 0));
        assertEquals(1765843200000L, config.getLong("since", 0L));
        assertEquals(0.75f, config.getFloat("ratio", 0f), 0f);
        assertTrue(config.remove("site"));
        assertEquals("none", config.getString("site", "none"));
    }

    @Test
    public void firstUseBeforeTheServiceFallsBackUntilItIsThere() {
        // Clearing the cached instance by reflection makes getInstance run again while the service
        // is marked unavailable; otherwise the instance built in setUp would simply be reused.
        ReflectionHelpers.setStaticField(PersistConfig.class, "mInstance", null);
        ShadowServiceManager.setServiceAvailability("bcr_service", false);
        config = PersistConfig.getInstance();
        assertEquals(5, config.getInt("shift", 5));
        // The put fails while the service is missing and succeeds on the same instance once it is
        // back, so the test requires PersistConfig to look the service up again on later calls,
        // not only when it is created.
        assertFalse(config.putInt("shift", 3));
        ShadowServiceManager.setServiceAvailability("bcr_service", true);
        assertTrue(config.putInt("shift", 3));
        assertEquals(3, config.getInt("shift", 5));
    }
}
