/*
 * Checks PersistPartition's file operations on real files in a JUnit temporary folder, going
 * through the partition operator that StandInServices registers behind "bcr_service". Text and
 * byte writes replace the file when their last argument is false and append when it is true, reads
 * give back the whole file, and deleteDir removes a directory along with the files still in it.
 * The second test covers an instance first built while the service is unavailable.
 */
package com.elmeno.android.persist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elmeno.android.stubs.StandInServices;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PersistPartitionTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PersistPartition partition;

    @Before
    public void setUp() {
        StandInServices.register(RuntimeEnvironment.getApplication());
        partition = PersistPartition.getInstance();
    }

    @Test
    public void filesAreWrittenReadAndDeleted() throws Exception {
        File dir = folder.newFolder("calibration");
        String text = new File(dir, "offsets.txt").getPath();
        String bytes = new File(dir, "key.bin").getPath();
        assertTrue(partition.writeFileContent(text, "x=1\n", false));
        // Appending after the first write gives "x=1\ny=2\n"; the next write with false then
        // replaces all of it with "z=3\n".
        assertTrue(partition.writeFileContent(text, "y=2\n", true));
        assertEquals("x=1\ny=2\n", partition.readFileContent(text));
        assertTrue(partition.writeFileContent(text, "z=3\n", false));
        assertEquals("z=3\n", partition.readFileContent(text));

        assertTrue(partition.writeFileBytes(bytes, new byte[] {1, 2}, false));
        assertTrue(partition.writeFileBytes(bytes, new byte[] {3}, true));
        // Two bytes written, then one appended, read back as the three bytes 1, 2, 3.
        assertArrayEquals(new byte[] {1, 2, 3}, partition.readFileBytes(bytes));

        assertTrue(partition.fileExists(text));
        assertTrue(partition.deleteFile(text));
        assertFalse(partition.fileExists(text));
        // key.bin is still inside dir at this point, so deleteDir must remove a directory that is
        // not empty, and the file with it.
        assertTrue(partition.deleteDir(dir.getPath()));
        assertFalse(partition.fileExists(bytes));
        assertFalse(dir.exists());
    }

    @Test
    public void firstUseBeforeTheServiceFallsBackUntilItIsThere() throws Exception {
        String text = folder.newFile("offsets.txt").getPath();
        // Resetting mInstance makes getInstance build a fresh instance while the service is marked
        // missing; without it the instance from setUp would be reused and the fallback would go
        // untested.
        ReflectionHelpers.setStaticField(PersistPartition.class, "mInstance", null);
        ShadowServiceManager.setServiceAvailability("bcr_service", false);
        partition = PersistPartition.getInstance();
        // While no service answers, reading gives null even though newFile has already created the
        // file, and writing answers false.
        assertNull(partition.readFileContent(text));
        assertFalse(partition.writeFileContent(text, "x=1\n", false));
        ShadowServiceManager.setServiceAvailability("bcr_service", true);
        assertTrue(partition.writeFileContent(text, "x=1\n", false));
        assertEquals("x=1\n", partition.readFileContent(text));
    }
}
