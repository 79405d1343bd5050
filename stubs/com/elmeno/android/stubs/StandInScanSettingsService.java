package com.elmeno.android.stubs;

import static com.elmeno.android.scan.ScanSettingValues.*;

import com.android.server.bcr.IScanSettingsService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device's scan settings service, which "bcr_service" hands out. It keeps each
 * setting under its ScanSettingValues key as text, code params per scanner model, and the named
 * data formats with the selected one.
 */
public class StandInScanSettingsService extends IScanSettingsService.Stub {
    private final Map<String, String> mSettings = new HashMap<String, String>();
    private final Map<String, Map<String, String>> mCodeParams = new HashMap<String, Map<String, String>>();
    private final Map<String, String> mDataFormats = new HashMap<String, String>();

    private boolean put(String key, Object value) {
        mSettings.put(key, String.valueOf(value));
        return true;
    }

    private static int onOff(boolean enable) {
        return enable ? 1 : 0;
    }

    public boolean setOutpuMode(int outputMode) {
        return put(OUT_PUT_MODE, outputMode);
    }

    public boolean setScanMode(int scanMode) {
        return put(SCAN_MODE, scanMode);
    }

    public boolean setTriggerEnable(String triggerName, boolean enable) {
        return put(triggerName, onOff(enable));
    }

    public boolean setScanTimeout(long scanTimeout) {
        return put(SCAN_TIME_OUT, scanTimeout);
    }

    public boolean setScanIntervalTime(long scanIntervalTime) {
        return put(SCAN_INTERVAL_TIME, scanIntervalTime);
    }

    public boolean setPrefix(String prefix) {
        return put(PREFIX, prefix);
    }

    public boolean setSuffix(String suffix) {
        return put(SUFFIX, suffix);
    }

    public boolean setScanPromptVibrateEnable(boolean enable) {
        return put(SCAN_PROMPT_VIBRATOR, onOff(enable));
    }

    public boolean setJScode(String jscode) {
        return put(JS_CODE, jscode);
    }

    public boolean setJScodeEnable(boolean isvalid) {
        return put(JS_CODE_ENABLE, onOff(isvalid));
    }

    public Map getScanSettings() {
        return new HashMap<String, String>(mSettings);
    }

    public String getScannerSetting(String scannerModel, String setKey) {
        Map<String, String> params = mCodeParams.get(scannerModel);
        return params == null ? null : params.get(setKey);
    }

    public boolean setCodeParam(String scannerModel, String setKey, String value) {
        mCodeParams.computeIfAbsent(scannerModel, model -> new HashMap<String, String>()).put(setKey, value);
        return true;
    }

    public boolean setAutoNewLineEnable(boolean enable) {
        return put(AUTO_NEW_LINE, onOff(enable));
    }

    public boolean enableSendEditorAction(boolean enable) {
        return put(OUTPUT_EDITOR_ACTION_ENABLE, onOff(enable));
    }

    public boolean setOutputEditorAction(int cmd) {
        return put(OUTPUT_EDITOR_ACTION, cmd);
    }

    public boolean setPrefixEnable(boolean enable) {
        return put(PREFIX_ENABLE, onOff(enable));
    }

    public boolean setSuffixEnable(boolean enable) {
        return put(SUFFIX_ENABLE, onOff(enable));
    }

    public boolean setScanEnable(boolean enable) {
        return put(SCAN_ENABLE, onOff(enable));
    }

    public boolean setScanPromptLEDEnable(boolean enable) {
        return put(SCAN_PROMPT_LED, onOff(enable));
    }

    public boolean setScanEncode(int charsetType) {
        return put(SCAN_ENCODE, charsetType);
    }

    public boolean setScanEncodeOther(String charsetType) {
        return put(SCAN_ENCODE_OTHER, charsetType);
    }

    public boolean setReplaceContent(Map replaceContent) {
        return put(SCAN_RESULT_REPLACE_CONTENT, replaceContent);
    }

    public boolean setReplaceContentArray(String[] replaceContent) {
        return put(SCAN_RESULT_REPLACE_CONTENT, Arrays.toString(replaceContent));
    }

    public boolean setSubResutLimits(int[] limits) {
        return put(SCAN_TRIM_LIMITS, Arrays.toString(limits));
    }

    public boolean setOutputRecoverable(boolean enable) {
        return put(OUT_PUT_RECOVERABLE, onOff(enable));
    }

    public boolean setEmulateOutputIntervalTime(long intervalTimeMill) {
        return put(EMULATE_OUTPUT_INTERVAL_TIME, intervalTimeMill);
    }

    public boolean setNonRepeatTimeOunt(long millTime) {
        return put(SCAN_REPEAT_TIMEOUT, millTime);
    }

    public boolean setDataFormatMode(int mode) {
        return put(DATA_FORMAT_MODE, mode);
    }

    /** Selects a kept data format; false for a name that was never set. */
    public boolean selectDataFormat(String name) {
        return mDataFormats.containsKey(name) && put(DATA_FORMAT_SELECT, name);
    }

    public Map getDataFormats() {
        return new HashMap<String, String>(mDataFormats);
    }

    public boolean setDataFormat(String name, String command) {
        if (!isDataFormatCommandValid(command)) {
            return false;
        }
        mDataFormats.put(name, command);
        return true;
    }

    /** A command is one or more sub-commands split by '|', each starting with a hex digit. */
    public boolean isDataFormatCommandValid(String command) {
        return command.matches("[0-9a-fA-F][^|]*(\\|[0-9a-fA-F][^|]*)*");
    }

    public boolean setOutputBroadcastParams(String strAction, String strData, String strLable, String strSymbology) {
        put(BROADCAST_OUTPUT_ACTION, strAction);
        put(BROADCAST_OUTPUT_EXTRA_KEY_RESULT_1, strData);
        put(BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE_NAME, strLable);
        return put(BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE, strSymbology);
    }

    public boolean setOutputBroadcastParamsSec(String strAction, String barcodeData, String barcodeDatalable,
            String barcodeSymbology, String barcodeDataB) {
        put(BROADCAST_OUTPUT_EXTRA_KEY_RESULT_2, barcodeDataB);
        return setOutputBroadcastParams(strAction, barcodeData, barcodeDatalable, barcodeSymbology);
    }

    public boolean setScanCacheEnable(boolean isEnable) {
        return put(SCAN_CACHE_ENA, onOff(isEnable));
    }

    public boolean setScanCacheTimeout(int timeout) {
        return put(SCAN_CACHE_VAL, timeout);
    }

    public boolean isSupportScanRestore() {
        return true;
    }

    public boolean restoreScanSettings() {
        mSettings.clear();
        mCodeParams.clear();
        mDataFormats.clear();
        return true;
    }
}
