/*
 * Gives file access on the persist partition through an operator proxy fetched from the
 * "bcr_service" binder service. One shared instance holds that proxy. Each public method first
 * calls initOperator, then passes its arguments unchanged to the proxy and returns what it
 * returns. If the service cannot be reached or a RemoteException is thrown, the stack trace is
 * printed and a fixed fallback value is returned instead of an exception. No call order is needed,
 * because every method sets up the proxy on demand.
 */
package com.elmeno.android.persist;

import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;

import com.android.server.bcr.IBCRService;
import com.android.server.bcr.IPersistPartitionOperator;

public class PersistPartition {
    public static final String PERMISSION_READ_WRITE_PERSIST_PARTITION = "android.permission.READ_WRITE_PERSIST_PARTITION";
    /**
     * Shared instance, built on the first getInstance call and returned by every later one.
     */
    private static PersistPartition mInstance = null;
    /**
     * Null until a fetch succeeds, then reused by every method without another lookup.
     */
    private IPersistPartitionOperator mOperator;

    private PersistPartition() {
        initOperator();
    }

    public static PersistPartition getInstance() {
        if (mInstance == null) {
            mInstance = new PersistPartition();
        }
        return mInstance;
    }

    private void initOperator() {

        // This is the same lazy lookup as PersistConfig. A cached operator is reused, and a missing
        // service or a failed fetch leaves it null so the next call retries.
        if (mOperator != null) return;

        IBinder b = ServiceManager.getService("bcr_service");
        IBCRService bcrService = IBCRService.Stub.asInterface(b);
        // asInterface gives null when getService found no binder, so a missing service leaves
        // mOperator null here.
        if (bcrService == null) return;
        try {
            IBinder iOperator = bcrService.getPersistPartitionOperator();
            mOperator = IPersistPartitionOperator.Stub.asInterface(iOperator);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public String readFileContent(String filePath) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.readFileContent(filePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Both readers return null without the service or on a RemoteException, so callers must
        // null-check the result.
        return null;
    }

    public byte[] readFileBytes(String filePath) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.readFileBytes(filePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The append flag goes to the service as is, and the service decides how the file is written.
     */
    public boolean writeFileContent(String filePath, String content, boolean append) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.writeFileContent(filePath, content, append);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Writes and deletes return false without the service or on a RemoteException.
        return false;
    }

    public boolean writeFileBytes(String filePath, byte[] buffer, boolean append) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.writeFileBytes(filePath, buffer, append);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteFile(String filePath) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.deleteFile(filePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Takes a directory path rather than a file path, but it falls back to false the same way.
     */
    public boolean deleteDir(String dirPath) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.deleteDir(dirPath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A false result can mean the file is absent or that the service could not be reached.
     */
    public boolean fileExists(String filePath) {
        try {
            initOperator();
            if (mOperator != null) return mOperator.fileExists(filePath);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
