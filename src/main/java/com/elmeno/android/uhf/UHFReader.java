/*
 * Maps the integer result codes of the UHF service to READER_STATE values, with OK as 0 and
 * CMD_FAILED_ERR as -1.
 */
package com.elmeno.android.uhf;

/**
 * States of the UHF reader, as the UHF service reports them by code.
 */
public class UHFReader {

    public enum READER_STATE {
        /** The command succeeded. */
        OK(0),
        /** The command failed. */
        CMD_FAILED_ERR(-1);

        private final int mCode;

        READER_STATE(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }

        /**
         * The state of the given code; CMD_FAILED_ERR for a code no state has.
         */
        public static READER_STATE valueOf(int code) {
            // A linear search over both states; any other code, for example 5, falls through to
            // CMD_FAILED_ERR, so an unknown code reads as a failure.
            for (READER_STATE state : values()) {
                if (state.mCode == code) {
                    return state;
                }
            }
            return CMD_FAILED_ERR;
        }
    }
}
