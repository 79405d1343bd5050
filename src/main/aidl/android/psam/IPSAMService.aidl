package android.psam;

import android.psam.PSAMResult;

/** The device's PSAM card slot service, registered as "psam". */
interface IPSAMService {
    PSAMResult powerOn();
    PSAMResult open();
    PSAMResult close();
    PSAMResult sendCommand(in byte[] cmd, int cmdLength);
    PSAMResult powerOff();
    boolean isPSAMReady();
}
