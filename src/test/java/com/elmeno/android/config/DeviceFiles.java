/*
 * Every folder or file it creates is pushed on a stack, and mkdirs recurses so that parents are
 * pushed before their children. after() pops the stack, so each folder is empty by the time
 * File.delete reaches it.
 */
package com.elmeno.android.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.rules.ExternalResource;

/** Writes files at the device paths the code names, and removes them and the folders it made. */
public class DeviceFiles extends ExternalResource {
    private final Deque<File> mCreated = new ArrayDeque<File>();

    public File mkdirs(File dir) {
        if (!dir.exists()) {
            // Only folders that did not exist are recorded, so folders that were already there are
            // never deleted.
            mkdirs(dir.getParentFile());
            dir.mkdir();
            mCreated.push(dir);
        }
        return dir;
    }

    public File write(String path, String content) throws IOException {
        File file = new File(path);
        mkdirs(file.getParentFile());
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The file is recorded even when it overwrote an existing one, so it is deleted afterwards
        // either way.
        mCreated.push(file);
        return file;
    }

    @Override
    protected void after() {
        while (!mCreated.isEmpty()) {
            mCreated.pop().delete();
        }
    }
}
