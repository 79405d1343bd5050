package com.elmeno.android.stubs;

import com.android.server.bcr.IPersistPartitionOperator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

/**
 * Stand-in for the persist partition operator that "bcr_service" hands out. It does the file work
 * for real on the paths it is given, unchanged; on the device they point into the persist
 * partition.
 */
public class StandInPersistPartition extends IPersistPartitionOperator.Stub {

    public String readFileContent(String filePath) {
        byte[] bytes = readFileBytes(filePath);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public byte[] readFileBytes(String filePath) {
        try {
            return Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public boolean writeFileContent(String filePath, String content, boolean append) {
        return writeFileBytes(filePath, content.getBytes(StandardCharsets.UTF_8), append);
    }

    public boolean writeFileBytes(String filePath, byte[] buffer, boolean append) {
        try {
            Files.write(new File(filePath).toPath(), buffer, StandardOpenOption.CREATE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        return file.isFile() && file.delete();
    }

    /** Deletes the folder with all it holds. */
    public boolean deleteDir(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.isDirectory()) {
            return false;
        }
        for (File child : dir.listFiles()) {
            if (!(child.isDirectory() ? deleteDir(child.getPath()) : child.delete())) {
                return false;
            }
        }
        return dir.delete();
    }

    public boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }
}
