package com.elmeno.android.stubs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.bcreader.BCRManager;
import android.hardware.bcreader.BCRPermission;
import android.hardware.bcreader.BCRTicketInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;

import com.android.server.bcr.IBCRService;
import com.elmeno.android.scan.ScanManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's "bcr_service", the system service that drives the barcode reader. It is
 * not the device: the labels in front of the reader are placed by its caller, and a scan reports
 * them the way the device does, as the broadcast com.android.action.SEND_SCAN_RESULT.
 */
public class StandInBCRService extends IBCRService.Stub {
    public static final String ACTION_SEND_SCAN_RESULT = "com.android.action.SEND_SCAN_RESULT";
    public static final String SW_VERSION = "stand-in 1.0";
    private static final List<String> MODELS = Arrays.asList("IMAGER-2D", "LASER-1D");

    private final StandInScanSettingsService mSettings = new StandInScanSettingsService();
    private final StandInDeviceManager mDeviceManager = new StandInDeviceManager();
    private final StandInPersistConfig mPersistConfig = new StandInPersistConfig();
    private final StandInPersistPartition mPersistPartition = new StandInPersistPartition();
    private final StandInUHFService mUHFService = new StandInUHFService();
    private final List<BCRTicketInfo> mLabels = new ArrayList<BCRTicketInfo>();
    private final Set<Integer> mDisabledCodes = new HashSet<Integer>();
    private final Map<Integer, String> mParams = new HashMap<Integer, String>();
    private final List<BCRTicketInfo> mResults = new ArrayList<BCRTicketInfo>();
    private Context mContext;
    private Map<String, Object> mOEMConfig;
    private String mModel = MODELS.get(0);
    private boolean mOpen, mAsleep, mScanning, mAim, mUserLED, mBeepEnabled = true, mFaulty;
    private int mScanCount;
    private Bitmap mImage;
    private String mAutoFillData, mEmulateKeyData;

    /** The context the device's broadcasts are sent from. */
    public void setContext(Context context) {
        mContext = context;
    }

    /** Places a label in front of the reader: its code type (BCRBarCodeValue) and text. */
    public void placeLabel(int codeType, String text) {
        BCRTicketInfo label = new BCRTicketInfo(codeType, text.getBytes(StandardCharsets.UTF_8));
        label.setTicketValue(text);
        mLabels.add(label);
    }

    public void removeLabels() {
        mLabels.clear();
    }

    /** Hands the service the OEM config map that getOEMConfigDatas answers with. */
    public void setOEMConfig(Map<String, Object> config) {
        mOEMConfig = config;
    }

    public String getAutoFillData() {
        return mAutoFillData;
    }

    public String getEmulateKeyData() {
        return mEmulateKeyData;
    }

    public String getParam(int paramCode) {
        return mParams.get(paramCode);
    }

    public boolean isAimOn() {
        return mAim;
    }

    public boolean isUserLEDOn() {
        return mUserLED;
    }

    /** A faulty reader does not open. */
    public void setFaulty(boolean faulty) {
        mFaulty = faulty;
    }

    public boolean open() {
        mOpen = !mFaulty;
        return mOpen;
    }

    /** Closing releases the reader, and with it the last scan's image. */
    public void close() {
        mOpen = false;
        mScanning = false;
        mImage = null;
    }

    public boolean setAim(int flag) {
        mAim = mOpen && flag == BCRManager.AIM_ON_FLAG;
        return mOpen;
    }

    public boolean enableCode(int codeType) {
        if (mOpen) {
            mDisabledCodes.remove(codeType);
        }
        return mOpen;
    }

    public boolean disableCode(int codeType) {
        if (mOpen) {
            mDisabledCodes.add(codeType);
        }
        return mOpen;
    }

    /** 0 when the reader went to sleep, -1 when it is closed or asleep already. */
    public int sleep(int time) {
        if (!mOpen || mAsleep) {
            return -1;
        }
        mAsleep = true;
        mScanning = false;
        return 0;
    }

    /** 0 when the reader woke up, -1 when it is closed or awake already. */
    public int wakeup() {
        if (!mOpen || !mAsleep) {
            return -1;
        }
        mAsleep = false;
        return 0;
    }

