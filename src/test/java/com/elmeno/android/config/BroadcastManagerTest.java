/*
 * Tests BroadcastManager's static configuration and its set of NLS broadcast actions. The services
 * are registered, and DeviceFiles writes the files. The first test checks that the constants equal
 * their defaults, and that parseConfig drops a whole file when one property value holds markup.
 * The second builds the NLS actions from a list file, built-in prefixes and additions made at run
 * time.
 */
package com.elmeno.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.server.bcr.Constants;
import com.elmeno.android.stubs.StandInServices;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without a config map from the service or a config file, the constants keep their defaults. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {
    @Rule
    public DeviceFiles files = new DeviceFiles();

    @Before
    public void setUp() {
        StandInServices.register(RuntimeEnvironment.getApplication());
    }

    @Test
    public void constantsFallBackToTheDefaultsAndABadFileIsDropped() throws Exception {
        assertEquals(BroadcastManager.DEFAULT_ACTION_START_SCAN, BroadcastManager.ACTION_START_SCAN);
        assertEquals(Arrays.asList(BroadcastManager.DEFAULT_WHILTE_LIST), BroadcastManager.WHITE_LIST_PACKAGE_LIST);
        assertNull(BroadcastManager.WHITE_LIST_SIGNATURE_LIST);

        // The valid first property does not save the file: one malformed value makes parseConfig
        // return null for the whole file.
        files.write(Constants.getOEMConfigFilePath(), "<config>\n"
                + "  <property name=\"elmeno.scanner.trig.action\"><value>good.action</value></property>\n"
                + "  <property name=\"elmeno.scanner.action.stop_scan\"><value><bad/></value></property>\n"
                + "</config>\n");
        assertNull(BroadcastManager.parseConfig());
    }

    @Test
    public void nlsBroadcastsComeFromThePrefixTheListFileAndAdditions() throws Exception {
        // The # comment line and the blank and whitespace-only lines are skipped, leaving one
        // action.
        files.write("/unrecoverable/elmeno_broadcast_actions.txt",
                "# actions of partner apps\n\ncom.partner.action.SCAN\n   \n");
        assertEquals(Collections.singleton("com.partner.action.SCAN"), BroadcastManager.getNLSBroadcastActions());

        // Actions under the built-in prefixes count as NLS even though the file lists only the
        // partner action.
        assertTrue(BroadcastManager.isNLSBroadcast("elmeno.action.START_SCAN"));
        assertTrue(BroadcastManager.isNLSBroadcast("com.elmeno.action.ANY"));
        assertTrue(BroadcastManager.isNLSBroadcast("com.partner.action.SCAN"));
        // A comment line from the file is not an action, and null is answered with false rather
        // than an exception.
        assertFalse(BroadcastManager.isNLSBroadcast("# actions of partner apps"));
        assertFalse(BroadcastManager.isNLSBroadcast("com.other.action.SCAN"));
        assertFalse(BroadcastManager.isNLSBroadcast(null));

        // addNLSBroadcast extends the set at run time without touching the list file.
        BroadcastManager.addNLSBroadcast("com.other.action.SCAN");
        assertTrue(BroadcastManager.isNLSBroadcast("com.other.action.SCAN"));
    }
}
