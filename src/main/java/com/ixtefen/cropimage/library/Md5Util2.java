/*
 * Collects unrelated static helpers that other code calls one at a time. It covers media format
 * setup, an ExoPlayer version table in SQLite, raw deflate compression, MD5 hashing and file
 * checks, parsers for Vorbis, PSSH, WAV and transport-packet headers, list scroll visibility,
 * share intents, image filter selection, player construction and a redirect-following call loop.
 * Most methods use only their arguments. The one shared state is bandwidthMeter, which
 * createPlayer creates once under the class lock and then reuses. Several methods pair up:
 * compress and decompress use the same raw deflate format, verify relies on md5Hex,
 * readStoredVersion relies on tableExists, and buildScrollState relies on
 * computeVisiblePercentage.
 */
package com.ixtefen.cropimage.library;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.common.internal.Files;
import com.ixtefen.android.appkit.http.HttpHelper;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.imageeditor.filter.preset.AshFilter;
import com.ixtefen.imageeditor.filter.preset.AutumnFilter;
import com.ixtefen.imageeditor.filter.preset.ComicsFilter;
import com.ixtefen.imageeditor.filter.preset.DustFilter;
import com.ixtefen.imageeditor.filter.preset.FilterPreset;
import com.ixtefen.imageeditor.filter.preset.ForestFilter;
import com.ixtefen.imageeditor.filter.preset.GardenFilter;
import com.ixtefen.imageeditor.filter.preset.InstaAFilter;
import com.ixtefen.imageeditor.filter.preset.JadeFilter;
import com.ixtefen.imageeditor.filter.preset.MarchFilter;
import com.ixtefen.imageeditor.filter.preset.SpringFilter;
import com.ixtefen.imageeditor.filter.preset.SummerFilter;
import com.ixtefen.imageeditor.filter.preset.SunsetFilter;
import com.ixtefen.imageeditor.filter.preset.WinterFilter;
import com.ixtefen.location.LocationService;
import com.ixtefen.reactpush.PixelDensity;
import com.ixtefen.reactpush.util.SyncEvents;
import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;
import com.ixtefen.rnrecyclerview.library.scroll.ScrollState;
import com.google.android.exoplayer2.audio.f0;
import com.google.android.exoplayer2.i0;
import com.google.android.exoplayer2.t0;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.upstream.h0;
import com.google.android.exoplayer2.upstream.q;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.exoplayer2.util.e0;
import com.google.android.exoplayer2.util.t;
import com.google.android.exoplayer2.v0;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public final class Md5Util2 {
    /**
     * Lazily created in createPlayer on the first call and then passed to every player that method
     * builds.
     */
    public static h bandwidthMeter;

    /**
     * Stores each byte array as codec-specific data under "csd-0", "csd-1" and so on, in list
     * order. ByteBuffer.wrap shares the array rather than copying it, and an empty list sets no
     * keys.
     */
    public static void setCsdBuffers(MediaFormat mediaFormat, List<byte[]> list) {
        for (int i = 0; i < list.size(); i++) {
            mediaFormat.setByteBuffer("csd-" + i, ByteBuffer.wrap(list.get(i)));
        }
    }

    /**
     * Creates the table if needed, then replaceOrThrow upserts on the (feature, instance_uid)
     * primary key. Writing the same pair twice keeps only the latest version. Any SQLException is
     * rethrown wrapped in the database exception type.
     */
    public static void writeExoPlayerVersion(SQLiteDatabase sQLiteDatabase, int i, String str, int i2) throws com.google.android.exoplayer2.database.a {
        try {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ExoPlayerVersions (feature INTEGER NOT NULL,instance_uid TEXT NOT NULL,version INTEGER NOT NULL,PRIMARY KEY (feature, instance_uid))");
            ContentValues contentValues = new ContentValues();
            contentValues.put("feature", Integer.valueOf(i));
            contentValues.put("instance_uid", str);
            contentValues.put("version", Integer.valueOf(i2));
            sQLiteDatabase.replaceOrThrow("ExoPlayerVersions", null, contentValues);
        } catch (SQLException e) {
            throw new com.google.android.exoplayer2.database.a(e);
        }
    }

    /**
     * Counts sqlite_master entries whose tbl_name equals str, and returns true when there is at
     * least one.
     */
    public static boolean tableExists(SQLiteDatabase sQLiteDatabase, String str) {
        return DatabaseUtils.queryNumEntries(sQLiteDatabase, "sqlite_master", "tbl_name = ?", new String[]{str}) > 0;
    }

    // Bits of the mask choose between a default value and the caller's value for each of the last three arguments.
    public static void reportEvent(SyncEvents syncEvents, String str, boolean z, long j, long j2, long j3, int i, Integer num, String str2, String str3, int i2, Object obj) {
        // With a bit clear, the caller's num, str2 or str3 is forwarded.
        syncEvents.onSyncProgress(str, z, j, j2, j3, i, (i2 & 64) != 0 ? Integer.valueOf(0) : num, (i2 & 128) != 0 ? "" : str2, (i2 & 256) != 0 ? "" : str3);
    }

    /**
     * Reverses compress. Null or empty input is returned unchanged, and the start time is kept
     * only for the log line at the end.
     */
    public static byte[] decompress(byte[] bArr) throws Exception {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (bArr == null || bArr.length == 0) {
            return bArr;
        }
        // nowrap is true, so the input must be raw deflate data with no zlib header, as
        // compress writes.
        Inflater inflater = new Inflater(true);
        inflater.setInput(bArr);
        // The output buffer starts at the compressed size and grows as inflated data is written.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bArr.length);
        try {
            byte[] bArr2 = new byte[1024];
            while (!inflater.finished()) {
                int inflated = inflater.inflate(bArr2);
                // Producing nothing while the inflater wants more input or a dictionary means the
                // data is truncated or needs a preset dictionary. Breaking here prevents an
                // endless loop and returns whatever was inflated so far.
                if (inflated == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                byteArrayOutputStream.write(bArr2, 0, inflated);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            byteArrayOutputStream.close();
        }
        // Releases the inflater's native memory; it cannot be used after this.
        inflater.end();
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        PixelDensity.errorLogger.info("deflater uncompress bytes: " + bArr.length + " output bytes: " + byteArray.length + " time: " + (SystemClock.elapsedRealtime() - elapsedRealtime));
        return byteArray;
    }

    /**
     * Reads the whole file into memory and compares its lowercase MD5 hex with str using exact,
     * case-sensitive equality. The method returns false for a directory, a missing file or any
     * read error.
     */
    public static boolean verify(File file, String str) {
        try {
            if (!file.isFile() || !TextUtils.equals(md5Hex(Files.toByteArray(file)), str)) {
                return false;
            }
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Reads a type byte and then six identifier bytes from data, advancing its position. The z
     * flag selects quiet mode, which returns false instead of throwing i0. At least 7 bytes must
     * remain: 1 for the type and 6 for the characters.
     */
    public static boolean checkVorbisHeader(int i, t data, boolean z) throws i0 {
        if (data.a() < 7) {
            if (z) {
                return false;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("too short header: ");
            sb.append(data.a());
            throw new i0(sb.toString());
        } else if (data.p() != i) {
            if (z) {
                return false;
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("expected header type ");
            sb2.append(i);
            throw new i0(sb2.toString());
        } else if (data.p() == 118 && data.p() == 111 && data.p() == 114 && data.p() == 98 && data.p() == 105 && data.p() == 115) {
            return true;
        } else {
            if (z) {
                return false;
            }
            throw new i0("expected characters 'vorbis'");
        }
    }

    /**
     * Builds a box of size 32 + data length, plus 4 + 16 per key id when uuidArr is given. The 32
     * bytes are size, type, version/flags and the 16-byte system UUID, plus 4 bytes for the data
     * size. For example, 2 key ids and 10 data bytes give 32 + 10 + 4 + 32 = 78. 16777216 is 1
     * shifted left 24, which puts version 1 in the top byte with all flag bits zero.
     */
    public static byte[] buildPsshBox(UUID uuid, UUID[] uuidArr, byte[] bArr) {
        int i = 0;
        int length = (bArr != null ? bArr.length : 0) + 32;
        if (uuidArr != null) {
            length += 4 + uuidArr.length * 16;
        }
        ByteBuffer allocate = ByteBuffer.allocate(length);
        allocate.putInt(length);
        allocate.putInt(com.google.android.exoplayer2.extractor.mp4.a.i0);
        // Version 1 when a key id list follows, version 0 otherwise.
        allocate.putInt(uuidArr != null ? 16777216 : 0);
        allocate.putLong(uuid.getMostSignificantBits());
        allocate.putLong(uuid.getLeastSignificantBits());
        if (uuidArr != null) {
            allocate.putInt(uuidArr.length);
            int length2 = uuidArr.length;
            while (i < length2) {
                UUID uuid2 = uuidArr[i];
                allocate.putLong(uuid2.getMostSignificantBits());
                allocate.putLong(uuid2.getLeastSignificantBits());
                i++;
            }
        }
        // When the data is null or empty, the 4 data-size bytes counted in the 32 are never
        // written, so they stay zero from allocation.
        if (!(bArr == null || bArr.length == 0)) {
            allocate.putInt(bArr.length);
            allocate.put(bArr);
        }
        return allocate.array();
    }

    /**
     * Computes the percentage of the item's height that falls inside the layout, with the item's
     * top shifted by i. The visible span is min(height, height + i, bottom) minus max(0, i, top),
     * floored at 0. For example, with a layout height of 1000, i = 0 and an item at top 900 with
     * height 200, the span is 1000 - 900 = 100, which gives 50. An item with no laid-out view
     * gives 0.
     */
    public static int computeVisiblePercentage(int i, int i2, LinearLayoutManager linearLayoutManager) {
        View findViewByPosition = linearLayoutManager.findViewByPosition(i2);
        if (findViewByPosition == null) {
            return 0;
        }
        int height = linearLayoutManager.getHeight();
        int top = findViewByPosition.getTop() + i;
        // The double division is truncated by the int cast, so 99.9 percent becomes 99.
        return (int) ((((double) (Math.max(0, Math.min(height, Math.min(linearLayoutManager.getHeight() + i, top + findViewByPosition.getHeight())) - Math.max(0, Math.max(i, top)))) * 1.0d) / (((double) findViewByPosition.getHeight()) * 1.0d)) * 100.0d);
    }

    /**
     * Null or empty input is returned unchanged. The output is raw deflate data that only
     * decompress, or another inflater with nowrap set, can read.
     */
    public static byte[] compress(byte[] bArr) throws Exception {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (bArr == null || bArr.length <= 0) {
            return bArr;
        }
        // Default compression level; nowrap true writes raw deflate with no zlib header, matching
        // decompress.
        Deflater deflater = new Deflater(-1, true);
        deflater.reset();
        deflater.setInput(bArr);
        // Calling finish up front marks the whole input as present, so the loop below drains until
        // the deflater reports finished.
        deflater.finish();
        byte[] byteArray;
        try {
            try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(bArr.length)) {
                byte[] bArr2 = new byte[1024];
                while (!deflater.finished()) {
                    byteArrayOutputStream.write(bArr2, 0, deflater.deflate(bArr2));
                }
                byteArray = byteArrayOutputStream.toByteArray();
            }
        } catch (Exception e) {
            PixelDensity.errorLogger.onError(e);
            return new byte[0];
        } finally {
            // Runs on both the success path and the failure path, freeing the deflater's native
            // memory.
            deflater.end();
        }
        PixelDensity.errorLogger.info("deflater compress bytes: " + bArr.length + " output bytes: " + byteArray.length + " time: " + (SystemClock.elapsedRealtime() - elapsedRealtime));
        return byteArray;
    }

    /**
     * Builds a new filter on every call, passing the context to every preset filter. Callers must
     * handle the null returned by the default case.
     */
    public static GPUImageFilter createImageFilter(Context context, FilterPreset filterPreset) {
        // Dispatches on ordinal, so reordering FilterPreset constants changes which filter each
        // gets. Ordinal 0 gets a plain GPUImageFilter; ordinals past 13 get null.
        switch (filterPreset.ordinal()) {
            case 0:
                return new GPUImageFilter();
            case 1:
                return new InstaAFilter(context);
            case 2:
                return new MarchFilter(context);
            case 3:
                return new SpringFilter(context);
            case 4:
                return new SummerFilter(context);
            case 5:
                return new AutumnFilter(context);
            case 6:
                return new WinterFilter(context);
            case 7:
                return new AshFilter(context);
            case 8:
                return new JadeFilter(context);
            case 9:
                return new SunsetFilter(context);
            case 10:
                return new ComicsFilter(context);
            case 11:
                return new ForestFilter(context);
            case 12:
                return new DustFilter(context);
            case 13:
                return new GardenFilter(context);
            default:
                return null;
        }
    }

    /**
     * Returns an unstarted send intent carrying both a caption and an image stream. No URI
     * permission flags are added here.
     */
    public static Intent createImageIntent(Uri uri, String str) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", str);
        intent.putExtra("android.intent.extra.STREAM", uri);
        return intent;
    }

    /**
     * Same shape as createImageIntent, but with a text MIME type and no stream extra.
     */
    public static Intent createTextIntent(String str) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/*");
        intent.putExtra("android.intent.extra.TEXT", str);
        return intent;
    }

    // The tag and message are built but not output.
    public static void logFormatted(String str, String str2, Object obj) {
        transportTag(str);
        String.format(str2, new Object[]{obj});
    }

    /**
     * For example, "CctTransportBackend" becomes "TransportRuntime.CctTransportBackend".
     */
    public static String transportTag(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append("TransportRuntime.");
        sb.append(str);
        return sb.toString();
    }

    /**
     * Single-digit values gain a leading zero: 7 gives "07", while 42 gives "42" and 123 gives
     * "123".
     */
    public static String padTwoDigits(long j) {
        if (j < 10) {
            return "0" + j;
        }
        return String.valueOf(j);
    }

    /**
     * Returns -1 when the table is absent or has no row for this (feature, instance_uid) pair. The
     * primary key allows at most one matching row, and SQL errors are rethrown wrapped.
     */
    public static int readStoredVersion(SQLiteDatabase sQLiteDatabase, int i, String str) throws com.google.android.exoplayer2.database.a {
        try {
            if (!tableExists(sQLiteDatabase, "ExoPlayerVersions")) {
                return -1;
            }
            try (Cursor query = sQLiteDatabase.query("ExoPlayerVersions", new String[]{"version"}, "feature = ? AND instance_uid = ?", new String[]{Integer.toString(i), str}, null, null, null)) {
                if (query.getCount() == 0) {
                    return -1;
                }
                // A new cursor sits before the first row, so it must be moved before getInt reads
                // the version column.
                query.moveToNext();
                return query.getInt(0);
            }
        } catch (SQLException e) {
            throw new com.google.android.exoplayer2.database.a(e);
        }
    }

    /**
     * Both null and zero length count as empty; a string of only spaces does not.
     */
    public static boolean isEmptyText(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    /**
     * Opens rangedUri, resolved against the representation, through an h0 wrapper around
     * dataSource. It then runs the wrapper's extractor over the opened length and always closes
     * the source afterwards.
     */
    public static void readDashChunk(com.google.android.exoplayer2.upstream.n dataSource, com.google.android.exoplayer2.source.dash.manifest.i representation, com.google.android.exoplayer2.source.chunk.e extractorWrapper, com.google.android.exoplayer2.source.dash.manifest.h rangedUri) throws IOException, InterruptedException {
        q spec = new q(rangedUri.b(representation.b), rangedUri.a_4, rangedUri.b, representation.h());
        h0 statsSource = new h0(dataSource);
        q dataSpec = spec.d(0);
        try {
            long length = statsSource.c(dataSpec);
            com.google.android.exoplayer2.extractor.d input = new com.google.android.exoplayer2.extractor.d(statsSource, dataSpec.d, length);
            // The value -9223372036854775807L, one above Long.MIN_VALUE, is passed for both time
            // arguments.
            extractorWrapper.a(null, -9223372036854775807L, -9223372036854775807L);
            com.google.android.exoplayer2.extractor.g extractor = extractorWrapper.a_4;
            int i = 0;
            // Keeps reading while the extractor returns 0 and stops at the first nonzero result.
            // checkState then requires that result not to be 1.
            while (i == 0) {
                i = extractor.b(input, com.google.android.exoplayer2.source.chunk.k.l);
            }
            AppKitTools.checkState(i != 1);
        } finally {
            int ignored = e0.a_4;
            // A failure while closing is swallowed so it cannot replace an exception thrown by the
            // read.
            try {
                statsSource.a.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Loads the named native library through ReLinker with the given context.
     */
    public static void loadLibrary(Context context, String str) {
        com.getkeepsafe.relinker.ReLinker.loadLibrary(context, str);
    }

    /**
     * Treats -1 as "no value", leaving the key unset in the format. Any other number, including 0,
     * is written.
     */
    public static void setOptionalInteger(MediaFormat mediaFormat, String str, int i) {
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    /**
     * Returns null only when the MD5 algorithm is unavailable. Otherwise it returns 32 lowercase
     * hex characters, two per digest byte with the high nibble first; for example, the byte 0xA5
     * becomes "a5".
     */
    public static String md5Hex(byte[] bArr) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException unused) {
            return null;
        }
        messageDigest.update(bArr);
        byte[] digest = messageDigest.digest();
        char[] cArr = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] cArr2 = new char[(digest.length * 2)];
        int i = 0;
        for (byte b : digest) {
            int i2 = i + 1;
            // Shifting a byte first promotes it to a sign-extended int. Masking with 15 keeps only
            // the nibble, so negative bytes still index 0 to 15.
            cArr2[i] = cArr[(b >>> 4) & 15];
            i = i2 + 1;
            cArr2[i2] = cArr[b & 15];
        }
        return new String(cArr2);
    }

    /**
     * str must be as long as str2 or exactly one character longer, or IllegalArgumentException is
     * thrown. Characters alternate starting with str: "ace" and "bd" give "abcde", and "ab" and
     * "cd" give "acbd".
     */
    public static String interleaveStrings(String str, String str2) {
        int diff = str.length() - str2.length();
        int i = 0;
        if (diff < 0 || diff > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(str.length() + str2.length());
        while (i < str.length()) {
            sb.append(str.charAt(i));
            if (str2.length() > i) {
                sb.append(str2.charAt(i));
            }
            i++;
        }
        return sb.toString();
    }

    /**
     * Uses a new default control, no DRM manager and a new analytics object for each player. The
     * bandwidth meter is shared across calls instead.
     */
    public static v0 createPlayer(Context context, t0 renderersFactory, com.google.android.exoplayer2.trackselection.l trackSelector) {
        u defaultControl = new u();
        Looper looper = e0.m();
        com.google.android.exoplayer2.analytics.a.a_2 analytics = new com.google.android.exoplayer2.analytics.a.a_2();
        h meter;
        // Holding the class lock makes concurrent first calls build only one meter. That meter is
        // built from the first caller's context and reused from then on.
        synchronized (Md5Util2.class) {
            if (bandwidthMeter == null) {
                bandwidthMeter = new s.a(context).a();
            }
            meter = bandwidthMeter;
        }
        return createPlayerWithComponents(context, renderersFactory, trackSelector, defaultControl, null, meter, analytics, looper);
    }

    /**
     * Forwards every argument unchanged to the v0 constructor. Null is accepted here for
     * drmManager, as createPlayer passes.
     */
    public static v0 createPlayerWithComponents(Context context, t0 renderersFactory, com.google.android.exoplayer2.trackselection.l trackSelector, com.google.android.exoplayer2.e0 control, com.google.android.exoplayer2.drm.g<com.google.android.exoplayer2.drm.j> drmManager, h meter, com.google.android.exoplayer2.analytics.a.a_2 analytics, Looper looper) {
        return new v0(context, renderersFactory, trackSelector, control, drmManager, meter, analytics, looper);
    }

    /**
     * When parent-top tracking is on but no callback is set, the method reports all four positions
     * and percentages as zero. Otherwise the offset is the callback's parent top, or 0 when
     * tracking is off, and it feeds every visibility calculation.
     */
    public static ScrollState buildScrollState(int i, String str, int i2, int i3, String str2, LinearLayoutManager linearLayoutManager, ReactRecyclerView reactRecyclerView) {
        if (!reactRecyclerView.trackParentTop || reactRecyclerView.getParentTopCallback() != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int findLastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            int offset = (!reactRecyclerView.trackParentTop || reactRecyclerView.getParentTopCallback() == null) ? 0 : reactRecyclerView.getParentTopCallback().getParentTop();
            int computeVisiblePercentage = computeVisiblePercentage(offset, findFirstVisibleItemPosition, linearLayoutManager);
            int computeVisiblePercentage2 = computeVisiblePercentage(offset, findLastVisibleItemPosition, linearLayoutManager);
            if (offset != 0) {
                // Report the last item that is still partly visible below the parent's top edge.
                int i6 = findLastVisibleItemPosition;
                // Walks from the last visible position back toward the first. If every item scores
                // 0 percent, control falls through and reports the original last position with its
                // own percentage.
                while (i6 >= findFirstVisibleItemPosition) {
                    int i4 = computeVisiblePercentage(offset, i6, linearLayoutManager);
                    if (i4 != 0) {
                        return ScrollState.create(i, str, i2, i3, str2, findFirstVisibleItemPosition, computeVisiblePercentage, i6, i4);
                    }
                    i6--;
                }
            }
            return ScrollState.create(i, str, i2, i3, str2, findFirstVisibleItemPosition, computeVisiblePercentage, findLastVisibleItemPosition, computeVisiblePercentage2);
        }
        return ScrollState.create(i, str, i2, i3, str2, 0, 0, 0, 0);
    }

    /**
     * Accepts only the layout buildPsshBox writes. The leading size must match the buffer, the
     * type must match the box constant and the version must be 0 or 1, and for version 1 the key
     * id list is skipped. The remaining bytes must equal the declared data size exactly. Any
     * mismatch, or fewer than 32 bytes, yields null; otherwise only the system UUID is returned.
     */
    public static UUID parsePsshUuid(byte[] bArr) {
        com.google.android.exoplayer2.extractor.mp4.h psshInfo;
        t data = new t(bArr);
        if (data.c < 32) {
            psshInfo = null;
        } else {
            data.A(0);
            if (data.d() != data.a() + 4 || data.d() != com.google.android.exoplayer2.extractor.mp4.a.i0) {
                psshInfo = null;
            } else {
                int version = (data.d() >> 24) & 255;
                if (version > 1) {
                    psshInfo = null;
                } else {
                    // The UUID takes the most significant long first, the same order buildPsshBox
                    // writes.
                    UUID uuid = new UUID(data.j(), data.j());
                    if (version == 1) {
                        data.B(data.s() * 16);
                    }
                    int size = data.s();
                    if (size != data.a()) {
                        psshInfo = null;
                    } else {
                        byte[] bArr2 = new byte[size];
                        System.arraycopy(data.a_4, data.b, bArr2, 0, size);
                        data.b += size;
                        psshInfo = new com.google.android.exoplayer2.extractor.mp4.h(uuid, version, bArr2);
                    }
                }
            }
        }
        if (psshInfo == null) {
            return null;
        }
        return psshInfo.a;
    }

    /**
     * The first chunk id must equal f0.a and the next 4 bytes must equal f0.b, or the method
     * returns null. Chunks are then skipped until one with id f0.c, whose first 16 bytes are read
     * as the format.
     */
    public static com.google.android.exoplayer2.extractor.wav.b readWavHeader(com.google.android.exoplayer2.extractor.d input) throws IOException, InterruptedException {
        int i;
        Objects.requireNonNull(input);
        t scratch = new t(16);
        com.google.android.exoplayer2.extractor.wav.c header = com.google.android.exoplayer2.extractor.wav.c.a(input, scratch);
        if (header.a != f0.a) {
            return null;
        }
        input.d(scratch.a_4, 0, 4, false);
        scratch.A(0);
        if (scratch.d() != f0.b) {
            return null;
        }
        com.google.android.exoplayer2.extractor.wav.c next = com.google.android.exoplayer2.extractor.wav.c.a(input, scratch);
        while (true) {
            com.google.android.exoplayer2.extractor.wav.c chunk = next;
            if (chunk.a == f0.c) {
                // The format chunk must declare at least the 16 bytes read next; a shorter one
                // fails checkState.
                AppKitTools.checkState(chunk.b >= 16);
                input.d(scratch.a_4, 0, 16, false);
                scratch.A(0);
                int i2 = scratch.i();
                int i3 = scratch.i();
                int sampleRate = scratch.h();
                int byteRate = scratch.h();
                int i4 = scratch.i();
                int i5 = scratch.i();
                // The multiplier 1 leaves the value unchanged. For 2 channels at 16 bits the
                // expected alignment is 2 * 16 / 8 = 4, and any other stored value throws i0.
                int i6 = ((i3 * i5) / 8) * 1;
                if (i4 != i6) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Expected block alignment: ");
                    sb.append(i6);
                    sb.append("; got: ");
                    sb.append(i4);
                    throw new i0(sb.toString());
                }
                // Tags 1 and 65534 both derive i from the bit depth through e0.p. Tag 3 gives 4
                // only at 32 bits, and tags 6 and 7 get fixed constants. Any other tag gives 0.
                if (i2 == 1) {
                    i = e0.p(i5);
                } else if (i2 == 3) {
                    i = i5 == 32 ? 4 : 0;
                } else if (i2 != 65534) {
                    switch (i2) {
                        case 6:
                            i = 536870912;
                            break;
                        case 7:
                            i = 268435456;
                            break;
                        default:
                            i = 0;
                            break;
                    }
                } else {
                    i = e0.p(i5);
                }
                if (i != 0) {
                    // Skip whatever the format chunk holds beyond the 16 bytes already read.
                    input.a(((int) chunk.b) - 16, false);
                    return new com.google.android.exoplayer2.extractor.wav.b(i3, sampleRate, byteRate, i4, i5, i);
                }
                // A zero i means the format tag and bit depth combination is not handled, so the
                // method returns null.
                return null;
            }
            // A chunk with another id is skipped by its declared size before the next chunk header
            // is read.
            input.a((int) chunk.b, false);
            next = com.google.android.exoplayer2.extractor.wav.c.a(input, scratch);
        }
    }

    public static List<LocationService.LocationSearch.PlaceResult> geocodeLocation(LocationService.LocationInfo2 locationInfo2) {
        // Locale.ENGLISH keeps the decimal point as '.', so the coordinates stay parseable in
        // locales that use a comma. %f prints six decimal places.
        String format = String.format("http://maps.googleapis.com/maps/api/geocode/json?latlng=%s&sensor=true", new Object[]{String.format(Locale.ENGLISH, "%f,%f", new Object[]{Float.valueOf(locationInfo2.latitude), Float.valueOf(locationInfo2.longitude)})});
        String str = null;
        try {
            Logger2.logFormat("location %s", format);
            str = HttpHelper.get(format);
        } catch (URISyntaxException e) {
            Logger2.logException(e);
            return null;
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        if (str == null) {
            return null;
        }
        LocationService.LocationSearch locationSearch = new LocationService.LocationSearch(str);
        // A response that parses but does not report success also yields null, so null covers
        // network, URI and service failures alike.
        if (!locationSearch.success) {
            return null;
        }
        return locationSearch.results;
    }

    /**
     * Returns -9223372036854775807L whenever a check fails. Bit 23 of the 4-byte header must be
     * clear, bits 8 to 20 (mask 2096896) must equal i2, and bit 5 must be set. Then a length byte
     * of at least 7 must be followed by at least 7 bytes, and the next byte must have bit 4 set.
     */
    public static long readAdtsTimestamp(t data, int i, int i2) {
        data.A(i);
        if (data.a() < 5) {
            return -9223372036854775807L;
        }
        int header = data.d();
        if ((8388608 & header) != 0) {
            return -9223372036854775807L;
        }
        if (((2096896 & header) >> 8) != i2) {
            return -9223372036854775807L;
        }
        if (((header & 32) != 0 ? 1 : 0) == 0) {
            return -9223372036854775807L;
        }
        if (data.p() < 7 || data.a() < 7) {
            return -9223372036854775807L;
        }
        if (((data.p() & 16) == 16 ? 1 : 0) == 0) {
            return -9223372036854775807L;
        }
        // The value spans 33 bits of the next six bytes.
        byte[] bArr = new byte[6];
        System.arraycopy(data.a_4, data.b, bArr, 0, 6);
        data.b += 6;
        // The shifts of 25, 17, 9 and 1, plus the top bit of the fifth byte, build a 33-bit value.
        // For example, bytes 00 00 00 01 80 give (1 << 1) | 1 = 3, and the sixth byte is skipped
        // but unused.
        return ((((long) bArr[0]) & 255) << 25) | ((((long) bArr[1]) & 255) << 17) | ((((long) bArr[2]) & 255) << 9) | ((((long) bArr[3]) & 255) << 1) | ((((long) bArr[4]) & 255) >> 7);
    }

    public static com.getkeepsafe.relinker.ReLinkerInstance createRelinker() {
        com.getkeepsafe.relinker.ReLinkerInstance relinker = com.getkeepsafe.relinker.ReLinker.force();
        return relinker;
    }

    /**
     * Gives up to i calls; i below 1 makes one call with no redirect handling. tinput must really
     * be a cct request and each result a cct response, or the casts throw ClassCastException.
     */
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int i, TInput tinput, com.google.android.datatransport.cct.b<TInput, TResult, TException> call, com.google.android.datatransport.runtime.retries.a<TInput, TResult> retryStrategy) throws TException {
        TResult result;
        if (i < 1) {
            return call.a(tinput);
        }
        do {
            result = call.a(tinput);
            com.google.android.datatransport.cct.d.a request = (com.google.android.datatransport.cct.d.a) tinput;
            com.google.android.datatransport.cct.d.b response = (com.google.android.datatransport.cct.d.b) result;
            URL url = response.b;
            if (url != null) {
                logFormatted("CctTransportBackend", "Following redirect to: %s", url);
                // The new request keeps the old request's other two fields and replaces only the
                // URL with the redirect target.
                request = new com.google.android.datatransport.cct.d.a(response.b, request.b, request.c);
            } else {
                request = null;
            }
            tinput = (TInput) request;
            if (tinput == null) {
                break;
            }
            int i2 = i - 1;
            // Counts attempts down. With i = 3 and every response redirecting, three calls are
            // made and the third result is returned even though it still carries a redirect.
            if (i <= 1) {
                break;
            }
            i = i2;
        } while (true);
        return result;
    }

    /**
     * Counts the bits needed to write a positive value: 5 (binary 101) gives 3 and 8 gives 4. Zero
     * or any negative input gives 0 because the loop never runs.
     */
    public static int bitLength(int i) {
        int i2 = 0;
        while (i > 0) {
            i2++;
            i >>>= 1;
        }
        return i2;
    }
}
