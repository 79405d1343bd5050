package com.elmeno.android.stubs;

import android.content.Context;
import android.psam.IPSAMService;

import com.android.server.bcr.IBCRService;

import org.robolectric.shadows.ShadowServiceManager;

/**
 * Stands in for the device's system server: registers the stand-in services under the names the
 * SDK looks up. The SDK's singletons keep the binder they got first, so there is one instance of
 * each per JVM, registered again before each test (Robolectric clears its registry after a test).
 */
public final class StandInServices {
    public static final StandInBCRService BCR = new StandInBCRService();
    public static final StandInPSAMService PSAM = new StandInPSAMService();
    public static final StandInUHFService UHF = (StandInUHFService) BCR.getUHFService();

    private StandInServices() {
    }

    /** Registers the stand-ins; the scanner's broadcasts are sent from the given context. */
    public static void register(Context context) {
        BCR.setContext(context);
        ShadowServiceManager.addBinderService("bcr_service", IBCRService.class, BCR);
        ShadowServiceManager.addBinderService("psam", IPSAMService.class, PSAM);
    }
}
