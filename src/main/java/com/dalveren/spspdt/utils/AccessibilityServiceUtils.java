package com.dalveren.spspdt.utils;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.AppCandidate;
import com.dalveren.spspdt.utils.report.ResultCache;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects enabled and installed accessibility services, drops ignored ones, and stores capped
 * lists in ResultCache.
 */
public class AccessibilityServiceUtils {

    private static final int MAX_SERVICES = 5;
    /**
     * Filled only by the static block, so a decoding failure there leaves fewer entries to match
     * against.
     */
    private static final List<String> BLOCKED_PACKAGES = new ArrayList<>();

    private static final String[] IGNORED_PACKAGE_PREFIXES = new String[]{
            StringGuard.decrypt("0C5F0241085F0008030A1E","o0ooo0ooo"),
            StringGuard.decrypt("2C000261515E0B3D00260B41","OooO00oOo"),
            StringGuard.decrypt("0C2002411C51024345012841","oOooo0o00"),
            StringGuard.decrypt("5300226137590E5F225941","0oOOO0o0O"),
            StringGuard.decrypt("5300221E02591A2661","0oO0o0oOO"),
            StringGuard.decrypt("2C00021E1E06585F0061","Ooo0oo00o"),
            StringGuard.decrypt("535F5D41073A513855591E","000ooO0O0"),
            StringGuard.decrypt("532002412B512A5D205E61","0OooO0O0O"),
            StringGuard.decrypt("2C2022411959462041","OOOoo00Oo"),
            StringGuard.decrypt("2C20221E201F3F2061","OOO0OoOOO")
    };

    private static final String[] IGNORED_NAME_KEYWORDS = new String[]{
            StringGuard.decrypt("2E1A1B5F065E1C3B512303","Ooo0o0oO0"),
            StringGuard.decrypt("2E1A3B200959235C","OoOOo0O0O"),
            StringGuard.decrypt("2C2E23233D0A0C5F422B","OOOOOoo00")
    };

    private static final List<String> IGNORED_SERVICE_NAMES = new ArrayList<String>() {
        {
            add(StringGuard.decrypt("53005D1E0E03072638511D","0o00oooOO"));
            add(StringGuard.decrypt("5300021E0D593B3C1F590C0A1E0E453B2002511B0A","0oo0o0OOo"));
            add(StringGuard.decrypt("5320024103032E5D0E5C2E0D410E1A3B5F02513B0A","0OooooO0o"));
            add(StringGuard.decrypt("53200241465D1A1C0359221F1D5F","0Ooo00ooo"));
        }
    };

    static {
        // Errors are swallowed so that loading the class never fails.
        try {
            BLOCKED_PACKAGES.add(new String(
                    Base64.decode(StringGuard.decrypt("79240A2205363E005A7824447A04287E5923793B5A1667037A1D2019","OooO0oOoo"),
                            Base64.DEFAULT)));
            BLOCKED_PACKAGES.add(new String(
                    Base64.decode(StringGuard.decrypt("5A2049255935633A0558041B5A5B2801797C591B05363803053D7F39","oO0ooo0O0"),
                            Base64.DEFAULT)));
        }catch (Throwable e){
        }
    }

    /**
     * Key 4201 gets the raw sizes before filtering, 4199 the kept enabled services and 4200 the
     * other installed ones. The return value is the unfiltered enabled count.
     */
    public static int reportAccessibilityServices(Context context) {
        List<AppCandidate> candidates = AccessibilityServiceUtils.getEnabledServices(context);
        List<AppCandidate> infos2 = getInstalledServices(context);

        ResultCache.getInstance().storeValue(4201, candidates.size() +StringGuard.decrypt("30","oooooOooO")+ infos2.size());

        List<AppCandidate> accessibilityServices = new ArrayList<>();

        List<String> enabledServices = new ArrayList<>();
        List<String> allAccessibility = new ArrayList<>();

        PackageManager packageManager = null;
        if (context != null){
            packageManager = context.getPackageManager();
        }

        for (AppCandidate appCandidate : candidates) {
            // The cap counts only kept entries; ignored services do not use up a place.
            if (accessibilityServices.size() == MAX_SERVICES) {
                break;
            }
            if (AccessibilityServiceUtils.isIgnoredService(appCandidate)) {
                continue;
            }
            // packageManager can be null only when context is null, and then candidates is empty,
            // so loadLabel never receives null here.
            appCandidate.loadLabel(packageManager);
            accessibilityServices.add(appCandidate);
            enabledServices.add(appCandidate.toString());
        }
        ResultCache.getInstance().storeValue(4199, enabledServices);
        for (AppCandidate info : infos2) {
            if (allAccessibility.size() == MAX_SERVICES) {
                break;
            }
            // Only the enabled services that were kept (at most MAX_SERVICES) are excluded. An
            // enabled service past the cap can therefore still appear in the installed list.
            if (AccessibilityServiceUtils.isIgnoredService(info) || accessibilityServices.contains(info)) {
                continue;
            }
            info.loadLabel(packageManager);
            allAccessibility.add(info.toString());
        }
        ResultCache.getInstance().storeValue(4200, allAccessibility);
        return candidates.size();
    }


