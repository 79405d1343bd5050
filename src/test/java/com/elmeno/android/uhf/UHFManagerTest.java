/*
 * Checks UHFManager against the UHF service that StandInServices registers, with tags placed by
 * the test through StandInServices.UHF. Tag work needs the reader powered on, an inventory hands
 * each tag's EPC to the registered listeners before startTagInventory returns, tag memory is
 * addressed by bank, word offset and word count, and settings last until restoreDefaultSettings.
 * setUp removes every tag and tearDown powers off and restores the defaults, since the manager and
 * the UHF service are shared by all tests.
 */
package com.elmeno.android.uhf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elmeno.android.stubs.StandInServices;
import com.elmeno.android.stubs.StandInUHFService;
import com.elmeno.android.uhf.UHFReader.READER_STATE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UHFManagerTest {
    private static final int BANK_USER = 3;
    private static final String PASSWORD = "0000ABCD";
    private static final byte[] EPC_1 = {0x30, 0x08, 0x33, 0x01};
    private static final byte[] EPC_2 = {0x30, 0x08, 0x33, 0x02};
    private UHFManager uhf;

    /**
     * Keeps every EPC in arrival order, so the test can check both the count and the order.
     */
    static class RecordingListener extends UHFManager.UHFTagInventoryListener {
        final List<byte[]> epcs = new ArrayList<byte[]>();

        public void onTagInventory(byte[] epc) {
            epcs.add(epc);
        }
    }

    @Before
    public void setUp() {
        StandInServices.register(RuntimeEnvironment.getApplication());
        StandInServices.UHF.removeTags();
        uhf = UHFManager.getInstance();
    }

    @After
    public void tearDown() {
        uhf.powerOff();
        uhf.restoreDefaultSettings();
    }

    @Test
    public void powerSwitchesAndTagWorkNeedsIt() {
        StandInServices.UHF.placeTag(EPC_1, PASSWORD);
        assertEquals(READER_STATE.OK, uhf.powerOn());
        assertTrue(uhf.isPowerOn());
        assertEquals(READER_STATE.OK, uhf.powerOff());
        assertFalse(uhf.isPowerOn());
        // With the power off, both an inventory and a memory write are refused with
        // CMD_FAILED_ERR.
        assertEquals(READER_STATE.CMD_FAILED_ERR, uhf.startTagInventory());
        assertEquals(READER_STATE.CMD_FAILED_ERR, uhf.writeTagData(BANK_USER, 0, new byte[] {1, 2}, PASSWORD));
    }

    @Test
    public void inventoryHandsEachTagToTheListener() {
        StandInServices.UHF.placeTag(EPC_1, PASSWORD);
        StandInServices.UHF.placeTag(EPC_2, PASSWORD);
        RecordingListener listener = new RecordingListener();
        uhf.registerTagInventoryListener(listener);
        uhf.powerOn();
        assertEquals(READER_STATE.OK, uhf.startTagInventory());
        // Both placed tags have arrived, in the order they were placed, by the time
        // startTagInventory returns.
        assertEquals(2, listener.epcs.size());
        assertArrayEquals(EPC_1, listener.epcs.get(0));
        assertArrayEquals(EPC_2, listener.epcs.get(1));
        assertTrue(uhf.isInInventory());
        assertEquals(READER_STATE.OK, uhf.stopTagInventory());
        assertFalse(uhf.isInInventory());

        // After unregistering, a further inventory must leave the list at two.
        uhf.unRegisterTagInventoryListener(listener);
        uhf.startTagInventory();
        assertEquals(2, listener.epcs.size());
    }

    @Test
    public void tagMemoryIsWrittenReadLockedAndDestroyed() {
        StandInUHFService.Tag tag = StandInServices.UHF.placeTag(EPC_1, PASSWORD);
        uhf.powerOn();
        assertEquals(READER_STATE.OK, uhf.writeTagData(BANK_USER, 2, new byte[] {1, 2, 3, 4}, PASSWORD));
        // Offsets and counts are in 16-bit words: the four bytes written at word 2 come back as
        // two words read from word 2. The lower-case password still matches PASSWORD, so the check
        // ignores case.
        assertArrayEquals(new byte[] {1, 2, 3, 4}, uhf.GetTagData(BANK_USER, 2, 2, "0000abcd"));
        // Reading two words from word 1 gives the untouched word 1 as zeros, then the first half
        // of what was written at word 2.
        assertArrayEquals(new byte[] {0, 0, 1, 2}, uhf.GetTagData(BANK_USER, 1, 2, PASSWORD));

        assertEquals(READER_STATE.OK, uhf.writeTagEpcEx(EPC_2, PASSWORD));
        assertArrayEquals(EPC_2, tag.getEpc());
        // The tag keeps lock values per area code, so the lock set here is read back from the tag
        // itself.
        assertEquals(READER_STATE.OK, uhf.LockTag(0x10, 1, PASSWORD));
        assertEquals(Integer.valueOf(1), tag.getLock(0x10));
        assertEquals(READER_STATE.OK, uhf.destroyTag(PASSWORD));
        // Once destroyed, the tag no longer answers, and the read gives null.
        assertNull(uhf.GetTagData(BANK_USER, 2, 2, PASSWORD));
    }

    @Test
    public void settingsAreKeptUntilRestored() {
        // Params are addressed by section and key, and one that was never set reads as the default
        // passed in.
        assertEquals("5", uhf.getParam("inventory", "session", "5"));
        assertEquals(READER_STATE.OK, uhf.setParam("inventory", "session", "1"));
        assertEquals("1", uhf.getParam("inventory", "session", "5"));
        Map<String, Object> all = uhf.getAllParams();
        // getAllParams nests them as section name to a map of key to value.
        assertEquals("1", ((Map<?, ?>) all.get("inventory")).get("session"));

        int first = uhf.getOutputMode();
        // Any value other than the current one shows the setter took effect; first + 1 is accepted
        // here.
        assertTrue(uhf.setOutputMode(first + 1));
        assertEquals(first + 1, uhf.getOutputMode());
        assertTrue(uhf.setTrigger("left", true));
        assertTrue(uhf.isTriggerOn("left"));
        assertFalse(uhf.isTriggerOn("right"));
        assertTrue(uhf.setPromptSoundEnable(false));
        assertTrue(uhf.setPromptVibrateEnable(true));
        assertTrue(uhf.setPromptLEDEnable(true));
        assertFalse(uhf.isPromptSoundEnable());
        assertTrue(uhf.isPromptVibrateEnable());
        assertTrue(uhf.isPromptLEDEnable());

        // Restoring brings back the output mode, turns the left trigger off, turns sound back on
        // and LED off, and removes the session param so it reads as its default again.
        assertTrue(uhf.restoreDefaultSettings());
        assertEquals(first, uhf.getOutputMode());
        assertFalse(uhf.isTriggerOn("left"));
        assertTrue(uhf.isPromptSoundEnable());
        assertFalse(uhf.isPromptLEDEnable());
        assertEquals("5", uhf.getParam("inventory", "session", "5"));
    }

    @Test
    public void moduleDescribesItsModel() {
        String model = uhf.getUHFDeviceModel();
        // All three calls must agree on the model name.
        assertEquals(model, uhf.getUHFModuleInfo().getModelName());
        assertEquals(model, uhf.loadUHFModule().getModelName());
    }
}
