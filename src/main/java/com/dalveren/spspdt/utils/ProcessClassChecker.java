/*
 * Formats a command from the app's package code path, a class name and the space-joined arguments,
 * runs it with Runtime.exec and returns its standard output as one string. runProbe builds the
 * command, joinList joins the arguments and execAndRead collects the output.
 */
package com.dalveren.spspdt.utils;

import android.content.Context;

import com.dalveren.sdk.spspdt.StringGuard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Runs a command built from the package code path, a class name and extra arguments,
 * and returns its output.
 */
public class ProcessClassChecker {


    /**
     * Format template that runProbe fills with three values in order: package code path, class
     * name, joined arguments.
     */
    private static final String commandTemplate = StringGuard.decrypt("0E404030404200530A1C431042745A0E460E41535C0E434341400E1B580D4A43104043161C4455021F52065E4F4A43104A43", "o00o00o0o");

    private static String joinList(String delimiter, List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            // For ["a", "b"] with delimiter " " this yields "a b".
            if (i == list.size() - 1) {
                continue; // 如果是最后一个元素，则不添加后缀符号
            }
            sb.append(delimiter);
        }

        return sb.toString();
    }

    /**
     * Lines are appended without line separators. An IOException ends reading quietly, and
     * whatever was read so far is returned.
     */
    private static String execAndRead(String command) {
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String runProbe(Context context, Class<LSPosedDetector> cls, List<String> args) {
        try {
            // A null context or class gives an empty string, while any Throwable below gives null,
            // so callers can tell the two cases apart.
            if (context == null || cls == null) {
                return "";
            }
            String command = String.format(commandTemplate, context.getPackageCodePath(), cls.getName(), joinList(" ", args));
            return execAndRead(command);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