    /**
     * Checks run in this order: package prefix, keyword in the signature, then exact package name.
     * Null or invalid entries are always ignored.
     */
    private static boolean isIgnoredService(AppCandidate service) {
        if (service == null || !service.isValid()) {
            return true;
        }
        String packageName = service.getPackageName();
        String name = service.getSignature();
        for (String item : AccessibilityServiceUtils.IGNORED_PACKAGE_PREFIXES) {
            if (packageName.startsWith(item)) {
                return true;
            }
        }
        for (String item : AccessibilityServiceUtils.IGNORED_NAME_KEYWORDS) {
            if (name.contains(item)) {
                return true;
            }
        }
        // This is an exact match on the whole package name, unlike the prefix check above.
        return AccessibilityServiceUtils.IGNORED_SERVICE_NAMES.contains(packageName);
    }

    private static List<AppCandidate> getInstalledServices(Context context) {
        List<AppCandidate> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        AccessibilityManager manager = (AccessibilityManager)
                context.getSystemService(StringGuard.decrypt("510C2C0A431C062D065C063B16","0oOo0ooOo"));
        if (manager == null) {
            return list;
        }
        list.addAll(AccessibilityServiceUtils.toServiceEntries(manager.getInstalledAccessibilityServiceList()));
        return list;
    }


    /**
     * Merges the manager's list, where -1 selects every feedback type, with the entries in the
     * secure setting. Entries found only in the setting carry no ResolveInfo.
     */
    private static List<AppCandidate> getEnabledServices(Context context) {
        List<AppCandidate> list = new ArrayList<>();
        if (context == null) {
            return list;
        }
        AccessibilityManager manager = (AccessibilityManager)
                context.getSystemService(StringGuard.decrypt("2E53532A1C3C060D5923594436","O00OoOoo0"));
        if (manager != null) {
            list.addAll(AccessibilityServiceUtils.toServiceEntries(manager.getEnabledAccessibilityServiceList(-1)));
        }
        String settingValue = Settings.Secure.getString(context.getContentResolver(),
                StringGuard.decrypt("2A210E0D232A54102E2C2C0A1C3C26522623263B16303C2A4239262C2A1C","OOooOO0OO"));
        if (!TextUtils.isEmpty(settingValue)) {
            // Entries are ':'-separated; each one is split into package and class name.
            TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
            splitter.setString(settingValue);
            while (splitter.hasNext()) {
                String componentPair = splitter.next();
                if (TextUtils.isEmpty(componentPair)) {
                    continue;
                }
                // The split is at the first separator, so the class name keeps everything after
                // it.
                int separator = componentPair.indexOf(StringGuard.decrypt("60","O0o00OoO0"));
                if (separator < 0) {
                    continue;
                }
                String packageName = componentPair.substring(0, separator);
                String className = componentPair.substring(separator + 1);
                if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                    continue;
                }
                AppCandidate entry = new AppCandidate(packageName, className);
                // Relies on AppCandidate equality; the first occurrence wins.
                if (list.contains(entry)) {
                    continue;
                }
                list.add(entry);
            }
        }
        return list;
    }

    private static List<AppCandidate> toServiceEntries(List<AccessibilityServiceInfo> services) {
        List<AppCandidate> list = new ArrayList<>();
        if (services != null && !services.isEmpty()) {
            for (AccessibilityServiceInfo info : services) {
                ResolveInfo resolveInfo = info.getResolveInfo();
                if (resolveInfo == null) {
                    continue;
                }
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo == null) {
                    continue;
                }
                String packageName = serviceInfo.packageName;
                String className = serviceInfo.name;
                if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                    continue;
                }
                AppCandidate entry = new AppCandidate(packageName, className);
                // A later duplicate is skipped, so it never replaces the ResolveInfo of the first
                // one.
                if (list.contains(entry)) {
                    continue;
                }
                entry.setResolveInfo(resolveInfo);
                entry.updateMatchFlag(info.packageNames);
                list.add(entry);
            }
        }
        return list;
    }

    public static boolean isSettingEnabled(Context context){
        boolean isEnabled = false;
        try {
            // Defaults to 0 when unset; any positive value counts as enabled.
            int state = Settings.Global.getInt(context.getContentResolver(),StringGuard.decrypt("0E2B2D102A010E52230A2B","oOOOOoo0O"),0);
            isEnabled = state > 0;
        } catch (Throwable e) {
            LogUtil.logWarnThrowable(e);
        }
        return isEnabled;
    }

    /**
     * A null or empty array gives false; matching is exact, not by prefix.
     */
    public static boolean containsBlockedPackage(String[] packages){
        if (packages != null && packages.length > 0){
            for (String pkg : packages){
                if (BLOCKED_PACKAGES.contains(pkg)){
                    return true;
                }
            }
        }
        return false;
    }
}
