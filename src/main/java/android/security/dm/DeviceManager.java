package android.security.dm;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.server.bcr.Constants;
import com.android.server.bcr.IBCRService;
import com.android.server.bcr.IDeviceManager;

import java.util.Map;

/**
 * The device manager class contains management device information.
 * <p>
 *
 */
public class DeviceManager {

    private IBCRService mBCRService;
    private IDeviceManager mDeviceMgr;
    /** Permission for third party application use device manager */
    public static final String PERMISSION_DEVICE_MANAGER = "android.permission.DEVICE_MANAGER";

    /**
     * MTP USB function.
     */
    public static final int USB_FUNCTION_MTP = 1;
    /**
     * PTP USB function.
     */
    public static final int USB_FUNCTION_PTP = 2;
    /**
     * Accessory USB function.
     */
    public static final int USB_FUNCTION_ACCESSORY = 3;
    /**
     * USB mass storage function.
     */
    public static final int USB_FUNCTION_MASS_STORAGE = 4;
    /**
     * Sdcard can not disable & enable.
     */
    public static final int SDCARD_NOT_SUPPORT = 0;
    /**
     * Sdcard enabled status.
     */
    public static final int SDCARD_ENABLED = 1;
    /**
     * Sdcard disabled status.
     */
    public static final int SDCARD_DISABLED = 2;
    /**
     * Key value of TF card disable & enable.
     */
    public static final String TF_SD_CARD = "enable_tf_sd_card";

    /**
     * Construction
     */
    public DeviceManager() {
        // The BCR service is looked up once per instance. If it is missing, the bind in
        // initDeviceManager throws, is caught, and mDeviceMgr stays null.
        IBinder binder = ServiceManager.getService(Constants.BCR_SERVICE);
        mBCRService = IBCRService.Stub.asInterface(binder);
        initDeviceManager();
    }

    /**
     * Init device manager.
     */
    private void initDeviceManager() {
        // Every public method calls this, so a failed bind is attempted again on each call until
        // it succeeds.
        if (mDeviceMgr != null) {
            return;
        }
        IBinder binder;
        try {
            binder = mBCRService.getDeviceManagerService();
            mDeviceMgr = IDeviceManager.Stub.asInterface(binder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Get machine information.
     *
     * @return key-info map.
     */
    public Map<String, String> getDeviceInfo() {
        initDeviceManager();
        try {
            // Only RemoteException is caught. A remote failure yields null rather than an empty
            // map.
            return mDeviceMgr.getDeviceInfo();
        } catch (RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Get current usb mode.
     *
     * @return the usb mode.
     */
    public int getUsbMode() {
        initDeviceManager();
        try {
            return mDeviceMgr.getUsbMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // On remote failure this falls back to USB_FUNCTION_ACCESSORY (3), which a caller cannot
        // tell apart from a real accessory mode.
        return USB_FUNCTION_ACCESSORY;
    }

    /**
     * Set usb mode.
     *
     * @param value
     *            - the new usb mode
     */
    public void setUsbMode(int value) {
        initDeviceManager();
        try {
            // value is expected to be one of the USB_FUNCTION_* constants. No range check is done
            // here.
            mDeviceMgr.setUsbMode(value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get usb adb enabled or not.
     *
     * @return true if enabled
     */
    public boolean getAdbEnabled() {
        initDeviceManager();
        try {
            return mDeviceMgr.getAdbEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Remote failure reads as false, the same as ADB being off.
        return false;
    }

    /**
     * Enable usb adb.
     *
     * @param enabled
     */
    public void setAdbEnabled(boolean enabled) {
        initDeviceManager();
        try {
            mDeviceMgr.setAdbEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Get sdcard enabled or not.
     *
     * @return enabled status.
     */
    public int getSdcardEnabled() {
        initDeviceManager();
        try {
            return mDeviceMgr.getSdcardEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Remote failure reports SDCARD_NOT_SUPPORT (0).
        return SDCARD_NOT_SUPPORT;
    }

    /**
     * Enable or disable TF card usage.
     *
     * @param enabled
     */
    public void setSdcardEnabled(boolean enabled) {
        initDeviceManager();
        try {
            mDeviceMgr.setSdcardEnabled(enabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Restore system to factory.
     */
    public void factoryReset() {
        initDeviceManager();
        try {
            // Failures are only logged. The caller receives no indication that the reset was not
            // requested.
            mDeviceMgr.factoryReset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
