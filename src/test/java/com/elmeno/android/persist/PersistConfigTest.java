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
    }

    @Test
    public void absentKeysGiveTheDefaultInEachType() {
        assertEquals("none", config.getString("absent.string", "none"));
        assertEquals(-1, config.getInt("absent.int", -1));
        assertEquals(-2L, config.getLong("absent.long", -2L));
        assertEquals(-3f, config.getFloat("absent.float", -3f), 0f);
    }

    @Test
    public void removedKeyGivesTheDefault() {
        config.putInt("temp", 9);
        assertTrue(config.remove("temp"));
        assertEquals(0, config.getInt("temp", 0));
        assertFalse(config.remove("temp"));
    }
}
