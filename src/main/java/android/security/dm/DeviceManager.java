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
            // Without the service, or on a remote failure, this yields null rather than an empty
            // map.
            return mDeviceMgr == null ? null : mDeviceMgr.getDeviceInfo();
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
            if (mDeviceMgr != null) return mDeviceMgr.getUsbMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Without the service, or on remote failure, this falls back to USB_FUNCTION_ACCESSORY (3),
        // which a caller cannot tell apart from a real accessory mode.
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
            if (mDeviceMgr != null) mDeviceMgr.setUsbMode(value);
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
            if (mDeviceMgr != null) return mDeviceMgr.getAdbEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A missing service or a remote failure reads as false, the same as ADB being off.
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
            if (mDeviceMgr != null) mDeviceMgr.setAdbEnabled(enabled);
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
            if (mDeviceMgr != null) return mDeviceMgr.getSdcardEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // A missing service or a remote failure reports SDCARD_NOT_SUPPORT (0).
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
            if (mDeviceMgr != null) mDeviceMgr.setSdcardEnabled(enabled);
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
            // Failures are only logged, and without the service the call is skipped. The caller
            // receives no indication that the reset was not requested.
            if (mDeviceMgr != null) mDeviceMgr.factoryReset();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
