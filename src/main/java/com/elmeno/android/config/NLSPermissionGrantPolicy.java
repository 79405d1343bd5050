/*
 * Grants or revokes an app's dangerous (runtime) permissions for the current user without
 * prompting, based on a package list read from a text file. getDefaultGrantPackages builds that
 * list. The grant-all and revoke-all paths look up what a package requests, keep only permissions
 * that isRuntime reports as dangerous, and pass them to grantPermission or revokePermission. Those
 * methods loop over each permission through the hidden ApplicationPackageManager API and then
 * adjust its permission flags. Every platform failure is caught and turned into a false result.
 */
package com.elmeno.android.config;

import android.app.ApplicationPackageManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Process;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NLSPermissionGrantPolicy {
    private static final String TAG = "NLSPermissionGrantPolicy";

    /**
     * Resolves a path through a helper class looked up by reflection at run time. If the class or
     * method is missing or the call throws, it logs and falls back to a File on the unchanged
     * path, so callers still get a File when the helper is unavailable.
     */
    private static File getUnrecoverableFile(String path) {
        try {
            Class<?> c = Class.forName("com.newland.elmeno.common.FileUtil");
            Method m = c.getDeclaredMethod("getUnrecoverableFile", String.class);
            return (File)m.invoke(null, path);
        } catch (Exception e) {
            Log.e(TAG, "getUnrecoverableFile failed");
            e.printStackTrace();
        }
        return new File(path);
    }

    // 读取需要后台默认给已赋权的app所在配置文件
    public static Set<String> getDefaultGrantPackages() {
        Set<String> pkgSet = new HashSet<String>();

        // Prefers the copy under the unrecoverable location and uses the system settings file only
        // when that copy does not exist; the two files are never merged.
        File grantPerPackageFile = getUnrecoverableFile("/unrecoverable/runtime_permission_pkg.txt");
        if (!grantPerPackageFile.exists()) {
            grantPerPackageFile = new File("/system/usr/settings/runtime_permission_pkg.txt");
        }

        // If neither file exists, the result is an empty set, not null.
        if (grantPerPackageFile.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(grantPerPackageFile);
                BufferedReader br = new BufferedReader(new InputStreamReader(fis));
                String line = null;
                // Reads one package name per line until end of file; any exception stops reading
                // silently and the names collected so far are returned.
                while ((line = br.readLine()) != null) {
                    // Only a '#' in the first column marks a comment; a line such as '  # x' is
                    // kept as a package name.
                    if (line.startsWith("#"))
                        continue;
                    if (TextUtils.isEmpty(line.trim()))
                        continue;
                    // Lines are stored untrimmed: ' com.a.b' keeps its leading space and will not
                    // match a contains() lookup for 'com.a.b'.
                    pkgSet.add(line);
                }
            } catch (Exception e) {
            } finally {
                try {
                    if (fis != null)
                        fis.close();
                } catch (Exception e) {
                }
            }
        }
        return pkgSet;
    }

    /**
     * 给指定package申请尽可能多的权限。
     */
    public static boolean grantPackageAllPermission(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            // GET_PERMISSIONS fills requestedPermissions; an unknown package throws
            // NameNotFoundException, which is caught below and returns false.
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pkgInfo == null)
                return false;
            String[] permissions = pkgInfo.requestedPermissions;
            if (permissions == null || permissions.length <= 0)
                return false;
            List<String> rumtimePermissionList = new ArrayList<String>();
            // Keeps only permissions whose base protection level is dangerous, e.g. a package
            // requesting INTERNET (normal) and CAMERA (dangerous) passes on just CAMERA; false is
            // returned when nothing is requested or nothing is dangerous.
            for (String permissionName : permissions) {
                if (isRuntime(ctx, permissionName)) {
                    rumtimePermissionList.add(permissionName);
                }
            }
            if (rumtimePermissionList.size() <= 0)
                return false;
            String[] runtimePermissions = new String[rumtimePermissionList.size()];
            rumtimePermissionList.toArray(runtimePermissions);
            return grantPermission(ctx, packageName, runtimePermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 给指定package grant指定的permissions
     */
    public static boolean grantPermission(Context ctx, String packageName, String[] permissions) {
        if (packageName == null)
            return false;
        if (permissions == null || permissions.length == 0)
            return false;
        PackageManager pm = ctx.getPackageManager();
        try {
            boolean suc = false;
            // The cast to the hidden platform class gives access to per-user grant and flag calls;
            // a ClassCastException here, or a SecurityException from the platform, lands in the
            // catch and returns false.
            ApplicationPackageManager apm = (ApplicationPackageManager) pm;
            // Grants apply only to the user this process runs as.
            final UserHandle user = Process.myUserHandle();
            for (String permissionName : permissions) {
                Log.d(TAG, "pre Grant " + packageName + " , permission : " + permissionName);
                // A throw here aborts the loop, leaving earlier permissions in the array granted
                // while the method returns false.
                apm.grantRuntimePermission(packageName, permissionName, user);
                // Clears USER_SET and USER_FIXED; the review-required flag is cleared only when
                // this flag update succeeded.
                suc = updateGrantPermissionFlags(ctx, packageName, permissionName);
                if (suc) {
                    resetReviewRequired(ctx, packageName, permissionName);
                }
                Log.d(TAG, "Grant " + packageName + " , permission : " + permissionName);
            }
            // Reflects only the last permission's flag update: with [A, B], A failing and B
            // succeeding still returns true.
            return suc;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 后台默认给已赋权的app
    public static boolean grantDefaultPackagePermissions(Context ctx, String packageName) {
        Set<String> pkgSet = getDefaultGrantPackages();
        // Membership is an exact string match against the file's lines, and the file is reread on
        // every call.
        if (pkgSet != null && pkgSet.contains(packageName)) {
            return grantPackageAllPermission(ctx, packageName);
        }
        return false;
    }

    public static boolean grantAllDefaultPkgPermissions(Context ctx) {
        Set<String> pkgSet = getDefaultGrantPackages();
        boolean suc = false;
        if (pkgSet != null && pkgSet.size() > 0) {
            // HashSet iteration order is unspecified and suc is overwritten on each pass, so the
            // result is that of whichever package is visited last; an empty list returns false.
            for (String packageName : pkgSet) {
                suc = grantPackageAllPermission(ctx, packageName);
            }
        }
        return suc;
    }

    // 针对需要默认给已经赋权的app，收回其运行时权限
    public static boolean revokeDefaultPackagePermissions(Context ctx, String packageName) {
        // Revokes only packages listed in the grant file, mirroring
        // grantDefaultPackagePermissions.
        Set<String> pkgSet = getDefaultGrantPackages();
        if (pkgSet != null && pkgSet.contains(packageName)) {
            return revokePackageAllPermission(ctx, packageName);
        }
        return false;
    }

    // 收回指定package的权限
    public static boolean revokePackageAllPermission(Context ctx, String packageName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (pkgInfo == null)
                return false;
            String[] permissions = pkgInfo.requestedPermissions;
            if (permissions == null || permissions.length <= 0)
                return false;
            List<String> rumtimePermissionList = new ArrayList<String>();
            // Uses the same dangerous-only filter as the grant path, so normal permissions granted
            // at install are left untouched.
            for (String permissionName : permissions) {
                if (isRuntime(ctx, permissionName)) {
                    rumtimePermissionList.add(permissionName);
                }
            }
            if (rumtimePermissionList.size() <= 0)
                return false;
            String[] runtimePermissions = new String[rumtimePermissionList.size()];
            rumtimePermissionList.toArray(runtimePermissions);
            return revokePermission(ctx, packageName, runtimePermissions);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 收回指定package的指定permission
     */
    public static boolean revokePermission(Context ctx, String packageName, String[] permissions) {
        if (packageName == null)
            return false;
        if (permissions == null || permissions.length == 0)
            return false;
        PackageManager pm = ctx.getPackageManager();
        try {
            boolean suc = false;
            ApplicationPackageManager apm = (ApplicationPackageManager) pm;
            UserHandle user = Process.myUserHandle();
            for (String permissionName : permissions) {
                // Unlike the grant loop, the review-required flag is not touched, and suc again
                // reflects only the last permission.
                apm.revokeRuntimePermission(packageName, permissionName, user);
                suc = updateRevokePermissionFlags(ctx, packageName, permissionName);
                Log.d(TAG, "Revoke " + packageName + " , permission : " + permissionName);
            }
            return suc;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears FLAG_PERMISSION_USER_SET and FLAG_PERMISSION_USER_FIXED by putting both in the mask
     * with a value of 0; returns false only when the call throws.
     */
    public static boolean updateGrantPermissionFlags(Context ctx, String packageName, String permissionName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationPackageManager apm = (ApplicationPackageManager) pm;
            UserHandle user = Process.myUserHandle();
            apm.updatePermissionFlags(permissionName, packageName,
                    PackageManager.FLAG_PERMISSION_USER_SET | PackageManager.FLAG_PERMISSION_USER_FIXED, 0, user);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Sets FLAG_PERMISSION_USER_SET (mask and value are both that bit) and leaves USER_FIXED as it
     * was.
     */
    public static boolean updateRevokePermissionFlags(Context ctx, String packageName, String permissionName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationPackageManager apm = (ApplicationPackageManager) pm;
            UserHandle user = Process.myUserHandle();
            apm.updatePermissionFlags(permissionName, packageName,
                    PackageManager.FLAG_PERMISSION_USER_SET,
                    PackageManager.FLAG_PERMISSION_USER_SET, user);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Clears FLAG_PERMISSION_REVIEW_REQUIRED only; other flags are outside the mask and stay
     * unchanged.
     */
    public static boolean resetReviewRequired(Context ctx, String packageName, String permissionName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            ApplicationPackageManager apm = (ApplicationPackageManager) pm;
            UserHandle user = Process.myUserHandle();
            apm.updatePermissionFlags(permissionName, packageName,
                    PackageManager.FLAG_PERMISSION_REVIEW_REQUIRED, 0, user);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private static boolean isRuntime(Context ctx, String permissionName) {
        PackageManager pm = ctx.getPackageManager();
        try {
            PermissionInfo permissionInfo = pm.getPermissionInfo(permissionName, 0);
            if (permissionInfo == null)
                return false;
            int protectionLevel = permissionInfo.protectionLevel;
            // PROTECTION_MASK_BASE strips the flag bits, so a level of dangerous plus extra flags
            // still counts as runtime; an undefined permission name throws and counts as false.
            return (protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }
}
