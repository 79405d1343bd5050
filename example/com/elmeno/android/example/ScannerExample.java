package com.elmeno.android.example;

import android.app.Application;
import android.hardware.bcreader.BCRBarCodeValue;
import android.hardware.bcreader.BCRListener;
import android.hardware.bcreader.BCRManager;
import android.hardware.bcreader.BCRTicketInfo;

import com.elmeno.android.scan.ScanManager;
import com.elmeno.android.scan.ScanSettingValues;
import com.elmeno.android.stubs.StandInServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SDK as an app uses it, on the Android host (Robolectric) with the stand-in services:
 * ScanManager sets a prefix, BCRManager opens the reader and scans two labels.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerExample {

    @Test
    public void run() throws Exception {
        // The host's part: the system server's services, and two labels in front of the reader.
        Application app = RuntimeEnvironment.getApplication();
        StandInServices.register(app);
        // Labels are queued in the order they are placed, and a double scan returns them in that
        // order as the first and second ticket.
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_QR_CODE, "https://example.org/item/42");
        StandInServices.BCR.placeLabel(BCRBarCodeValue.CODE_TYPE_CODE_128, "LOT-2026-12");

        // The app's part.
        ScanManager scanManager = ScanManager.getInstance();
        scanManager.setPrefix("[");
        System.out.println("prefix setting: " + scanManager.getScanSettings().get(ScanSettingValues.PREFIX));

        BCRManager reader = BCRManager.getInstance();
        reader.registerListener(new BCRListener() {
            public void onOpened(boolean resultCode) {
                System.out.println("reader opened: " + resultCode);
            }

            public void onScanFinished(int scanType, String spanTime) {
                System.out.println("scan finished: type " + scanType + ", span time " + spanTime + " ms");
            }
        });
        reader.open(app);
        reader.startScan(BCRManager.SCAN_TYPE_DOUBLE, BCRManager.SCAN_MODE_ONESHOT);
        // onScanFinished and the ticket info for this scan only arrive once the posted result runs
        // on the main looper.
        ShadowLooper.idleMainLooper();
        // A double scan fills both slots of the two-element ticket array, so both labels print
        // here.
        for (BCRTicketInfo info : reader.getTicketInfo()) {
            System.out.println("label: " + info.getTicketValue() + " (code type " + info.getTicketType() + ")");
        }
        reader.close();
    }
}
