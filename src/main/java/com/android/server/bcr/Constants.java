/*
 * Shared service names and static helpers. One group picks a writable persistent root directory.
 * Another checks the device model or OEM id by comparing persist.sys.type, persist.sys.oem.id or
 * Build.MODEL against fixed strings, ignoring case. A third finds internal or external storage
 * volumes. Volumes are classified by removability and by a description string fetched
 * reflectively, which screens out UICC and USB volumes.
 */
package com.android.server.bcr;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class Constants {
    public static final String BCR_SERVICE = "bcr_service";
    public static final String PSAM_SERVICE = "psam";

    private static final String PERSIST_ROOT_DIR = "/unrecoverable";
    private static final String OEM_UNRECOVERABLE_DIR = "/oem";
    private static final String PERSIST_DATA_ROOT_DIR = "/data/unrecoverable";

    /**
     * Tries PERSIST_ROOT_DIR, then OEM_UNRECOVERABLE_DIR, then /persist, and keeps the first that
     * exists and is writable. PERSIST_DATA_ROOT_DIR is the final fallback and is returned without
     * any checks. Example: if /unrecoverable is missing, /oem fails both write tests and /persist
     * accepts a write, the result is "/persist".
     */
    public static String getPersistRootDir() {
        File file = new File(PERSIST_ROOT_DIR);
        if (!file.exists() || !canDirWrite(file.getAbsolutePath())) {
            file = new File(OEM_UNRECOVERABLE_DIR);
        }

        if (!file.exists() || !canDirWrite(file.getAbsolutePath())) {
            file = new File("/persist");
        }

        if (!file.exists() || !canDirWrite(file.getAbsolutePath())) {
            file = new File(PERSIST_DATA_ROOT_DIR);
        }
        return file.getAbsolutePath();
    }

    /**
     * Returns true at once if File.canWrite allows it. Otherwise it writes and flushes test.log in
     * the directory and returns true only if both succeed. It then closes the stream and tries to
     * delete the probe file, ignoring any error.
     */
    private static boolean canDirWrite(String dirPath) {
        boolean result = false;
        File dir = new File(dirPath);
        if (dir.canWrite()) {
            return true;
        }
        // Probe writability by writing and removing a temporary file
        File testFile = new File(dirPath, "test.log");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(testFile);
            fos.write("test log.....".getBytes());
            fos.flush();
            result = true;
        } catch (Exception e) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                testFile.delete();
            } catch (Exception e1) {

            }
        }
        return result;
    }

    /**
     * Returns the constant path directly, without the writability checks used by
     * getPersistRootDir.
     */
    public static String getPersistDataRootDir() {
        return PERSIST_DATA_ROOT_DIR;
    }

    /**
     * Points to config.xml under whichever root getPersistRootDir picks. The file itself may not
     * exist.
     */
    public static String getOEMConfigFilePath() {
        String path = getPersistRootDir();
        File file = new File(path, "config.xml");
        return file.getAbsolutePath();
    }

    public static boolean isMT66() {
        String MT66 = "MT66";
        String baseModel = SystemProperties.get("persist.sys.type");
        return MT66.equalsIgnoreCase(baseModel);
    }

    /**
     * True if any of three conditions holds: isMT66 matches, the OEM id property matches, or a
     * marker .ini file exists under /system/usr/settings.
     */
    public static boolean isOEMChinaPost() {
        if (isMT66()) {
            return true;
        }
        String china_post = "china-post";
        String oemid = SystemProperties.get("persist.sys.oem.id");
        if (china_post.equalsIgnoreCase(oemid)) {
            return true;
        }
        File file = new File("/system/usr/settings/oem-china-post.ini");
        return file.exists();
    }

    public static boolean isOEMDongFangSJ() {
        String oem_dfsj = "Newland_DFSJ";
        String oemid = SystemProperties.get("persist.sys.oem.id");
        return oem_dfsj.equalsIgnoreCase(oemid);
    }

    public static boolean isMT65W() {
        String MT65W = "MT65W";
        String baseModel = SystemProperties.get("persist.sys.type");
        return MT65W.equalsIgnoreCase(baseModel);
    }

    /**
     * Compares Build.MODEL instead of a system property.
     */
    public static boolean isSN_JK3110() {
        String SN_JK3110 = "SN-JK3110";
        String ori_model = Build.MODEL;
        return SN_JK3110.equalsIgnoreCase(ori_model);
    }

    public static boolean isOEMWeiPinHui() {
        String oem_weiPingHui = "wei_pin_hui";
        String oemid = SystemProperties.get("persist.sys.oem.id");
        return oem_weiPingHui.equalsIgnoreCase(oemid);
    }

    public static boolean isMT90() {
        String mt90 = "MT90";
        String baseModel = SystemProperties.get("persist.sys.type");
        return mt90.equalsIgnoreCase(baseModel);
    }

    /**
     * Unlike the other OEM checks, this one trims whitespace from the property first, so a padded
     * value still matches.
     */
    public static boolean isJiaJiKY() {
        String oemid = SystemProperties.get("persist.sys.oem.id");
        oemid = oemid == null ? "" : oemid.trim();
        String jiajikaiyun = "jia_ji_kai_yun";
        return jiajikaiyun.equalsIgnoreCase(oemid);
    }

    public static boolean isH958() {
        String H958 = "H958";
        String baseType = SystemProperties.get("persist.sys.type");
        return H958.equalsIgnoreCase(baseType);
    }

    /**
     * Returns the first listed volume that is not removable and is described as neither UICC nor
     * USB storage. Returns null when there is no such volume or the list is null.
     */
    public static StorageVolume getInternalStorage(Context context) {
        StorageManager sm = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = sm.getVolumeList();
        if (volumes != null) {
            for (StorageVolume sv : volumes) {
                if (!sv.isRemovable() && !isUiccStorage(sv, context)
                        && !isUsbStorage(sv, context)) {
                    return sv;
                }
            }
        }
        return null;
    }

    public static boolean isOEMShunFeng() {
        String oemid = SystemProperties.get("persist.sys.oem.id");
        return "ShunFeng".equalsIgnoreCase(oemid);
    }

    public static boolean isOEMJDXiaoJian() {
        String oemid = SystemProperties.get("persist.sys.oem.id");
        return "jingdong-xiaojian".equalsIgnoreCase(oemid);
    }

    /**
     * Uses the same scan as getInternalStorage, but selects the first removable volume that is
     * neither UICC nor USB storage.
     */
    public static StorageVolume getExternalStorage(Context context) {
        StorageManager sm = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        StorageVolume[] volumes = sm.getVolumeList();
        if (volumes != null) {
            for (StorageVolume sv : volumes) {
                String status = sm.getVolumeState(sv.getPath());
                status.equals(Environment.MEDIA_MOUNTED);
                if (sv.isRemovable() && !isUiccStorage(sv, context)
                        && !isUsbStorage(sv, context)) {
                    return sv;
                }
            }
        }
        return null;
    }

    /**
     * The comparison ignores case, and a null description gives false because
     * equalsIgnoreCase(null) returns false.
     */
    public static boolean isUiccStorage(StorageVolume volume, Context context) {
        String uiccDesc = "UICC storage";
        String desc = getVolumeDescription(volume, context);
        return uiccDesc.equalsIgnoreCase(desc);
    }

    public static boolean isUsbStorage(StorageVolume volume, Context context) {
        String usbDesc = "USB storage";
        String desc = getVolumeDescription(volume, context);
        return usbDesc.equalsIgnoreCase(desc);
    }

    /**
     * Tries a no-argument getDescription first, then getDescription(Context), returning null if
     * neither is found or invoking it fails. getDeclaredMethod only sees methods declared on the
     * runtime class itself, not inherited ones.
     */
    private static String getVolumeDescription(StorageVolume volume,
            Context context) {
        try {
            Method method = volume.getClass().getDeclaredMethod(
                    "getDescription");
            return (String) method.invoke(volume);
        } catch (Exception e) {

        }

        try {
            Method method = volume.getClass().getDeclaredMethod(
                    "getDescription", Context.class);
            return (String) method.invoke(volume, context);
        } catch (Exception e) {

        }
        return null;
    }
}
