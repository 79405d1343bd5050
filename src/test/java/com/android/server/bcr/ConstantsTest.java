/*
 * Tests three things in Constants. Its model and OEM checks read system properties and
 * Build.MODEL. Its persistent root folder is chosen from folders that DeviceFiles creates on the
 * host file system. Its storage lookup runs over volumes added to the shadow StorageManager.
 * Properties and the model change in the middle of a test and are checked right after, so each
 * check reads the current values on every call.
 */
package com.android.server.bcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;

import com.elmeno.android.config.DeviceFiles;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStorageManager;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.StorageVolumeBuilder;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {
    @Rule
    public DeviceFiles files = new DeviceFiles();

    @Test
    public void oemAndModelChecksFollowPropertiesAndBuildModel() {
        assertFalse(Constants.isMT66());
        assertFalse(Constants.isOEMChinaPost());
        // One persist.sys.type value makes both this model check and an OEM check true, while
        // another model check stays false.
        ShadowSystemProperties.override("persist.sys.type", "mt66");
        assertTrue(Constants.isMT66());
        assertTrue(Constants.isOEMChinaPost());
        assertFalse(Constants.isMT90());

        // The type is cleared first, so this shows the OEM check also holds from
        // persist.sys.oem.id alone.
        ShadowSystemProperties.override("persist.sys.type", "");
        ShadowSystemProperties.override("persist.sys.oem.id", "China-Post");
        assertTrue(Constants.isOEMChinaPost());
        assertFalse(Constants.isOEMShunFeng());
        // The id is padded with spaces and still matches, so the property value is trimmed before
        // it is compared.
        ShadowSystemProperties.override("persist.sys.oem.id", " jia_ji_kai_yun ");
        assertTrue(Constants.isJiaJiKY());
        assertFalse(Constants.isOEMWeiPinHui());

        assertFalse(Constants.isSN_JK3110());
        // This model check reads Build.MODEL rather than a system property.
        ShadowBuild.setModel("sn-jk3110");
        assertTrue(Constants.isSN_JK3110());
    }

    @Test
    public void persistRootIsTheFirstWritableFolder() {
        // With no /unrecoverable folder present, the root falls back to /data/unrecoverable.
        assertEquals("/data/unrecoverable", Constants.getPersistRootDir());
        // DeviceFiles deletes this folder after the test, so other tests see the fallback root
        // again.
        files.mkdirs(new File("/unrecoverable"));
        assertEquals("/unrecoverable", Constants.getPersistRootDir());
        // The OEM config file sits directly under whichever root was chosen.
        assertEquals("/unrecoverable/config.xml", Constants.getOEMConfigFilePath());
    }

    @Test
    public void storageLookupSkipsUiccAndUsbVolumes() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowStorageManager storage = shadowOf(app.getSystemService(StorageManager.class));
        // The UICC and USB volumes are added ahead of the wanted ones, so a plain first-match
        // lookup would pick them. The assertions show the internal lookup skips UICC and takes the
        // first non-removable volume, and the external lookup skips USB and takes the SD card.
        storage.addStorageVolume(volume("uicc", "/storage/uicc", "UICC storage", false));
        storage.addStorageVolume(volume("internal", "/storage/emulated/0", "Internal storage", false));
        storage.addStorageVolume(volume("usb", "/storage/usb", "USB storage", true));
        storage.addStorageVolume(volume("sd", "/storage/sdcard1", "SD card", true));

        assertEquals("/storage/emulated/0", Constants.getInternalStorage(app).getPath());
        assertEquals("/storage/sdcard1", Constants.getExternalStorage(app).getPath());
    }

    private static android.os.storage.StorageVolume volume(String id, String path, String description,
            boolean removable) {
        return new StorageVolumeBuilder(id, new File(path), description, UserHandle.SYSTEM,
                Environment.MEDIA_MOUNTED).setIsRemovable(removable).build();
    }
}
