/*
 * Reads Android system properties by running the getprop command in a child process, and tests the
 * build display id for a vendor marker.
 */
package com.dalveren.sz.chatbot.permission.rom;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    public static boolean isFlyme() {
        final String systemDisplayId = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(systemDisplayId))
            return false;
        // An empty or unreadable display id gives false. The lowercase test makes the match
        // case-insensitive.
        return systemDisplayId.contains("flyme") || systemDisplayId.toLowerCase().contains("flyme");
    }

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        Process p = null;
        try {
            // Only the first line of output is read. An IOException returns null, and the finally
            // block closes the reader and destroys the process on every path.
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return line;
    }
}
