package com.scottyab.rootbeer;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.List;

/**
 * Detection helpers that look for su binaries on disk and for installed root-management packages.
 * Each check scans its whole input and only ever reports true or false.
 */
public class b {
    public final Context a_4;

    public b(Context context) {
        this.a_4 = context;
    }

    /**
     * Check the OS directories to see if su binary are present
     *
     * @param binaryName binary to check for a SU binary
     * @return true if the specificed binary was found
     */
    public boolean a(String binaryName) {
        boolean result = false;

        String[] locations = Const.getPaths();

        // No early exit: every location is checked and logged, and one hit is enough to return
        // true.
        for (String location : locations) {
            String executeBinary = location + binaryName;
            // File joins location and name with a separator when needed. The message string is
            // plain concatenation.
            if (new File(location, binaryName).exists()) {
                result = true;
                executeBinary += " binary detected!";
                com.scottyab.rootbeer.util.QLog.v(executeBinary);
                String.valueOf(executeBinary);
            }
        }
        return result;
    }

    /**
     * ROOT management apps
     *
     * @param packages the applicable packages
     * @return true if one of the packages are installed
     */
    public final boolean b(List<String> packages) {
        boolean result = false;

        PackageManager pm = a_4.getPackageManager();
        // An empty list returns false. Every package is queried even after a match.
        for (String packageName : packages) {
            try {
                // A missing package throws NameNotFoundException, which is the normal "not
                // installed" path. It is swallowed so the loop continues.
                pm.getPackageInfo(packageName, 0);
                String installedPackage = packageName;
                installedPackage += " ROOT management app detected!";
                com.scottyab.rootbeer.util.QLog.e(installedPackage);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return result;
    }
}
