/*
 * Checks that BroadcastManager's constants come from the OEM config XML. The file is written at
 * Constants' config path before the services are registered or BroadcastManager is touched, so the
 * class finds it when it loads. The file covers trimmed names and values, single and multiple
 * values, a structured signature list and an empty property.
 */
package com.elmeno.android.config;

import static org.junit.Assert.assertEquals;

import com.android.server.bcr.Constants;
import com.elmeno.android.stubs.StandInServices;
import com.elmeno.android.whitelist.SignatureInfo;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs in a JVM of its own: BroadcastManager's constants are fixed when the class loads. */
@RunWith(RobolectricTestRunner.class)
public class OEMConfigFromFileTest {
    @Rule
    public DeviceFiles files = new DeviceFiles();

    @Test
    public void constantsComeFromConfigXml() throws Exception {
        // The padded property name and value are trimmed when read. The empty stop_scan property
        // gives no value, so that constant keeps its default.
        files.write(Constants.getOEMConfigFilePath(), "<config>\n"
                + "  <property name=\" elmeno.scanner.trig.action \"><value> file.action.TRIGGER </value></property>\n"
                + "  <property name=\"elmeno.whitelist.list\"><value>com.partner.one</value></property>\n"
                + "  <property name=\"partner.extra.names\"><value>first</value><value>second</value></property>\n"
                + "  <property name=\"elmeno.whitelist.signature.list\">\n"
                + "    <item><packagename>com.partner.one</packagename><signature>3A:7F</signature>"
                + "<description>scanner app</description></item>\n"
                + "  </property>\n"
                + "  <property name=\"elmeno.scanner.action.stop_scan\"></property>\n"
                + "</config>\n");
        StandInServices.register(RuntimeEnvironment.getApplication());

        assertEquals("file.action.TRIGGER", BroadcastManager.ACTION_START_SCAN);
        assertEquals(BroadcastManager.DEFAULT_ACTION_STOP_SCAN, BroadcastManager.ACTION_STOP_SCAN);
        assertEquals(Collections.singletonList("com.partner.one"), BroadcastManager.WHITE_LIST_PACKAGE_LIST);
        // A property with two value elements comes back as a list in document order.
        assertEquals(Arrays.asList("first", "second"), BroadcastManager.getOEMConfigData("partner.extra.names", null));
        SignatureInfo signature = BroadcastManager.WHITE_LIST_SIGNATURE_LIST.get(0);
        // Entries read from the file carry id -1.
        assertEquals(-1, signature.getId());
        assertEquals("com.partner.one", signature.getPackageName());
        assertEquals("3A:7F", signature.getSignature());
        assertEquals("scanner app", signature.getDescription());
    }
}
