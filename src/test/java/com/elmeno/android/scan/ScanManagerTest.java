/*
 * Drives ScanManager against the StandInBCRService that StandInServices registers, whose labels
 * the tests place by hand before scanning. That service reports a scan through a Handler post on
 * the main looper, so tests call idleMainLooper before they look at broadcasts, the image or the
 * result cache. setUp empties the labels and closes the reader, and tearDown restores the settings
 * and closes it again, because ScanManager and the BCR service are shared by all tests.
 */
package com.elmeno.android.scan;

import static com.elmeno.android.scan.ScanSettingValues.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;
import android.content.Intent;
import android.hardware.bcreader.BCRBarCodeValue;
import android.hardware.bcreader.BCRManager;

import com.elmeno.android.stubs.StandInServices;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {
    private ScanManager scan;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInServices.register(app);
        StandInServices.BCR.removeLabels();
        StandInServices.BCR.close();
        scan = ScanManager.getInstance();
    }

    @After
    public void tearDown() {
        scan.restoreScanSettings();
        StandInServices.BCR.close();
    }

    @Test
    public void startScanOpensTheReaderAndReportsTheLabel() {
        // With no label placed, the BCR service's startScan has nothing to read and answers false.
        assertFalse(scan.startScan());
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_CODE_128, "4711");
        assertTrue(scan.startScan());
        // isReady shows that ScanManager opened the reader, which setUp left closed.
        assertTrue(StandInServices.BCR.isReady());
        assertTrue(scan.isInScanning());
        assertTrue(scan.stopScan());
        assertFalse(scan.isInScanning());

        assertTrue(scan.startScan(3000));
        // Both scans posted a report: the first one's is skipped because its scan number no longer
        // matches mScanCount, and the second one reports and ends, so exactly one broadcast is
        // sent and isInScanning turns false.
        idleMainLooper();
        assertFalse(scan.isInScanning());
        Intent result = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(ScanManager.ACTION_SEND_SCAN_RESULT, result.getAction());
        // The BCR service puts the label's UTF-8 bytes under this extra; "4711" is plain ASCII, so
        // decoding them with the default charset gives the same text back.
        assertEquals("4711", new String(result.getByteArrayExtra(ScanManager.EXTRA_SCAN_RESULT_ONE_BYTES)));
        // Only one label was read, so the type is SCAN_TYPE_SINGLE.
        assertEquals(BCRManager.SCAN_TYPE_SINGLE, result.getIntExtra(ScanManager.EXTRA_SCAN_TYPE, 0));
    }

    @Test
    public void settersKeepTheirSettingsUntilRestored() {
        assertTrue(scan.setOutpuMode(VALUE_OUT_PUT_MODE_BROADCAST));
        assertTrue(scan.setScanMode(VALUE_SCAN_MODE_CONTINUE));
        assertTrue(scan.setTriggerEnable(TRIGGER_MODE_LEFT, false));
        assertTrue(scan.setScanTimeout(4000));
        assertTrue(scan.setScanIntervalTime(600));
        assertTrue(scan.setPrefix("<"));
        assertTrue(scan.setSuffix(">"));
        assertTrue(scan.setPrefixEnable(true));
        assertTrue(scan.setSuffixEnable(false));
        assertTrue(scan.setScanPromptVibrateEnable(true));
        assertTrue(scan.setScanPromptLEDEnable(false));
        assertTrue(scan.setJScode("r=r;"));
        assertTrue(scan.setJScodeEnable(true));
        assertTrue(scan.setAutoNewLineEnable(true));
        assertTrue(scan.enableSendEditorAction(true));
        assertTrue(scan.setOutputEditorAction(6));
        assertTrue(scan.setScanEnable(false));
        assertTrue(scan.setScanEncode(VALUE_SCAN_ENCODE_GBK));
        assertTrue(scan.setScanEncodeOther("Big5"));
        assertTrue(scan.setReplaceContent(new String[] {"a", "b"}));
        assertTrue(scan.setSubResutLimits(new int[] {1, 4}));
        assertTrue(scan.setOutputRecoverable(true));
        assertTrue(scan.setEmulateOutputIntervalTime(5));
        assertTrue(scan.setNonRepeatTimeOunt(700));
        // Every stored setting is read back as a string: booleans as "1" or "0", numbers in
        // decimal, and arrays in Arrays.toString form, as the table below expects.
        Map<String, String> settings = scan.getScanSettings();
        String[][] expected = {{OUT_PUT_MODE, "3"}, {SCAN_MODE, "1"}, {TRIGGER_MODE_LEFT, "0"},
                {SCAN_TIME_OUT, "4000"}, {SCAN_INTERVAL_TIME, "600"}, {PREFIX, "<"}, {SUFFIX, ">"},
                {PREFIX_ENABLE, "1"}, {SUFFIX_ENABLE, "0"}, {SCAN_PROMPT_VIBRATOR, "1"},
                {SCAN_PROMPT_LED, "0"}, {JS_CODE, "r=r;"}, {JS_CODE_ENABLE, "1"}, {AUTO_NEW_LINE, "1"},
                {OUTPUT_EDITOR_ACTION_ENABLE, "1"}, {OUTPUT_EDITOR_ACTION, "6"}, {SCAN_ENABLE, "0"},
                {SCAN_ENCODE, "2"}, {SCAN_ENCODE_OTHER, "Big5"}, {SCAN_RESULT_REPLACE_CONTENT, "[a, b]"},
                {SCAN_TRIM_LIMITS, "[1, 4]"}, {OUT_PUT_RECOVERABLE, "1"},
                {EMULATE_OUTPUT_INTERVAL_TIME, "5"}, {SCAN_REPEAT_TIMEOUT, "700"}};
        for (String[] entry : expected) {
            // The key doubles as the failure message, so a mismatch names the setting it came
            // from.
            assertEquals(entry[0], entry[1], settings.get(entry[0]));
        }
        Map<String, String> replace = new HashMap<String, String>();
        replace.put("x", "y");
        // The Map overload stores under the same key as the array form and replaces it, reading
        // back in Map.toString form, "{x=y}".
        assertTrue(scan.setReplaceContent(replace));
        assertEquals("{x=y}", scan.getScanSettings().get(SCAN_RESULT_REPLACE_CONTENT));

        // The BCR service's enableBeep answers whether the reader is open, so this false means it
        // is closed here, and the true after setCodeParam means that call left it open.
        assertFalse(scan.enableBeep());
        assertTrue(scan.setCodeParam("IMAGER-2D", "code128.enable", "1"));
        assertTrue(scan.enableBeep());
        assertTrue(scan.disableBeep());
        // Code parameters are kept per scanner model; a key that was never set reads as the
        // default passed in.
        assertEquals("1", scan.getScanerSetting("IMAGER-2D", "code128.enable", "0"));
        assertEquals("0", scan.getScanerSetting("IMAGER-2D", "qr.enable", "0"));

        assertTrue(scan.isSupportScanRestore());
        // Restoring empties the stored settings and also drops the code parameter set above.
        assertTrue(scan.restoreScanSettings());
        assertTrue(scan.getScanSettings().isEmpty());
        assertEquals("0", scan.getScanerSetting("IMAGER-2D", "code128.enable", "0"));
    }

    @Test
    public void scannerModelIsChosenFromTheList() {
        List<String> models = scan.getScannerModelList();
        assertTrue(models.contains(scan.getScannerModel()));
        // The BCR service lists two models, so index 1 always exists.
        String other = models.get(1);
        assertEquals(0, scan.setScannerModel("no such model"));
        assertEquals(1, scan.setScannerModel(other));
        assertEquals(other, scan.getScannerModel());
        // The scanner type is the model's index in the model list, 1 for the second entry.
        assertEquals(1, scan.getScannerType());
        assertTrue(scan.getScannerVersion().contains(other));
        // reSyncSensor gives 0 while the reader is closed and 1 once startScan has opened it.
        assertEquals(0, scan.reSyncSensor());
        // Neither setUp nor tearDown resets the BCR service's model, so the first model is set
        // back here for later tests.
        scan.setScannerModel(models.get(0));

        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_UPC_EAN, "012345678905");
        scan.startScan();
        assertEquals(1, scan.reSyncSensor());
        idleMainLooper();
        // The BCR service creates the image only when the posted report runs, so the looper must
        // be idled before getImage.
        assertNotNull(scan.getImage());
    }

    @Test
    public void dataFormatsAreKeptAndSelected() {
        assertTrue(scan.setDataFormatMode(VALUE_DATA_FORMAT_MODE_ON_REQUIRED));
        // 5 is refused and leaves the stored mode at the ON_REQUIRED value, "2".
        assertFalse(scan.setDataFormatMode(5));
        assertEquals("2", scan.getScanSettings().get(DATA_FORMAT_MODE));

        // A format name can be selected only after setDataFormat has stored it, and "xyz" is
        // refused as a command string.
        assertFalse(scan.selectDataFormat("f1"));
        assertFalse(scan.setDataFormat("bad", "xyz"));
        assertTrue(scan.setDataFormat("f1", "1ab|1cd"));
        assertTrue(scan.selectDataFormat("f1"));
        assertEquals("1ab|1cd", scan.getDataFormats().get("f1"));
        assertEquals("f1", scan.getScanSettings().get(DATA_FORMAT_SELECT));

        // The cases expect the one-argument check to accept a single non-empty command, and the
        // two-argument one to need every "|"-separated part to begin with the given number:
        // "1ab|2cd" fails on its second part, "|1ab" on its empty first part, and -1 is refused
        // outright.
        assertTrue(scan.isDataFormatCommandValid("1ab"));
        assertFalse(scan.isDataFormatCommandValid(""));
        assertTrue(scan.isDataFormatCommandValid("1ab|1cd", 1));
        assertFalse(scan.isDataFormatCommandValid("1ab|2cd", 1));
        assertFalse(scan.isDataFormatCommandValid("|1ab", 1));
        assertFalse(scan.isDataFormatCommandValid("1ab", -1));
    }

    @Test
    public void outputGoesToBroadcastParamsAndTheDevice() {
        assertTrue(scan.setOutputBroadcastParams("my.action", "data", "label", "type"));
        // The five-argument call replaces the action and result key stored by the four-argument
        // call and adds a second result key.
        assertTrue(scan.setOutputBroadcastParams("my.action2", "d1", "label", "type", "d2"));
        Map<String, String> settings = scan.getScanSettings();
        assertEquals("my.action2", settings.get(BROADCAST_OUTPUT_ACTION));
        assertEquals("d1", settings.get(BROADCAST_OUTPUT_EXTRA_KEY_RESULT_1));
        assertEquals("d2", settings.get(BROADCAST_OUTPUT_EXTRA_KEY_RESULT_2));
        assertEquals("type", settings.get(BROADCAST_OUTPUT_EXTRA__KEY_BARCODE_TYPE));

        // Both calls reach the BCR service's sendSData methods, which keep the last string for the
        // test to read back.
        assertTrue(scan.sendDataByAutoFill("filled"));
        assertEquals("filled", StandInServices.BCR.getAutoFillData());
        assertTrue(scan.sendDataByEmulateKey("typed"));
        assertEquals("typed", StandInServices.BCR.getEmulateKeyData());
    }

    @Test
    public void resultCacheIsSetAndCleared() {
        assertTrue(scan.setScanCacheEnable(true));
        assertTrue(scan.setScanCacheTimeout(5));
        assertEquals("1", scan.getScanSettings().get(SCAN_CACHE_ENA));
        assertEquals("5", scan.getScanSettings().get(SCAN_CACHE_VAL));

        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_CODE_39, "CACHED");
        scan.startScan();
        idleMainLooper();
        // The report that ran during idleMainLooper left one kept result, so the first clear
        // answers true; the cache is then empty and the second answers false.
        assertTrue(scan.clearScanResultCache());
        assertFalse(scan.clearScanResultCache());
    }
}
