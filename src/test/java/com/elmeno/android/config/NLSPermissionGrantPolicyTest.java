/*
 * Tests NLSPermissionGrantPolicy on Robolectric's package manager. setUp declares one dangerous
 * and one normal permission and installs a partner package that requests both, and checkPermission
 * reads back the result. Grants and revokes act on the dangerous CAMERA permission. Default grants
 * also depend on a package list file written through DeviceFiles.
 */
package com.elmeno.android.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NLSPermissionGrantPolicyTest {
    private static final String PARTNER = "com.partner.scanapp";
    @Rule
    public DeviceFiles files = new DeviceFiles();
    private Application app;
    private PackageManager pm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        pm = app.getPackageManager();
        // Only CAMERA is dangerous, so it is the runtime permission these assertions follow;
        // INTERNET is a normal permission.
        declare(Manifest.permission.CAMERA, PermissionInfo.PROTECTION_DANGEROUS);
        declare(Manifest.permission.INTERNET, PermissionInfo.PROTECTION_NORMAL);
        install(PARTNER, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
    }

    /** The platform's permissions, as the host declares them. */
    private void declare(String name, int protectionLevel) {
        PermissionInfo permission = new PermissionInfo();
        permission.name = name;
        permission.protectionLevel = protectionLevel;
        shadowOf(pm).addPermissionInfo(permission);
    }

    private void install(String packageName, String... permissions) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.requestedPermissions = permissions;
        // An all-zero flags array, one entry per requested permission, leaves every permission
        // ungranted at install.
        info.requestedPermissionsFlags = new int[permissions.length];
        shadowOf(pm).installPackage(info);
    }

    @Test
    public void runtimePermissionsAreGrantedAndRevoked() {
        assertTrue(NLSPermissionGrantPolicy.grantPackageAllPermission(app, PARTNER));
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(Manifest.permission.CAMERA, PARTNER));
        assertTrue(NLSPermissionGrantPolicy.revokePackageAllPermission(app, PARTNER));
        assertEquals(PackageManager.PERMISSION_DENIED, pm.checkPermission(Manifest.permission.CAMERA, PARTNER));
    }

    @Test
    public void defaultGrantsActOnlyForListedPackages() throws Exception {
        // With no list file present, no package gets default grants.
        assertFalse(NLSPermissionGrantPolicy.grantDefaultPackagePermissions(app, PARTNER));
        // The comment and blank lines are ignored, so only the partner package is listed.
        files.write("/unrecoverable/runtime_permission_pkg.txt", "# granted at boot\n\n" + PARTNER + "\n");
        // A package that is not on the list is refused even once the file exists.
        assertFalse(NLSPermissionGrantPolicy.grantDefaultPackagePermissions(app, "com.other.app"));
        assertTrue(NLSPermissionGrantPolicy.grantDefaultPackagePermissions(app, PARTNER));
        assertEquals(PackageManager.PERMISSION_GRANTED, pm.checkPermission(Manifest.permission.CAMERA, PARTNER));
    }

    @Test
    public void packageWithoutRuntimePermissionGetsNothing() {
        // A package that requests only a normal permission has nothing to grant, so the call
        // returns false, as it also does for a package that is not installed.
        install("com.partner.plain", Manifest.permission.INTERNET);
        assertFalse(NLSPermissionGrantPolicy.grantPackageAllPermission(app, "com.partner.plain"));
        assertFalse(NLSPermissionGrantPolicy.grantPackageAllPermission(app, "com.not.installed"));
    }
}
