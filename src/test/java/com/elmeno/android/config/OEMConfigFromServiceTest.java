/*
 * Checks that BroadcastManager's public constants take their values from the OEM config map the
 * "bcr_service" hands out, and keep their defaults for keys the map lacks. The map is put into the
 * shared StandInServices.BCR, StandInServices registers its services, and the service manager
 * shadow is then given a binder that forwards every transaction to that BCR service, so the map
 * reaches BroadcastManager only after being written to and read from a parcel. The constants are
 * read only after this registration.
 */
package com.elmeno.android.config;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.server.bcr.IBCRService;
import com.elmeno.android.stubs.StandInServices;
import com.elmeno.android.whitelist.SignatureInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

/** Runs in a JVM of its own: BroadcastManager's constants are fixed when the class loads. */
@RunWith(RobolectricTestRunner.class)
public class OEMConfigFromServiceTest {

    @Test
    public void constantsComeFromTheServiceMap() {
        Map<String, Object> config = new HashMap<String, Object>();
        config.put(BroadcastManager.XML_KEY_ACTION_START_SCAN, "partner.action.TRIGGER");
        List<String> packages = Arrays.asList("com.partner.one", "com.partner.two");
        config.put(BroadcastManager.XML_KEY_WHITE_LIST_PACKAGE_LIST, packages);
        config.put(BroadcastManager.XML_KEY_WHITE_LIST_SIGNATURE_LIST, Arrays.asList(
                new SignatureInfo(1, "com.partner.one", "3082AB", "first"),
                new SignatureInfo(2, "com.partner.two", "3082CD", "second")));
        StandInServices.BCR.setOEMConfig(config);
        StandInServices.register(RuntimeEnvironment.getApplication());
        // As on the device, the map is marshalled: this binder answers no local interface.
        Binder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                    throws RemoteException {
                // Binder.transact hands the raw code and parcels to the BCR service's own
                // generated onTransact, which unmarshals the call and writes its answer, here the
                // config map, into reply.
                return StandInServices.BCR.transact(code, data, reply, flags);
            }
        };
        // Because queryLocalInterface answers null, IBCRService.Stub.asInterface returns a proxy
        // rather than the binder itself, so every call on the registered interface goes through
        // transact and onTransact above.
        ShadowServiceManager.addBinderService("bcr_service", IBCRService.class,
                IBCRService.Stub.asInterface(remote));

        assertEquals("partner.action.TRIGGER", BroadcastManager.ACTION_START_SCAN);
        assertEquals(packages, BroadcastManager.WHITE_LIST_PACKAGE_LIST);
        // The map has no entry for the stop-scan action, so the constant must fall back to its
        // default.
        assertEquals(BroadcastManager.DEFAULT_ACTION_STOP_SCAN, BroadcastManager.ACTION_STOP_SCAN);
        // Both entries must survive the parcel in order, and all four fields of the second
        // SignatureInfo must come through unchanged.
        SignatureInfo second = BroadcastManager.WHITE_LIST_SIGNATURE_LIST.get(1);
        assertEquals(2, BroadcastManager.WHITE_LIST_SIGNATURE_LIST.size());
        assertEquals(Arrays.asList(2, "com.partner.two", "3082CD", "second"), Arrays.asList(
                second.getId(), second.getPackageName(), second.getSignature(),
                second.getDescription()));
    }
}
