package android.hardware.psam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.psam.PSAMResult;

import com.elmeno.android.stubs.StandInServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PSAMManagerTest {
    private static final byte[] GET_CHALLENGE = {0x00, (byte) 0x84, 0x00, 0x00, 0x04};
    private static final byte[] CHALLENGE = {0x12, 0x34, 0x56, 0x78, (byte) 0x90, 0x00};
    private PSAMManager psam;

    @Before
    public void setUp() {
        StandInServices.register(RuntimeEnvironment.getApplication());
        StandInServices.PSAM.putCardResponse(GET_CHALLENGE, CHALLENGE);
        psam = PSAMManager.getInstance();
    }

    @After
    public void tearDown() {
        psam.powerOff();
    }

    @Test
    public void cardAnswersCommandsBetweenOpenAndClose() {
        assertEquals(PSAMResult.RET_SUCESS, psam.powerOn().resCode);
        // Power alone does not make the card ready; only open does.
        assertFalse(psam.isPSAMReady());
        assertEquals(PSAMResult.RET_SUCESS, psam.open().resCode);
        assertTrue(psam.isPSAMReady());

        PSAMResult response = psam.sendCommand(GET_CHALLENGE, GET_CHALLENGE.length);
        assertEquals(PSAMResult.RET_SUCESS, response.resCode);
        assertArrayEquals(CHALLENGE, response.msgBytes);
        assertEquals(CHALLENGE.length, response.resLength);
        assertArrayEquals(new byte[] {0x6D, 0x00}, psam.sendCommand(new byte[] {0x00, 0x10}, 2).msgBytes);
        // An empty command with length 0 is rejected with RET_PARAM_ERR.
        assertEquals(PSAMResult.RET_PARAM_ERR, psam.sendCommand(new byte[0], 0).resCode);

        assertEquals(PSAMResult.RET_SUCESS, psam.close().resCode);
        assertFalse(psam.isPSAMReady());
        assertEquals(PSAMResult.RET_SUCESS, psam.powerOff().resCode);
        // A second powerOff reports RET_ALREADY_POWERED_OFF instead of succeeding again, so
        // tearDown's powerOff after this test just returns that code.
        assertEquals(PSAMResult.RET_ALREADY_POWERED_OFF, psam.powerOff().resCode);
    }

    @Test
    public void resultSurvivesAParcelWithAndWithoutBytes() {
        PSAMResult withBytes = new PSAMResult();
        withBytes.setCode(PSAMResult.RET_SUCESS);
        withBytes.setBytes(CHALLENGE);
        withBytes.setLength(CHALLENGE.length);
        PSAMResult read = roundTrip(withBytes);
        assertEquals(PSAMResult.RET_SUCESS, read.resCode);
        assertArrayEquals(CHALLENGE, read.msgBytes);
        assertEquals(CHALLENGE.length, read.resLength);

        // A result whose bytes were never set comes back with msgBytes still null, not an empty
        // array.
        PSAMResult failure = new PSAMResult();
        failure.setCode(PSAMResult.RET_TIMEOUT);
        read = roundTrip(failure);
        assertEquals(PSAMResult.RET_TIMEOUT, read.resCode);
        assertNull(read.msgBytes);
    }

    private static PSAMResult roundTrip(PSAMResult result) {
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        // Rewinds to the start; without this, createFromParcel would read past the data just
        // written.
        parcel.setDataPosition(0);
        PSAMResult read = PSAMResult.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }
}
