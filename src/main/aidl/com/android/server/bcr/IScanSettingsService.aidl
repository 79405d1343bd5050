package com.android.server.bcr;

/** The scan settings service that "bcr_service" hands out. */
interface IScanSettingsService {
    boolean setOutpuMode(int outputMode);
    boolean setScanMode(int scanMode);
    boolean setTriggerEnable(String triggerName, boolean enable);
    boolean setScanTimeout(long scanTimeout);
    boolean setScanIntervalTime(long scanIntervalTime);
    boolean setPrefix(String prefix);
    boolean setSuffix(String suffix);
    boolean setScanPromptVibrateEnable(boolean enable);
    boolean setJScode(String jscode);
    boolean setJScodeEnable(boolean isvalid);
    Map getScanSettings();
    String getScannerSetting(String scannerModel, String setKey);
    boolean setCodeParam(String scannerModel, String setKey, String value);
    boolean setAutoNewLineEnable(boolean enable);
    boolean enableSendEditorAction(boolean enable);
    boolean setOutputEditorAction(int cmd);
    boolean setPrefixEnable(boolean enable);
    boolean setSuffixEnable(boolean enable);
    boolean setScanEnable(boolean enable);
    boolean setScanPromptLEDEnable(boolean enable);
    boolean setScanEncode(int charsetType);
    boolean setScanEncodeOther(String charsetType);
    boolean setReplaceContent(in Map replaceContent);
    boolean setReplaceContentArray(in String[] replaceContent);
    boolean setSubResutLimits(in int[] limits);
    boolean setOutputRecoverable(boolean enable);
    boolean setEmulateOutputIntervalTime(long intervalTimeMill);
    boolean setNonRepeatTimeOunt(long millTime);
    boolean setDataFormatMode(int mode);
    boolean selectDataFormat(String name);
    Map getDataFormats();
    boolean setDataFormat(String name, String command);
    boolean isDataFormatCommandValid(String command);
    boolean setOutputBroadcastParams(String strAction, String strData, String strLable, String strSymbology);
    boolean setOutputBroadcastParamsSec(String strAction, String barcodeData, String barcodeDatalable, String barcodeSymbology, String barcodeDataB);
    boolean setScanCacheEnable(boolean isEnable);
    boolean setScanCacheTimeout(int timeout);
    boolean isSupportScanRestore();
    boolean restoreScanSettings();
}
