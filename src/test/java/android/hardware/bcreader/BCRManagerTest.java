package android.hardware.bcreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Application;

import com.elmeno.android.stubs.StandInServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BCRManagerTest {
    private BCRManager manager;
    private final RecordingListener listener = new RecordingListener();
    private Application app;

    /**
     * Keeps the last values passed to the listener; until a callback runs, the fields hold false,
     * 0 and null.
     */
    static class RecordingListener implements BCRListener {
        boolean opened;
        int scanType;
        String spanTime;

        public void onOpened(boolean resultCode) {
            opened = resultCode;
        }

        public void onScanFinished(int scanType, String spanTime) {
            this.scanType = scanType;
            this.spanTime = spanTime;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        StandInServices.register(app);
        // StandInServices.BCR is a static field, so labels placed by an earlier test would
        // otherwise still be in front of the reader.
        StandInServices.BCR.removeLabels();
        manager = BCRManager.getInstance();
    }

    @After
    public void tearDown() {
        manager.close();
    }

    /**
     * The listener must be registered before open; openWithoutListenerIsRefused shows that open
     * throws BCRException without one.
     */
    private void open() throws BCRException {
        manager.registerListener(listener);
        manager.open(app);
    }

    @Test
    public void opensWithListenerAndCloses() throws Exception {
        open();
        assertTrue(listener.opened);
        assertTrue(manager.isReady());
        manager.close();
        assertFalse(manager.isReady());
    }

    @Test
    public void failedOpenIsReported() throws Exception {
        StandInServices.BCR.setFaulty(true);
        // Starts opened at true, so the final assertion proves onOpened(false) really ran rather
        // than the field keeping a default.
        listener.opened = true;
        try {
            open();
        } finally {
            StandInServices.BCR.setFaulty(false);
        }
        assertFalse(listener.opened);
    }

    @Test(expected = BCRException.class)
    public void openWithoutListenerIsRefused() throws Exception {
        manager.open(app);
    }

    @Test
    public void oneLabelGivesSingleScan() throws Exception {
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_CODE_128, "ABC-123");
        open();
        assertTrue(manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT));
        // The scan is still running when startScan returns, because the result is delivered only
        // when the looper runs.
        assertTrue(manager.isInScanning());
        idleMainLooper();
        assertFalse(manager.isInScanning());
        assertEquals(BCRManager.SCAN_TYPE_SINGLE, listener.scanType);
        assertNotNull(listener.spanTime);
        BCRTicketInfo[] infos = manager.getTicketInfo();
        assertEquals("ABC-123", infos[0].getTicketValue());
        assertEquals(BCRBarCodeValue.CODE_TYPE_CODE_128, infos[0].getTicketType());
        // A single scan fills only the first slot of the two-element ticket array and leaves the
        // second null.
        assertNull(infos[1]);
        // A one-shot scan has already ended by now, so stopScan finds nothing to stop and returns
        // false.
        assertFalse(manager.stopScan());
    }

    @Test
    public void twoLabelsGiveDoubleScanUntilStopped() throws Exception {
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_QR_CODE, "first");
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_DATA_MATRIX, "second");
        open();
        // CONTINUE mode keeps scanning after the result is delivered, so isInScanning stays true
        // until stopScan.
        assertTrue(manager.startScan(BCRManager.SCAN_TYPE_DOUBLE, BCRManager.SCAN_MODE_CONTINUE));
        idleMainLooper();
        assertEquals(BCRManager.SCAN_TYPE_DOUBLE, listener.scanType);
        BCRTicketInfo[] infos = manager.getTicketInfo();
        assertEquals("first", infos[0].getTicketValue());
        assertEquals(BCRBarCodeValue.CODE_TYPE_DATA_MATRIX, infos[1].getTicketType());
        // The byte value equals the label text as String.getBytes() encodes it.
        assertArrayEquals("second".getBytes(), infos[1].getTicketByteValue());
        assertTrue(manager.isInScanning());
        assertTrue(manager.stopScan());
        assertFalse(manager.isInScanning());
    }

    @Test
    public void readerSettingsTakeEffect() throws Exception {
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_QR_CODE, "qr");
        open();
        assertTrue(manager.setAim(true));
        assertTrue(StandInServices.BCR.isAimOn());
        assertTrue(manager.setUserLED(true));
        assertTrue(StandInServices.BCR.isUserLEDOn());
        manager.setParam(7, "on", 0);
        assertEquals("on", StandInServices.BCR.getParam(7));

        assertTrue(manager.disableCode(BCRBarCodeValue.CODE_TYPE_QR_CODE));
        // With QR disabled and only a QR label placed, startScan refuses and returns false.
        assertFalse(manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT));
        assertTrue(manager.enableCode(BCRBarCodeValue.CODE_TYPE_QR_CODE));

        // sleep returns 0 and leaves the reader not ready, so startScan fails until wakeup. A
        // second wakeup on a reader that is already awake returns -1.
        assertEquals(0, manager.sleep(1000));
        assertFalse(manager.isReady());
        assertFalse(manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT));
        assertEquals(0, manager.wakeup());
        assertEquals(-1, manager.wakeup());
        assertTrue(manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT));
    }

    @Test
    public void beeperFollowsItsSwitchAndTheOpenReader() throws Exception {
        open();
        // beep follows the beeper switch: it succeeds after enableBeep and fails after
        // disableBeep. Once the reader is closed, even enableBeep fails with -1.
        assertEquals(0, manager.enableBeep());
        assertTrue(manager.beep(BCRManager.HILO));
        assertEquals(0, manager.disableBeep());
        assertFalse(manager.beep(BCRManager.HILO));
        manager.close();
        assertEquals(-1, manager.enableBeep());
    }

    @Test
    public void informationDescribesTheReaderAndItsLastImage() throws Exception {
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_CODE_39, "IMG");
        open();
        assertTrue(manager.getHWInformation().contains(StandInServices.BCR.getScannerModel()));
        assertNotNull(manager.getSWVersion());
        // No image exists before the first scan; one is available once a scan result has been
        // delivered.
        assertNull(manager.getImage());
        manager.startScan(BCRManager.SCAN_TYPE_SINGLE, BCRManager.SCAN_MODE_ONESHOT);
        idleMainLooper();
        assertNotNull(manager.getImage());
    }
}
