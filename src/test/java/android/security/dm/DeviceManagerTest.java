package android.security.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.android.server.bcr.Constants;
import com.elmeno.android.stubs.StandInServices;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest {

    @Test
    public void settingsAreKeptUntilFactoryReset() {
        StandInServices.register(RuntimeEnvironment.getApplication());
        DeviceManager manager = new DeviceManager();
        Map<String, String> info = manager.getDeviceInfo();
        assertEquals(Build.MODEL, info.get("model"));
        assertNotNull(info.get("serial"));

        manager.setUsbMode(DeviceManager.USB_FUNCTION_PTP);
        manager.setAdbEnabled(true);
        manager.setSdcardEnabled(false);
        assertEquals(DeviceManager.USB_FUNCTION_PTP, manager.getUsbMode());
        assertTrue(manager.getAdbEnabled());
        assertEquals(DeviceManager.SDCARD_DISABLED, manager.getSdcardEnabled());
        manager.setSdcardEnabled(true);
        assertEquals(DeviceManager.SDCARD_ENABLED, manager.getSdcardEnabled());

        // The SD card is disabled again just before the reset, so the test proves that
        // factoryReset turns it back on.
        manager.setSdcardEnabled(false);
        manager.factoryReset();
        assertEquals(DeviceManager.USB_FUNCTION_MTP, manager.getUsbMode());
        assertFalse(manager.getAdbEnabled());
        assertEquals(DeviceManager.SDCARD_ENABLED, manager.getSdcardEnabled());
    }

    @Test
    public void withoutTheServiceCallsFallBack() {
        // Marking Constants.BCR_SERVICE unavailable is what drives the fallback path checked
        // below.
        ShadowServiceManager.setServiceAvailability(Constants.BCR_SERVICE, false);
        DeviceManager manager = new DeviceManager();
        assertNull(manager.getDeviceInfo());
        manager.setUsbMode(DeviceManager.USB_FUNCTION_PTP);
        // Without the service, getUsbMode returns USB_FUNCTION_ACCESSORY whatever was set, and
        // getDeviceInfo returns null.
        assertEquals(DeviceManager.USB_FUNCTION_ACCESSORY, manager.getUsbMode());
        // Without the service, factoryReset only has to return; the test passes as long as it does
        // not throw.
        manager.factoryReset();
    }
}
