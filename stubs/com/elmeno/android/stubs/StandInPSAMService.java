package com.elmeno.android.stubs;

import android.psam.IPSAMService;
import android.psam.PSAMResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

/**
 * Stand-in for the device's "psam" service, the PSAM card slot. It keeps the slot's power and open
 * state; the card in the slot is placed by its caller as the responses it gives to the commands it
 * knows.
 */
public class StandInPSAMService extends IPSAMService.Stub {
    /** The status word a card answers to an instruction it does not support. */
    private static final byte[] SW_INS_NOT_SUPPORTED = {0x6D, 0x00};

    private final Map<String, byte[]> mCard = new HashMap<String, byte[]>();
    private boolean mPowered;
    private boolean mOpen;

    /** Teaches the card in the slot its response to a command. */
    public void putCardResponse(byte[] command, byte[] response) {
        mCard.put(HexFormat.of().formatHex(command), response);
    }

    private static PSAMResult result(int code, byte[] bytes) {
        PSAMResult result = new PSAMResult();
        result.setCode(code);
        result.setBytes(bytes);
        result.setLength(bytes == null ? 0 : bytes.length);
        return result;
    }

    public PSAMResult powerOn() {
        if (mPowered) {
            return result(PSAMResult.RET_ALREADY_POWERED_ON, null);
        }
        mPowered = true;
        return result(PSAMResult.RET_SUCESS, null);
    }

    public PSAMResult open() {
        mOpen = mPowered;
        return result(mOpen ? PSAMResult.RET_SUCESS : PSAMResult.RET_FAIL, null);
    }

    public PSAMResult close() {
        boolean wasOpen = mOpen;
        mOpen = false;
        return result(wasOpen ? PSAMResult.RET_SUCESS : PSAMResult.RET_FAIL, null);
    }

    /** Sends the first cmdLength bytes of cmd to the card and answers with its response. */
    public PSAMResult sendCommand(byte[] cmd, int cmdLength) {
        if (cmd == null || cmdLength <= 0 || cmdLength > cmd.length) {
            return result(PSAMResult.RET_PARAM_ERR, null);
        }
        if (!isPSAMReady()) {
            return result(PSAMResult.RET_FAIL, null);
        }
        byte[] response = mCard.get(HexFormat.of().formatHex(Arrays.copyOf(cmd, cmdLength)));
        return result(PSAMResult.RET_SUCESS, response != null ? response : SW_INS_NOT_SUPPORTED);
    }

    public PSAMResult powerOff() {
        if (!mPowered) {
            return result(PSAMResult.RET_ALREADY_POWERED_OFF, null);
        }
        mPowered = false;
        mOpen = false;
        return result(PSAMResult.RET_SUCESS, null);
    }

    public boolean isPSAMReady() {
        return mPowered && mOpen;
    }
}