    /**
     * Reads the placed labels whose code type is enabled, one for SCAN_TYPE_SINGLE and up to two
     * otherwise. The reader reports them on the main looper, as the device's broadcast; a one-shot
     * scan ends there, a continuous one goes on until stopScan.
     */
    public boolean startScan(int type, int mode, long timeout) {
        if (!isReady()) {
            return false;
        }
        List<BCRTicketInfo> read = new ArrayList<BCRTicketInfo>();
        for (BCRTicketInfo label : mLabels) {
            if (!mDisabledCodes.contains(label.getTicketType())
                    && read.size() < (type == BCRManager.SCAN_TYPE_SINGLE ? 1 : 2)) {
                read.add(label);
            }
        }
        if (read.isEmpty()) {
            return false;
        }
        mScanning = true;
        final int scan = ++mScanCount;
        final long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mScanning && scan == mScanCount) {
                mScanning = mode == BCRManager.SCAN_MODE_CONTINUE;
                report(read, start);
            }
        });
        return true;
    }

    private void report(List<BCRTicketInfo> read, long start) {
        mResults.addAll(read);
        BCRTicketInfo one = read.get(0);
        mImage = Bitmap.createBitmap(8 * one.getTicketByteValue().length, 8, Bitmap.Config.ARGB_8888);
        BCRTicketInfo two = read.size() > 1 ? read.get(1) : null;
        Intent intent = new Intent(ACTION_SEND_SCAN_RESULT);
        intent.putExtra(BCRManager.EXTRA_SCAN_RESULT_ONE, one);
        intent.putExtra(ScanManager.EXTRA_SCAN_RESULT_ONE_BYTES, one.getTicketByteValue());
        if (two != null) {
            intent.putExtra(BCRManager.EXTRA_SCAN_RESULT_TWO, two);
            intent.putExtra(ScanManager.EXTRA_SCAN_RESULT_TWO_BYTES, two.getTicketByteValue());
        }
        intent.putExtra(ScanManager.EXTRA_SCAN_TYPE,
                two == null ? BCRManager.SCAN_TYPE_SINGLE : BCRManager.SCAN_TYPE_DOUBLE);
        intent.putExtra(BCRManager.EXTRA_SCAN_SPAN_TIME, String.valueOf(SystemClock.uptimeMillis() - start));
        mContext.sendBroadcast(intent, BCRPermission.PERMISSION_BC_READER);
    }

    public boolean stopScan() {
        boolean wasScanning = mScanning;
        mScanning = false;
        return wasScanning;
    }

    public boolean isInScanning() {
        return mScanning;
    }

    public boolean isReady() {
        return mOpen && !mAsleep;
    }

    public Bitmap getImage() {
        return mImage;
    }

    /** Sounds a tone of BCRManager's tone set (ONESHORTHI to LOHILO) while the beeper is on. */
    public boolean beep(int num) {
        return mOpen && mBeepEnabled && num >= BCRManager.ONESHORTHI && num <= BCRManager.LOHILO;
    }

    public boolean enableBeep() {
        mBeepEnabled = true;
        return mOpen;
    }

    public boolean disableBeep() {
        mBeepEnabled = false;
        return mOpen;
    }

    public String getHWInformation() {
        return "stand-in barcode reader " + mModel;
    }

    public String getSWVersion() {
        return SW_VERSION;
    }

    public boolean setUserLED(boolean illumOn) {
        mUserLED = mOpen && illumOn;
        return mOpen;
    }

    public void setParam(int paramCode, String strValue, int intValue) {
        mParams.put(paramCode, strValue != null ? strValue : String.valueOf(intValue));
    }

    public IBinder getScanSettingsService() {
        return mSettings;
    }

    public String getScannerModel() {
        return mModel;
    }

    public List<String> getScannerModelList() {
        return new ArrayList<String>(MODELS);
    }

    /** 1 when the model is one of the list, 0 otherwise. */
    public int setScannerModel(String name) {
        if (!MODELS.contains(name)) {
            return 0;
        }
        mModel = name;
        return 1;
    }

    /** 1 when the open reader's sensor answered, 0 when the reader is closed. */
    public int reSyncSensor() {
        return mOpen ? 1 : 0;
    }

    /** The index of the current model in the model list. */
    public int getScannerType() {
        return MODELS.indexOf(mModel);
    }

    public String getScannerVersion() {
        return mModel + " " + SW_VERSION;
    }

    public boolean sendSDataByAutoFill(String data) {
        mAutoFillData = data;
        return data != null;
    }

    public boolean sendSDataByEmulateKey(String data) {
        mEmulateKeyData = data;
        return data != null;
    }

    /** Clears the kept scan results; false when there were none. */
    public boolean clearScanResultCache() {
        boolean had = !mResults.isEmpty();
        mResults.clear();
        return had;
    }

    public Map getOEMConfigDatas() {
        return mOEMConfig;
    }

    public IBinder getDeviceManagerService() {
        return mDeviceManager;
    }

    public IBinder getPersistConfig() {
        return mPersistConfig;
    }

    public IBinder getPersistPartitionOperator() {
        return mPersistPartition;
    }

    public IBinder getUHFService() {
        return mUHFService;
    }
}
