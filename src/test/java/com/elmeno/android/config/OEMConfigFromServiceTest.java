package com.elmeno.android.config;

import static org.junit.Assert.assertEquals;

import com.elmeno.android.stubs.StandInServices;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs in a JVM of its own: BroadcastManager's constants are fixed when the class loads. */
@RunWith(RobolectricTestRunner.class)
public class OEMConfigFromServiceTest {

    @Test
    public void constantsComeFromTheServiceMap() {
        Map<String, Object> config = new HashMap<String, Object>();
        config.put(BroadcastManager.XML_KEY_ACTION_START_SCAN, "partner.action.TRIGGER");
        List<String> packages = Arrays.asList("com.partner.one", "com.partner.two");
        config.put(BroadcastManager.XML_KEY_WHITE_LIST_PACKAGE_LIST, packages);
        StandInServices.BCR.setOEMConfig(config);
        StandInServices.register(RuntimeEnvironment.getApplication());

        assertEquals("partner.action.TRIGGER", BroadcastManager.ACTION_START_SCAN);
        assertEquals(packages, BroadcastManager.WHITE_LIST_PACKAGE_LIST);
        assertEquals(BroadcastManager.DEFAULT_ACTION_STOP_SCAN, BroadcastManager.ACTION_STOP_SCAN);
    }
}
