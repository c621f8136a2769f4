/*
 * Gathers static helpers used across the media code: deleting, copying, hashing and sizing files;
 * converting between px, dp and sp; finding tracks and reading metadata through MediaExtractor;
 * measuring the screen and fitting text in views; keeping flags in a private SharedPreferences
 * file; and formatting log output. The class has no fields, so the methods work independently. The
 * exception is track lookup: selectAudioTrack and hasAudioTrack share track indices per source
 * through MediaValueStore, so a source is scanned once and the result is reused. Each preference
 * helper uses the same "sp_media_sdk" file, so a setter and its matching getter meet on the same
 * composed key. Many failures are caught and returned as a neutral value such as 0, false, "" or a
 * default.
 */
package com.dalveren.sz.mediasdk.mediautils.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.ExifInterface;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.mediautils.bean.AudioParams;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaExtractorWrapper;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaValueStore;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ViewPostTask;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MediaUtils {

    /**
     * Deletes only an existing regular file. Directories and missing paths are left alone, and the
     * boolean from delete is not returned.
     */
    public static void deleteFile(File file) {
        if (file.isFile() && fileExists(file)) {
            file.delete();
        }
    }

    /**
     * Empties a directory but keeps the directory itself. Each child goes through deletePath, so
     * nested folders are removed depth-first before their parent. listFiles returns null on an I/O
     * error, and the null check turns that into a no-op.
     */
    public static void clearDirectory(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    MediaUtils.deletePath(files[i]);
                }
            }
        }
    }

    /**
     * Works together with clearDirectory. A directory is emptied first, because File.delete
     * removes only empty directories, and then deleted itself. Anything else is handed to
     * deleteFile.
     */
    public static void deletePath(File file) {
        if (file.isDirectory()) {
            clearDirectory(file);
            file.delete();
        } else {
            deleteFile(file);
        }
    }

    /**
     * Copies the whole source into dst with FileChannel.transferFrom, creating or truncating dst.
     * A missing src returns false without touching dst, and any exception also gives false. Both
     * channels are closed in finally with separate try blocks, so a failed close on one still lets
     * the other close.
     */
    public static boolean copyFile(File src, File dst) {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (!src.exists())
                return false;
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inChannel != null)
                    inChannel.close();
            } catch (Exception e) {}
            try {
                if (outChannel != null)
                    outChannel.close();
            } catch (Exception e) {}
        }
        return false;
    }

    /**
     * Does the same depth-first removal as deletePath for a directory, but a plain file passed in
     * is ignored rather than deleted.
     */
    public static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    MediaUtils.deletePath(files[i]);
                }
            }
            file.delete();
        }
    }

    /**
     * Scales the pair so the longer side is at most maxSize and the aspect ratio is kept; integer
     * division truncates the shorter side. Example: 1920x1080 with maxSize 1280 gives 1280 and
     * 1280*1080/1920 = 720. Non-positive sizes, and sizes already within the limit, come back
     * unchanged.
     */
    public static int[] fitSize(int originWidth, int originHeight, int maxSize) {
        int[] size = {originWidth, originHeight};

        if (originWidth <= 0 || originHeight <= 0)
            return size;

        // Square frames go through this width branch, so 2000x2000 with maxSize 1000 becomes
        // 1000x1000.
        if (originWidth >= originHeight && originWidth > maxSize) {
            size[0] = maxSize;
            size[1] = size[0] * originHeight / originWidth;
        } else if (originHeight > originWidth && originHeight > maxSize) {
            size[1] = maxSize;
            size[0] = size[1] * originWidth / originHeight;
        }
        return size;
    }

    /**
     * Adding 0.5 before the cast rounds non-negative values to the nearest integer. At density
     * 3.0, 100 px gives 33.33 + 0.5, which is cast to 33.
     */
    public static int pxToDp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Inverse of pxToDp with the same rounding: 10 dp at density 2.75 is 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same as dpToPx but takes a fractional dp. For example, 0.5 dp at density 3.0 gives 1.5 + 0.5
     * = 2 px.
     */
    public static int dpToPxFloat(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Classifies a track by the "audio/" prefix of its MIME type. The track scans below rely on it
     * to pick audio tracks.
     */
    public static boolean isAudioFormat(MediaFormat format) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        return mime.startsWith("audio/");
    }

    /**
     * scaledDensity includes the user's font scale, so the same sp value yields more pixels when
     * larger text is set.
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * The literal string "null" also counts as empty, so a value stringified from null is treated
     * like a missing one.
     */
    public static boolean isEmptyString(String str) {
        return str == null || "".equals(str) || "null".equals(str);
    }

    /**
     * Integer division floors the size: a 1536-byte file reports 1, and anything under 1024 bytes
     * reports 0. A missing file or any throwable also gives 0.
     */
    public static int getFileSizeKb(String filePath) {
        int fileSize = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                fileSize = (int) (file.length() / 1024);
            }
        } catch (Throwable e) {
        }
        return fileSize;
    }

    /**
     * Floors to whole mebibytes in the same way, so files under 1048576 bytes report 0.
     */
    public static int getFileSizeMb(String filePath) {
        int fileSize = 0;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                fileSize = (int) (file.length() / (1024 * 1024));
            }
        } catch (Exception e) {
        }
        return fileSize;
    }

    /**
     * Finds the installed activities that handle a browsable "http:" view and drops those in this
     * app's own package. It then builds an explicit intent per remaining activity that opens the
     * given uri. The context is cast to Activity, so any other context type throws. When no other
     * handler is found, nothing is started.
     */
    public static void openWithBrowserChooser(Context context, String uri) {
        if (TextUtils.isEmpty(uri))
            return;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        Activity mActivity = (Activity) context;
        final ArrayList<Intent> initI = new ArrayList<Intent>();
        final String mRedirectedPackage = mActivity.getApplicationContext().getPackageName();
        List<ResolveInfo> list = mActivity.getPackageManager().queryIntentActivities(
                (new Intent()).setAction(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse("http:")), 0);
        for (ResolveInfo res : list) {
            String packageName = res.activityInfo.packageName;
            if (mRedirectedPackage.equals(packageName))
                continue;
            Intent nI = new Intent(Intent.ACTION_VIEW);
            // getType is null here because only data was set on the template intent, so each
            // explicit intent carries just the uri.
            nI.setDataAndType(intent.getData(), intent.getType());
            nI.setPackage(packageName);
            nI.setComponent(new ComponentName(packageName, res.activityInfo.name));
            initI.add(nI);
        }
        if (initI.size() > 0) {
            // The first explicit intent becomes the chooser's target and the rest are passed as
            // initial intents, so every collected handler appears in one chooser.
            Intent chooserIntent = Intent.createChooser(initI.remove(0), "Open with");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, initI.toArray(new Parcelable[] {}));
            mActivity.startActivity(chooserIntent);
        }
    }

    /**
     * Null, empty or non-numeric input, and numbers outside the int range, all give 0. A real 0
     * therefore can't be told apart from a failed parse.
     */
    public static int parseIntSafe(String intStr) {
        int result = 0;
        try {
            result = Integer.parseInt(intStr);
        } catch (NumberFormatException e) {}
        return result;
    }

    /**
     * Null or non-numeric input gives 0, as in parseIntSafe.
     */
    public static long parseLong(String longStr) {
        long result = 0L;
        try {
            result = Long.parseLong(longStr);
        } catch (NumberFormatException e) {}
        return result;
    }

    /**
     * Turns the item animator's change animations on or off; a list without a SimpleItemAnimator
     * is left alone.
     */
    public static void setChangeAnimationsEnabled(RecyclerView recyclerView, boolean enabled) {
        if (recyclerView != null && recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(enabled);
        }
    }

    /**
     * The ellipsis is added after the first limit characters, so the result is limit + 3 long:
     * "abcdef" with limit 3 becomes "abc...". Null or empty text is returned as is.
     */
    public static String truncateText(String text, int limit) {
        if (!TextUtils.isEmpty(text) && text.length() > limit)
            return text.substring(0, limit) + "...";
        return text;
    }

    /**
     * Prefixes the path with "file://" unless it already starts with
     * "http://", "https://" or "file://".
     */
    public static String withFileScheme(String path) {
        if (!path.startsWith("http://") && !path.startsWith("https://")
                && !path.startsWith("file://")) {
            return "file://" + path;
        }
        return path;
    }

    /**
     * Splits at the last dot and keeps the dot in the extension: "clip.final.mp4" gives
     * "clip.final" and ".mp4". A name without a dot yields the whole name and "". A name whose
     * only dot comes first, such as ".nomedia", gives an empty base.
     */
    public static String[] splitExtensionStr(String fileName) {
        String filePart = fileName;
        String extension = "";
        int p = fileName.lastIndexOf(".");
        if (p != -1) {
            filePart = fileName.substring(0, p);
            extension = fileName.substring(p);
        }
        return new String[] {filePart, extension};
    }

    public static int parseIntOrZero(String intStr) {
        return parseIntOrDefault(intStr, 0);
    }

    /**
     * Unlike parseIntSafe, catches every exception and prints its stack trace before returning
     * def. Null input therefore logs a trace and returns def.
     */
    public static int parseIntOrDefault(String intStr, int def) {
        try {
            return Integer.parseInt(intStr);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * Sets the private mFadingMarqueeEnabled field on this context's ViewConfiguration instance
     * through reflection. If the field is missing or can't be written, the exception is printed
     * and the instance is left as it was.
     */
    public static void enableMarqueeFading(Context context) {
        ViewConfiguration vc = ViewConfiguration.get(context);
        Class<?> cls = vc.getClass();
        Field field = null;
        try {
            field = cls.getDeclaredField("mFadingMarqueeEnabled");
            field.setAccessible(true);

            field.set(vc, true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * The view's layout params must already be non-null MarginLayoutParams, otherwise the cast or
     * the assignment throws. Passing the params back through setLayoutParams is what makes the
     * view lay out again with the new margin.
     */
    public static void setTopMargin(int topMargin, View targetView) {
        if (targetView != null) {
            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
            layoutParams.topMargin = topMargin;
            targetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads KEY_DURATION, which MediaFormat gives in microseconds, from the audio tracks and
     * converts it to whole milliseconds: 3,499,999 us becomes 3499 ms. The loop doesn't stop at
     * the first audio track, so with several tracks the last one holding a duration wins. A source
     * that can't be opened returns 0, and the extractor is released in finally.
     */
    public static long getAudioDuration(String audioPath) {
        long duration = 0;
        MediaExtractor mee = new MediaExtractor();
        try {
            mee.setDataSource(audioPath);
            for (int i = 0; i < mee.getTrackCount(); i++) {
                MediaFormat mediaFormat = mee.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    if (mediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                        duration = mediaFormat.getLong(MediaFormat.KEY_DURATION);
                    }
                }
            }
            duration = TimeUnit.MICROSECONDS.toMillis(duration);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        } finally {
            mee.release();
        }
        return duration;
    }

    /**
     * Fills bitrate and channelCount from the first audio track only, leaving each field at its
     * AudioParams default when its key is absent. An empty path, an unreadable source or a file
     * without audio returns the object with all defaults.
     */
    public static AudioParams getAudioParams(String audioPath) {
        AudioParams audioParams = new AudioParams();
        if (!TextUtils.isEmpty(audioPath)) {
            MediaExtractor extractor = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(audioPath);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat mediaFormat = extractor.getTrackFormat(i);
                    if (isAudioFormat(extractor.getTrackFormat(i))) {
                        if (mediaFormat.containsKey(MediaFormat.KEY_BIT_RATE)) {
                            audioParams.bitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                        }
                        if (mediaFormat.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                            audioParams.channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                        }
                        if (mediaFormat.containsKey(MediaFormat.KEY_SAMPLE_RATE)) {
                            mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (extractor != null) {
                    extractor.release();
                }
            }
        }
        return audioParams;
    }

    /**
     * Takes the bit rate of the first audio track. getInteger throws when that track has no
     * KEY_BIT_RATE, and the catch turns this into 0, the same result as an empty path or no audio
     * track.
     */
    public static int getAudioBitrate(String audioPath) {
        int bitrate = 0;
        if (!TextUtils.isEmpty(audioPath)) {
            MediaExtractor extractor = null;
            try {
                extractor = new MediaExtractor();
                extractor.setDataSource(audioPath);
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat mediaFormat = extractor.getTrackFormat(i);
                    if (isAudioFormat(extractor.getTrackFormat(i))) {
                        bitrate = mediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (extractor != null) {
                    extractor.release();
                }
            }
        }
        return bitrate;
    }

    /**
     * Rotation in degrees from the image's EXIF orientation, 0 if unknown.
     */
    public static int getImageRotation(String imagePath) {
        ExifInterface exifInterface = null;
        try {
            // Either exception leaves exifInterface null, so the method falls through and returns
            // 0.
            exifInterface = new ExifInterface(imagePath);
        } catch (IOException | NumberFormatException e) {
        }
        if (exifInterface != null) {
            // -1 as the default marks a missing tag. Normal, flipped and transposed orientations
            // all fall through to 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    return 180;
                }
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    return 90;
                }
                if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    return 270;
                }
            }
        }
        return 0;
    }

    /**
     * Checks MediaValueStore, keyed by source path and the wrapper's soft-extractor flag, before
     * scanning. A cached non-negative index is selected and returned without reading any format,
     * and a cached negative index returns -1 at once. On a miss, the first audio track is selected
     * and cached. When no audio track exists nothing is stored, so the next call scans again.
     */
    public static int selectAudioTrack(MediaExtractorWrapper mediaExtractor) {
        Integer trackIndex = MediaValueStore.getValue(mediaExtractor.dataSourcePath,
                mediaExtractor.useSoftExtractor);
        if (trackIndex != null) {
            if (trackIndex.intValue() >= 0) {
                mediaExtractor.selectTrack(trackIndex.intValue());
                return trackIndex.intValue();
            }
        } else {
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                if (isAudioFormat(mediaExtractor.getTrackFormat(i))) {
                    mediaExtractor.selectTrack(i);
                    MediaValueStore.putValue(mediaExtractor.dataSourcePath, i,
                            mediaExtractor.useSoftExtractor);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Variant for a plain MediaExtractor that always passes false as the flag. It returns the
     * index it selected, or -1 when there is no audio track.
     */
    public static int selectAudioTrack(String dataSource, MediaExtractor mediaExtractor) {
        Integer trackIndex = MediaValueStore.getValue(dataSource, false);
        if (trackIndex == null) {
            trackIndex = -1;
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                if (isAudioFormat(mediaExtractor.getTrackFormat(i))) {
                    trackIndex = i;
                    mediaExtractor.selectTrack(i);
                    break;
                }
            }
            // Stored even when the scan found nothing, so a source without audio is remembered as
            // -1 and later calls skip the scan.
            MediaValueStore.putValue(dataSource, trackIndex, false);
        } else if (trackIndex >= 0) {
            mediaExtractor.selectTrack(trackIndex);
        }
        return trackIndex;
    }

    /**
     * Selects the first track whose MIME starts with "video/" and returns its index, or -1 when
     * none matches. A track that throws while being read, such as one with no MIME string, is
     * printed and skipped rather than ending the scan.
     */
    public static int selectVideoTrack(MediaExtractor extractor) {
        int res = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            try {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    res = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Same scan as selectVideoTrack on a MediaExtractorWrapper. Video indices are not cached, so
     * each call reads the formats again.
     */
    public static int selectVideoTrackWrapped(MediaExtractorWrapper extractor) {
        int res = -1;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            try {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    res = i;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Check whether there is an audio track.
     */
    public static boolean hasAudioTrack(String dataSource) {
        // Null, empty and "null" sources return before the cache is touched, so nothing is stored
        // under such keys.
        if (isEmptyString(dataSource))
            return false;

        // Shares the false-flag cache entry with selectAudioTrack(String, MediaExtractor), so
        // whichever runs first for a source spares the other its scan. This method opens its own
        // extractor and only inspects tracks; it selects none.
        Integer trackIndex = MediaValueStore.getValue(dataSource, false);
        if (trackIndex == null) {
            trackIndex = -1;
            if (!isEmptyString(dataSource)) {
                MediaExtractor extractor = null;
                try {
                    extractor = new MediaExtractor();
                    extractor.setDataSource(dataSource);
                    int trackCount = extractor.getTrackCount();
                    for (int i = 0; i < trackCount; i++) {
                        MediaFormat mediaFormat = extractor.getTrackFormat(i);
                        if (isAudioFormat(mediaFormat)) {
                            trackIndex = i;
                            break;
                        }
                    }
                    // Released here on success and in the catch on failure. A source that fails to
                    // open keeps trackIndex at -1, which is then cached, so it reads as having no
                    // audio on later calls.
                    extractor.release();
                } catch (Exception ephemeral) {
                    ephemeral.printStackTrace();
                    if (extractor != null)
                        extractor.release();
                }
            }
            MediaValueStore.putValue(dataSource, trackIndex, false);
        }
        return trackIndex >= 0;
    }

    /**
     * Returns the part after the last "/": "/sdcard/a/clip.mp4" gives "clip.mp4". Null, input
     * without a slash, or input ending in one such as "/sdcard/a/" comes back unchanged.
     */
    public static String getFileName(String filePath) {
        try {
            if (!TextUtils.isEmpty(filePath) && filePath.contains("/")) {
                int beginIndex = filePath.lastIndexOf("/");
                if (beginIndex < filePath.length() - 1) {
                    return filePath.substring(beginIndex + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    public static boolean fileExists(File file) {
        return file.exists();
    }

    /**
     * Logs the path on every call before checking; a null or empty path returns false after
     * logging only "empty".
     */
    public static boolean isFileExists(String filePath) {
        boolean isFileExists = false;

        if (TextUtils.isEmpty(filePath)) {
            logDebug("FileUtils", "isFileExists empty");
            return false;
        }
        logDebug("FileUtils", "isFileExists filePath: " + filePath);
        File tempFile = new File(filePath);
        isFileExists = fileExists(tempFile);
        return isFileExists;
    }

    /**
     * Reads from the same private "sp_media_sdk" file that putSharedBoolean writes, under the same
     * key.
     */
    public static Boolean getSharedBoolean(Context context, String id, Boolean defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences("sp_media_sdk", Context.MODE_PRIVATE);
        return preferences.getBoolean(id, defaultVal);
    }

    /**
     * The stored key is the caller's key plus a fixed suffix: key "42" becomes "42duet_state".
     * isDuetState reads that composed key, defaulting to false.
     */
    public static void setDuetState(Context context, boolean value, String key) {
        putSharedBoolean(context, key + "duet_state", value);
    }

    /**
     * ADTS sampling frequency index; unknown rates map to the 44100 Hz index.
     */
    public static int sampleRateToIndex(int sampleRate) {
        // Example: 22050 Hz gives 7, while an unlisted rate such as 44000 Hz falls through to 4.
        switch (sampleRate) {
            case 96000:
                return 0;
            case 88200:
                return 1;
            case 64000:
                return 2;
            case 48000:
                return 3;
            case 44100:
                return 4;
            case 32000:
                return 5;
            case 24000:
                return 6;
            case 22050:
                return 7;
            case 16000:
                return 8;
            case 12000:
                return 9;
            case 11025:
                return 10;
            case 8000:
                return 11;
        }
        return 4;
    }

    /**
     * Swaps width and height for 90 and 270 degree rotations so the ratio describes the frame as
     * displayed, then rounds half up to two decimals. Example: 1920x1080 at rotation 90 gives
     * 1080/1920 = 0.5625, returned as "0.56"; at rotation 0 it gives 1.777..., returned as "1.78".
     * The path is only checked for emptiness. An empty path or a non-positive size returns "0".
     */
    public static String getAspectRatio(String resourcePath, int width, int height, int rotation) {
        if (TextUtils.isEmpty(resourcePath) || width <= 0 || height <= 0)
            return "0";

        int newWidth = height;
        int newHeight = width;
        if (!(rotation == 90 || rotation == 270)) {
            newWidth = width;
            newHeight = height;
        }
        double ratio = (double) newWidth / (double) newHeight;
        try {
            BigDecimal b = new BigDecimal(ratio);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Stores under parentId plus "sticker_hint_tip_state". isStickerHintTipShown reads the same
     * key, so the flag is kept separately per parent id.
     */
    public static void setStickerHintTipState(Context context, boolean value,
            String parentId) {
        putSharedBoolean(context, parentId + "sticker_hint_tip_state", value);
    }

    public static boolean isStickerHintTipShown(Context context, String parentId) {
        return getSharedBoolean(context, parentId + "sticker_hint_tip_state", false);
    }

    /**
     * Only a count of exactly 2 selects stereo; any other count, including 1 or 6, is measured as
     * mono, always at 16-bit PCM. AudioRecord reports an unsupported combination with a negative
     * error code instead of a size, which is returned unchanged.
     */
    public static int getMinBufferSize(int sampleRateInHz, int channelCount) {
        int channelConfig = (channelCount == 2) ? AudioFormat.CHANNEL_IN_STEREO
                : AudioFormat.CHANNEL_IN_MONO;
        return AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig,
                AudioFormat.ENCODING_PCM_16BIT);
    }

    /**
     * GIF magic (magic mode 1) is left out of exports where the magic renderers don't run, on x86
     * devices as the detect functions check (guess).
     */
    public static boolean isGifMagicDisabled() {
        return isX86Device();
    }

    /**
     * Before API 21, the single CPU_ABI string is compared with "x86". From API 21 on, only the
     * first, preferred entry of SUPPORTED_ABIS counts, so a device whose first ABI is not x86
     * returns false even if x86 appears later. Any exception, such as an empty ABI array, also
     * gives false.
     */
    public static boolean isX86Device() {
        try {
            if (Build.VERSION.SDK_INT < 21) {
                return "x86".equals(android.os.Build.CPU_ABI);
            } else {
                String[] cpuAbis = android.os.Build.SUPPORTED_ABIS;
                if (cpuAbis != null) {
                    switch (cpuAbis[0]) {
                        case "x86":
                        case "x86_64":
                            return true;
                        default:
                            return false;
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Streams the file through MD5 in 2048-byte chunks and encodes the 16-byte digest as 32
     * lowercase hex characters. The stream is closed in finally even if a read fails. A missing
     * file returns "", and any exception is logged as a warning and also returns "".
     */
    public static String getFileMd5(String filePath) {
        String value = "";
        try {
            File file = new File(filePath);
            if (file.exists()) {
                logDebug("SSZMediaManager", "getFileMD5 filePath = " + filePath);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    byte[] buffer = new byte[2048];
                    int length = -1;
                    while ((length = inputStream.read(buffer)) != -1) {
                        md5.update(buffer, 0, length);
                    }
                } finally {
                    inputStream.close();
                }
                byte[] tempData = md5.digest();
                char[] str = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a',
                        'b', 'c', 'd', 'e', 'f'};
                int k = 0;
                char[] tempArr = new char[32];
                for (int i = 0; i < 16; i++) {
                    final byte byte0 = tempData[i];
                    // Writes the high nibble, then the low nibble, of each byte. The & 0xf drops
                    // the sign bits a negative byte gains when widened to int, so byte 0xA5
                    // becomes "a5".
                    tempArr[k++] = str[byte0 >>> 4 & 0xf];
                    tempArr[k++] = str[byte0 & 0xf];
                }
                value = new String(tempArr);
                md5.reset();
                logDebug("SSZMediaManager", "getFileMD5 md5 " + value);
            }
        } catch (Exception e) {
            logWarning("SSZMediaManager", "getFileMD5 msg : " + e.getMessage());
        }
        return value;
    }

    public static boolean isDuetState(Context context, String key) {
        return getSharedBoolean(context, key + "duet_state", false);
    }

    public static void setTextStickerHintTipState(Context context, boolean value,
            String parentId) {
        // Uses a separate suffix from the sticker flag, so text-sticker and sticker hints for the
        // same parent id are tracked independently.
        putSharedBoolean(context, parentId + "text_sticker_hint_tip_state", value);
    }

    public static boolean isTextStickerHintTipShown(Context context, String parentId) {
        return getSharedBoolean(context, parentId + "text_sticker_hint_tip_state", false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background. A
     * following get sees the new value, but a failed disk write is not reported.
     */
    public static void putSharedBoolean(Context context, String key,
            Boolean value) {
        SharedPreferences preferences = context
                .getSharedPreferences("sp_media_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Resource locator uri to file path.
     */
    public static String stripFileScheme(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.indexOf("file://") == 0) {
                path = path.substring(7, path.length());
            }
        } else {
            path = "";
        }
        return path;
    }

    public static void putSharedInt(Context context, String key, int value) {
        SharedPreferences preferences = context
                .getSharedPreferences("sp_media_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putSharedString(Context context, String key, String value) {
        SharedPreferences preferences = context
                .getSharedPreferences("sp_media_sdk", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reads from the same "sp_media_sdk" file that putSharedInt writes, returning defaultVal when
     * the key was never stored.
     */
    public static int getSharedInt(Context context, String id, int defaultVal) {
        SharedPreferences preferences = context.getSharedPreferences("sp_media_sdk", Context.MODE_PRIVATE);
        return preferences.getInt(id, defaultVal);
    }

    /**
     * Lowers the view's text size one step at a time until the text, laid out at the given width,
     * needs no more than targetLineCount lines, or until the size reaches 0. Each pass builds a
     * StaticLayout from the view's current text, paint and spacing. setTextSize updates the paint,
     * so the next pass measures the smaller size. It changes the view, so it must run on the UI
     * thread.
     */
    public static void shrinkTextToLines(TextView textView, int availableTextViewWidth, int targetLineCount) {
        float currentTextSize = textView.getTextSize();
        while (currentTextSize > 0) {
            // Compound paddings cover the padding and any compound drawables on each side, leaving
            // the width the text itself can use.
            int availableWidth = availableTextViewWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
            StaticLayout staticLayout;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The builder copies the TextView's own settings so the measured line count
                // matches what the view would show. A -1 from getMaxLines is passed as
                // Integer.MAX_VALUE, meaning no line limit.
                StaticLayout.Builder layoutBuilder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(), textView.getPaint(), availableWidth)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                        .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                        .setIncludePad(textView.getIncludeFontPadding())
                        .setBreakStrategy(textView.getBreakStrategy())
                        .setHyphenationFrequency(textView.getHyphenationFrequency())
                        .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    layoutBuilder.setJustificationMode(textView.getJustificationMode());
                }
                // Ellipsizing is set only when the view has an ellipsize mode and no key listener.
                if (textView.getEllipsize() != null && textView.getKeyListener() == null) {
                    layoutBuilder.setEllipsize(textView.getEllipsize())
                            .setEllipsizedWidth(availableWidth);
                }
                staticLayout = layoutBuilder.build();
            } else {
                // Below API 23 the older constructor is used, which takes no break strategy,
                // hyphenation or max-lines settings.
                staticLayout = new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), availableWidth,
                        Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(),
                        textView.getIncludeFontPadding(), textView.getEllipsize(), availableWidth);
            }

            int lineCount = staticLayout.getLineCount();
            int actualMaxLines = textView.getMaxLines();

            // The line count is capped at the view's max lines, so a capped view is judged by the
            // lines it can show.
            if (actualMaxLines > lineCount) {
                actualMaxLines = lineCount;
            }

            if (actualMaxLines <= targetLineCount) {
                break;
            }

            currentTextSize -= 1;
            textView.setTextSize(currentTextSize);
        }
    }

    public static String toFileUri(String path) {
        return path.startsWith("/") ? ("file://" + path) : path;
    }

    /**
     * A null closeable is skipped, and only IOException is caught and printed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each closeable is closed on its own, so a failure on one still lets the rest close. Null
     * entries are skipped by closeQuietly.
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables.length > 0) {
            for (Closeable closeable : closeables) {
                closeQuietly(closeable);
            }
        }
    }

    /**
     * Turns a layout size into a measure spec: WRAP_CONTENT becomes UNSPECIFIED, and any other
     * value becomes EXACTLY with that value's size bits, so 300 becomes EXACTLY 300.
     */
    public static int toMeasureSpec(int desiredSize) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(desiredSize),
                desiredSize == ViewGroup.LayoutParams.WRAP_CONTENT
                        ? View.MeasureSpec.UNSPECIFIED :
                        View.MeasureSpec.EXACTLY);
    }

    /**
     * The first value must be non-empty by isEmptyString's rule, so two nulls, two empty strings
     * or two "null" strings never count as equal.
     */
    public static boolean isEqualNonEmpty(String valueA, String valueB) {
        return !isEmptyString(valueA) && valueA.equals(valueB);
    }

    /**
     * Writes only when nothing exists at the path, so an existing file is left as it is. The input
     * stream is closed in finally in every case, including when the write is skipped, so the
     * caller must not reuse it.
     */
    public static void writeStreamToFile(String filePath, InputStream is) {
        File localFile = new File(filePath);
        FileOutputStream out = null;
        try {
            if (!localFile.exists()) {
                out = new FileOutputStream(localFile);
                // a zero-length buffer would make read() return 0 forever
                byte[] buff = new byte[Math.max(is.available(), 1024)];
                int len = -1;
                while ((len = is.read(buff)) != -1) {
                    out.write(buff, 0, len);
                }
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the full display height, with the status bar included.
     */
    public static int getScreenHeight(Context context) {
        return getScreenHeightWithStatusBar(context, false);
    }

    /**
     * Metrics come from the default display of the Activity's window manager, or of the system
     * window service for other contexts. If no window manager is found, the fresh DisplayMetrics
     * keeps 0. With excludeStatusBar set, getStatusBarHeight is subtracted: a 2340 px display with
     * a 72 px bar gives 2268.
     */
    public static int getScreenHeightWithStatusBar(Context context,
            boolean excludeStatusBar) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm;
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            WindowManager wmm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm = wmm;
        }
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }

        int heightPixels = dm.heightPixels;
        if (excludeStatusBar) {
            heightPixels = heightPixels - getStatusBarHeight(context);
        }

        return heightPixels;
    }

    /**
     * Reads the status bar height from the internal dimen resources via reflection.
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the status_bar_height dimen id from the framework's internal resource class,
            // then resolves it to pixels through this context's resources. Any failure is printed
            // and leaves 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * The task is queued on the view's message queue rather than run at once, so it runs after the
     * work already queued on the UI thread. A null view is ignored.
     */
    public static void postViewState(View view, boolean state) {
        if (view == null)
            return;

        view.post(new ViewPostTask(view, state));
    }

    /**
     * false uses GONE, so the hidden view also gives up its layout space; INVISIBLE is never used.
     */
    public static void setVisible(View view, boolean visible) {
        if (view == null)
            return;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the view out in the direction of the current locale (right to left for Arabic,
     * Hebrew...), or left to right when forceLtr is set.
     */
    public static void adaptLayoutDirection(View view, boolean forceLtr) {
        if (view == null)
            return;
        view.setLayoutDirection(forceLtr ? View.LAYOUT_DIRECTION_LTR
                : TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()));
    }

    /**
     * Uses the same window manager lookup as getScreenHeightWithStatusBar, returning 0 when none
     * is available.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm;
        if (context instanceof Activity) {
            wm = ((Activity) context).getWindowManager();
        } else {
            WindowManager wmm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            wm = wmm;
        }
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Any non-Activity context, including an application context, counts as invalid, as does an
     * Activity that is finishing or already destroyed. Callers can use it as a guard before
     * touching Activity UI.
     */
    public static boolean isActivityInvalid(Context context) {
        return !(context instanceof Activity)
                || ((Activity) context).isDestroyed()
                || ((Activity) context).isFinishing();
    }

    /**
     * Computes pixels * 3 * quality * durationMs / 30 / 1000, with a negative quality replaced by
     * 1.5. Example: 1280x720 for 1000 ms at quality 1.0 gives 921600 * 3 * 1000 / 30 / 1000 =
     * 92160.
     */
    public static int estimateMediaSize(int frameWidth, int frameHeight, int durationMs,
            float quality) {
        int pixCount = frameWidth * frameHeight;
        int size = 3;
        quality = quality < 0 ? 1.5f : quality;

        return (int) (pixCount * size * quality * durationMs / 30f / 1000);
    }

    /**
     * Produces eight uppercase hex digits with alpha first: -1 becomes "#FFFFFFFF" and 0xFF00FF00
     * becomes "#FF00FF00".
     */
    public static String toHexColor(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Info messages go to Logger2.debug, while logDebug below uses logObject and logWarning uses
     * error. All of them share the header from formatLogMessage.
     */
    public static void logInfo(String tagPrefix, String message) {
        Logger2.debug(formatLogMessage(tagPrefix, message));
    }

    /**
     * Builds a header of a full-width vertical bar, "MediaSDK ", the tag and "|", then adds the
     * message. Tag "Cut" with a null message gives the header ending in "Cut|" and nothing after
     * it.
     */
    public static String formatLogMessage(String tagPrefix, String message) {
        String headTag = "｜MediaSDK ";
        String format = headTag + tagPrefix + "|";
        return format + (message == null ? "" : message);
    }

    public static void logDebug(String tagPrefix, String message) {
        Logger2.logObject(formatLogMessage(tagPrefix, message));
    }

    public static void logWarning(String tagPrefix, String message) {
        Logger2.error(formatLogMessage(tagPrefix, message));
    }

    /**
     * Passes an empty tag and uses tagPrefix as the message text, so the reported line is the
     * header, "|" and then tagPrefix.
     */
    public static void logException(Throwable t, String tagPrefix) {
        Logger2.report(t, formatLogMessage("", tagPrefix), false, false);
    }

    public static void logError(String tagPrefix, String message, Throwable t) {
        Logger2.report(t, formatLogMessage(tagPrefix, message), false, false);
    }

    /**
     * The message is formatted even when logging is off. It is printed only when the logger is
     * both initialized and enabled.
     */
    public static void logDebugIfEnabled(String tagPrefix, String message) {
        final String formattedMessage = formatLogMessage(tagPrefix, message);
        if (Logger2.isInitialized() && Logger2.isEnabled()) {
            Logger2.print(formattedMessage, new Object[0]);
        }
    }

    /**
     * Copies the elements into an array-backed list and sorts it in natural order, since the
     * comparator is null. It then clears the original list and refills it in sorted order. The
     * elements must be mutually Comparable or sort throws, and list must support clear and addAll.
     */
    public static <T> void sortList(List<T> list) {
        List arrayList = Arrays.asList(list.toArray());
        Collections.sort(arrayList, null);
        list.clear();
        list.addAll(arrayList);
    }

}
