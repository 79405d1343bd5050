package com.elmeno.android.stubs;

import android.os.RemoteException;

import com.elmeno.android.uhf.IUHFService;
import com.elmeno.android.uhf.IUHFTagInventoryListener;
import com.elmeno.android.uhf.UHFModuleInfo;
import com.elmeno.android.uhf.UHFReader.READER_STATE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the device's UHF RFID module service, which "bcr_service" hands out. The tags in the
 * reader's field are placed by its caller; tag work is done on them while the module is powered.
 */
public class StandInUHFService extends IUHFService.Stub {
    public static final String MODEL = "stand-in UHF module";
    private static final int OK = READER_STATE.OK.getCode();
    private static final int FAILED = READER_STATE.CMD_FAILED_ERR.getCode();
    private static final int FIRST_OUTPUT_MODE = 2;

    /** A tag in the field: its EPC, access password (hex text) and memory banks of 32 words each. */
    public static class Tag {
        private byte[] mEpc;
        private final String mPassword;
        private final byte[][] mBanks = new byte[4][64];
        private final Map<Integer, Integer> mLocks = new HashMap<Integer, Integer>();

        Tag(byte[] epc, String password) {
            mEpc = epc;
            mPassword = password;
        }

        public byte[] getEpc() {
            return mEpc;
        }

        /** The lock type asked for on the given lock objects, or null. */
        public Integer getLock(int lockObjects) {
            return mLocks.get(lockObjects);
        }
    }

    private final List<Tag> mField = new ArrayList<Tag>();
    private final List<IUHFTagInventoryListener> mListeners = new ArrayList<IUHFTagInventoryListener>();
    private final Map<String, Map<String, String>> mParams = new HashMap<String, Map<String, String>>();
    private final Set<String> mTriggersOn = new HashSet<String>();
    private boolean mPowered, mInInventory, mSound, mVibrate, mLED;
    private int mOutputMode;

    public StandInUHFService() {
        restoreDefaultSettings();
    }

    /** Places a tag in the reader's field. */
    public Tag placeTag(byte[] epc, String hexAccessPassword) {
        Tag tag = new Tag(epc, hexAccessPassword);
        mField.add(tag);
        return tag;
    }

    public void removeTags() {
        mField.clear();
    }

    /** The one tag in the field, when the module is powered and the password opens it. */
    private Tag accessTag(String hexAccesspasswd) {
        if (!mPowered || mField.size() != 1 || !mField.get(0).mPassword.equalsIgnoreCase(hexAccesspasswd)) {
            return null;
        }
        return mField.get(0);
    }

    public int powerOn() {
        mPowered = true;
        return OK;
    }

    public boolean isPowerOn() {
        return mPowered;
    }

    public int powerOff() {
        mPowered = false;
        mInInventory = false;
        return OK;
    }

    /** Hands each tag's EPC in the field to every registered listener. */
    public int startTagInventory() {
        if (!mPowered) {
            return FAILED;
        }
        mInInventory = true;
        for (Tag tag : mField) {
            for (IUHFTagInventoryListener listener : mListeners) {
                try {
                    listener.onTagInventory(tag.mEpc);
                } catch (RemoteException e) {
                    // a listener whose process died misses the tag
                }
            }
        }
        return OK;
    }

    public boolean isInInventory() {
        return mInInventory;
    }

    public int stopTagInventory() {
        if (!mPowered) {
            return FAILED;
        }
        mInInventory = false;
        return OK;
    }

    /** Writes data into a bank at a word address, two bytes a word. */
    public int writeTagData(int bank, int address, byte[] data, String hexAccesspasswd) {
        Tag tag = accessTag(hexAccesspasswd);
        if (tag == null || bank < 0 || bank >= tag.mBanks.length || address < 0
                || address * 2 + data.length > tag.mBanks[bank].length) {
            return FAILED;
        }
        System.arraycopy(data, 0, tag.mBanks[bank], address * 2, data.length);
        return OK;
    }

    public int writeTagEpcEx(byte[] epcData, String hexAccesspasswd) {
        Tag tag = accessTag(hexAccesspasswd);
        if (tag == null) {
            return FAILED;
        }
        tag.mEpc = epcData;
        return OK;
    }

    /** Reads blkcnt words of a bank from a word address. */
    public byte[] GetTagData(int bank, int address, int blkcnt, String hexAccesspasswd) {
        Tag tag = accessTag(hexAccesspasswd);
        if (tag == null || bank < 0 || bank >= tag.mBanks.length || address < 0 || blkcnt < 0
                || (address + blkcnt) * 2 > tag.mBanks[bank].length) {
            return null;
        }
        return Arrays.copyOfRange(tag.mBanks[bank], address * 2, (address + blkcnt) * 2);
    }

    public int LockTag(int lockObjects, int lockTypes, String hexAccesspasswd) {
        Tag tag = accessTag(hexAccesspasswd);
        if (tag == null) {
            return FAILED;
        }
        tag.mLocks.put(lockObjects, lockTypes);
        return OK;
    }

    /** Kills the tag: it leaves the field. */
    public int destroyTag(String hexAccesspasswd) {
        Tag tag = accessTag(hexAccesspasswd);
        if (tag == null) {
            return FAILED;
        }
        mField.remove(tag);
        return OK;
    }

    public int setParam(String paramKey, String paramName, String sValue) {
        mParams.computeIfAbsent(paramKey, key -> new HashMap<String, String>()).put(paramName, sValue);
        return OK;
    }

    public String getParam(String paramKey, String paramName, String sDefValue) {
        Map<String, String> params = mParams.get(paramKey);
        return params == null || !params.containsKey(paramName) ? sDefValue : params.get(paramName);
    }

    public Map getAllParams() {
        return new HashMap<String, Object>(mParams);
    }

    public boolean setOutputMode(int outputMode) {
        mOutputMode = outputMode;
        return true;
    }

    public int getOutputMode() {
        return mOutputMode;
    }

    public boolean setTrigger(String trigger, boolean on) {
        if (on) {
            mTriggersOn.add(trigger);
        } else {
            mTriggersOn.remove(trigger);
        }
        return true;
    }

    public boolean isTriggerOn(String trigger) {
        return mTriggersOn.contains(trigger);
    }

    public boolean setPromptSoundEnable(boolean enable) {
        mSound = enable;
        return true;
    }

    public boolean setPromptVibrateEnable(boolean enable) {
        mVibrate = enable;
        return true;
    }

    public boolean setPromptLEDEnable(boolean enable) {
        mLED = enable;
        return true;
    }

    public boolean isPromptSoundEnable() {
        return mSound;
    }

    public boolean isPromptVibrateEnable() {
        return mVibrate;
    }

    public boolean isPromptLEDEnable() {
        return mLED;
    }

    public void registerTagInventoryListener(IUHFTagInventoryListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterTagInventoryListener(IUHFTagInventoryListener listener) {
        mListeners.remove(listener);
    }

    public String getUHFDeviceModel() {
        return MODEL;
    }

    public UHFModuleInfo getUHFModuleInfo() {
        return new UHFModuleInfo(MODEL);
    }

    /** Puts params, output mode, triggers and prompts back to the first state. */
    public boolean restoreDefaultSettings() {
        mParams.clear();
        mOutputMode = FIRST_OUTPUT_MODE;
        mTriggersOn.clear();
        mSound = true;
        mVibrate = false;
        mLED = false;
        return true;
    }

    public UHFModuleInfo loadUHFModule() {
        return getUHFModuleInfo();
    }
}
