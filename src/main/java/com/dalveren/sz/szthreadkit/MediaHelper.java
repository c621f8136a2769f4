package com.dalveren.sz.szthreadkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.media.MediaCodec;
import android.media.MediaCodecList;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Pair;

import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.videorecorder.offlinerender.OfflineRender;
import com.dalveren.videorecorder.videoengine.render.AlphaVideoRenderer;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;
import com.dalveren.videorecorder.videoprocessor.picturevideo.OfflineVideoRenderer;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Shared helpers of the media area: thread pools and handler hops, builder checks, GL texture
 * helpers, codec helpers, network type, upload URLs and token decryption, and the face checks
 * run on picked images.
 */
public class MediaHelper {

    /** Process-wide holder of the application context. */
    public static final MediaHelper instance = new MediaHelper();

    public Context context;

    private static volatile ExecutorService cachedExecutor;
    private static volatile ExecutorService ioExecutor;
    private static volatile ExecutorService singleThreadExecutor;
    private static volatile String currentBizId;

    private MediaHelper() {
        try {
            // The application object of this process, so helpers work before any SDK init.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) context = ((Context) app).getApplicationContext();
        } catch (Throwable ignored) {
        }
    }

    // ---- builder checks ----

    /** A component builder's required module must have been set. */
    public static void checkBuilderRequirement(Object requirement, Class<?> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    // ---- threads ----

    private static ThreadFactory namedFactory(final String prefix) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, prefix + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static ExecutorService getCachedExecutor() {
        if (cachedExecutor == null) {
            synchronized (MediaHelper.class) {
                if (cachedExecutor == null) cachedExecutor = Executors.newCachedThreadPool(namedFactory("sz-cached"));
            }
        }
        return cachedExecutor;
    }

    public static ExecutorService getIoExecutor() {
        if (ioExecutor == null) {
            synchronized (MediaHelper.class) {
                if (ioExecutor == null) {
                    ioExecutor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors() * 2), namedFactory("sz-io"));
                }
            }
        }
        return ioExecutor;
    }

    public static ExecutorService getSingleThreadExecutor() {
        if (singleThreadExecutor == null) {
            synchronized (MediaHelper.class) {
                if (singleThreadExecutor == null) singleThreadExecutor = Executors.newSingleThreadExecutor(namedFactory("sz-single"));
            }
        }
        return singleThreadExecutor;
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on main thread!");
        }
    }

    /** Runs at once when already on the handler's thread, else posts. */
    public static void runOnHandler(Handler handler, Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /** Runs on the handler's thread and waits for it to finish. */
    public static void runSyncOnHandler(Handler handler, final Runnable runnable) {
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            runnable.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(() -> {
            try {
                runnable.run();
            } finally {
                latch.countDown();
            }
        });
        awaitUninterruptibly(latch);
    }

    /**
     * Runs the callable on the handler's thread, waits for it and returns its result, typed as the
     * caller expects; an exception thrown there is rethrown here as a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public static <V> V invokeSync(Handler handler, final Callable<?> callable) {
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        runSyncOnHandler(handler, () -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        return (V) result[0];
    }

    /** Waits for the latch, keeping the thread's interrupt flag. */
    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) Thread.currentThread().interrupt();
    }

    // ---- strings, files ----

    public static boolean isEmptyString(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return deleteRecursive(new File(path));
    }

    private static boolean deleteRecursive(File file) {
        if (!file.exists()) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) deleteRecursive(child);
        }
        return file.delete();
    }

    /** Unzips the archive into the directory; false on any failure. */
    public static boolean unzipFile(String zipPath, String destDir) {
        try (ZipFile zip = new ZipFile(zipPath)) {
            File dest = new File(destDir);
            String destCanonical = dest.getCanonicalPath() + File.separator;
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            byte[] buffer = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dest, entry.getName());
                if (!out.getCanonicalPath().startsWith(destCanonical)) return false;
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null) parent.mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean readBooleanOrDefault(JsonReader reader, boolean defaultValue) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BOOLEAN) return reader.nextBoolean();
        if (token == JsonToken.NUMBER) return reader.nextInt() != 0;
        if (token == JsonToken.STRING) return Boolean.parseBoolean(reader.nextString());
        reader.skipValue();
        return defaultValue;
    }

    // ---- network ----

    /** 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 5G, 6 other mobile; 0 when it can't be read. */
    public static int getNetworkType(Context context) {
        if (context == null) return 0;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) return 0;
            if (info.getType() == ConnectivityManager.TYPE_WIFI) return 1;
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) return 6;
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                case TelephonyManager.NETWORK_TYPE_NR:
                    return 5;
                default:
                    return 3;
            }
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- upload ----

    public static void setCurrentBizId(String bizId) {
        currentBizId = bizId;
    }

    public static String getUploadApiHost() {
        return ChatBaseUtils.buildUrl("api.mms");
    }

    public static String getUploadPreuploadUrl() {
        String url = getUploadApiHost() + "uploadapi/api/v1/vod/preupload";
        return TextUtils.isEmpty(currentBizId) ? url : url + "?biz_id=" + currentBizId;
    }

    /** A unique 16-character name for one VOD upload of the business; it also keys its token. */
    public static String generateVodFileName(String bizId) {
        String seed = (bizId == null ? "" : bizId) + UUID.randomUUID() + System.nanoTime();
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 16);
    }

    /** AES (ECB, PKCS5) decryption of a base64 token with the key's first 16 bytes; the input on failure. */
    public static String decryptToken(String encrypted, String key) {
        if (TextUtils.isEmpty(encrypted) || TextUtils.isEmpty(key)) return encrypted;
        try {
            byte[] keyBytes = new byte[16];
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(raw, 0, keyBytes, 0, Math.min(16, raw.length));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return encrypted;
        }
    }

    // ---- sizes and times ----

    /** Scales the size down to fit the screen, keeping its ratio, with even sides. */
    public static Pair<Integer, Integer> computeScaledSize(Context context, int width, int height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int maxW = Math.min(dm.widthPixels, dm.heightPixels);
        int maxH = Math.max(dm.widthPixels, dm.heightPixels);
        if (width <= 0 || height <= 0) return new Pair<>(width, height);
        float scale = Math.min(1f, Math.min(maxW / (float) width, maxH / (float) height));
        int w = Math.round(width * scale) & ~1;
        int h = Math.round(height * scale) & ~1;
        return new Pair<>(w, h);
    }

    /** Whether target falls in the frame that starts at frameTime and lasts interval. */
    public static boolean isInRange(long target, long frameTime, long interval) {
        return target >= frameTime && target < frameTime + Math.max(1, interval);
    }

    // ---- GL ----

    public static int createTexture(int target) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(target, ids[0]);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(target, 0);
        return ids[0];
    }

    /** Reads the texture's RGBA pixels through a temporary framebuffer. */
    public static void readPixelsToBuffer(int textureId, int width, int height, int target, ByteBuffer out) {
        int[] fb = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, target, textureId, 0);
        out.position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, out);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, fb, 0);
        out.position(0);
    }

    /** Reads a texture into a bitmap (reused when it fits); flipped upright unless flip is false. */
    public static Bitmap textureToBitmap(Bitmap reuse, int textureId, int width, int height, int target, boolean flip) {
        if (width <= 0 || height <= 0) return null;
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        readPixelsToBuffer(textureId, width, height, target, buffer);
        Bitmap bitmap = reuse != null && reuse.isMutable() && reuse.getWidth() == width && reuse.getHeight() == height
                ? reuse : Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        if (!flip) return bitmap;
        android.graphics.Matrix m = new android.graphics.Matrix();
        m.preScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);
    }

    // ---- codecs ----

    public static MediaCodec createCodec(MediaFormat format, android.view.Surface surface, boolean decoder) {
        MediaCodec codec = null;
        try {
            String mime = format.getString(MediaFormat.KEY_MIME);
            codec = decoder ? MediaCodec.createDecoderByType(mime) : MediaCodec.createEncoderByType(mime);
            codec.configure(format, surface, null, decoder ? 0 : MediaCodec.CONFIGURE_FLAG_ENCODE);
            return codec;
        } catch (Exception e) {
            if (codec != null) codec.release();
            return null;
        }
    }

    public static boolean isCodecFormatSupported(MediaFormat format, boolean encoder) {
        try {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            return (encoder ? list.findEncoderForFormat(format) : list.findDecoderForFormat(format)) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** 1 when the file's video track needs the software (FFmpeg) decoder, else 0. */
    public static int getVideoSourceType(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    return isCodecFormatSupported(format, false) ? 0 : 1;
                }
            }
            return 0;
        } catch (IOException | RuntimeException e) {
            return 1;
        } finally {
            extractor.release();
        }
    }

    /** A media file is unbroken when its metadata can be read and it has a duration. */
    public static boolean isMediaUnbroken(Context context, String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return false;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null && Long.parseLong(duration) > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** FFmpeg's decoder name for a mime type (PCM ones by encoding), or null. */
    public static String mimeToFfmpegCodec(String mimeType, int pcmEncoding) {
        if (mimeType == null) return null;
        switch (mimeType) {
            case "audio/mp4a-latm": return "aac";
            case "audio/mpeg":
            case "audio/mpeg-L1":
            case "audio/mpeg-L2": return "mp3";
            case "audio/ac3": return "ac3";
            case "audio/eac3":
            case "audio/eac3-joc": return "eac3";
            case "audio/true-hd": return "truehd";
            case "audio/vnd.dts":
            case "audio/vnd.dts.hd": return "dca";
            case "audio/vorbis": return "vorbis";
            case "audio/opus": return "opus";
            case "audio/3gpp": return "amrnb";
            case "audio/amr-wb": return "amrwb";
            case "audio/flac": return "flac";
            case "audio/alac": return "alac";
            case "audio/g711-mlaw": return "pcm_mulaw";
            case "audio/g711-alaw": return "pcm_alaw";
            case "audio/raw":
                if (pcmEncoding == android.media.AudioFormat.ENCODING_PCM_8BIT) return "pcm_u8";
                if (pcmEncoding == android.media.AudioFormat.ENCODING_PCM_FLOAT) return "pcm_f32le";
                return "pcm_s16le";
            case "video/avc": return "h264";
            case "video/hevc": return "hevc";
            case "video/mp4v-es": return "mpeg4";
            case "video/x-vnd.on2.vp8": return "vp8";
            case "video/x-vnd.on2.vp9": return "vp9";
            case "video/av01": return "av1";
            default: return null;
        }
    }

    /** Android PCM encoding to the native sample format: 0 u8, 1 s16, 2 s32, 3 float. */
    public static int mapVideoStatus(int pcmEncoding) {
        return ChatBaseUtils.toEnvCodeFull(pcmEncoding);
    }

    // ---- face checks (the native face models are an engine; FaceDetector stands in) ----

    /** Number of faces found in the bitmap (0 on none or failure). */
    public static int detectFace(Bitmap bitmap, String modelPath, boolean useHwAccel) {
        if (bitmap == null || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) return 0;
        try {
            Bitmap rgb565 = bitmap.getConfig() == Bitmap.Config.RGB_565 && bitmap.getWidth() % 2 == 0 ? bitmap
                    : Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() & ~1, bitmap.getHeight(), true).copy(Bitmap.Config.RGB_565, false);
            FaceDetector.Face[] faces = new FaceDetector.Face[8];
            return new FaceDetector(rgb565.getWidth(), rgb565.getHeight(), faces.length).findFaces(rgb565, faces);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** 1 when exactly one face is in the picture, else 0. */
    public static int checkFaceFront(Bitmap bitmap, String modelDir, boolean useHwAccel) {
        return detectFace(bitmap, modelDir, useHwAccel) == 1 ? 1 : 0;
    }

    /** Whether a face the child effect can use is in the picture. */
    public static boolean detectFaceChild(Bitmap bitmap, String modelDir, boolean useHwAccel) {
        return detectFace(bitmap, modelDir, useHwAccel) > 0;
    }

    /** Number of faces the morph (or big-head) effect can use in the picture. */
    public static int processBitmap(Bitmap bitmap, String morphDir, boolean isBigHead) {
        return detectFace(bitmap, morphDir, false);
    }

    /**
     * The default layer of a text renderable (its text is a video path): the file decoded by
     * MediaCodec and drawn with its alpha from the right half, over the renderable's clip; null
     * when the file cannot be opened, so the caller tries the mode-one layer.
     */
    public static OfflineRender createDefaultRender(String path, boolean loop, int width, int height, TextRenderable renderable) {
        OfflineVideoRenderer render = new OfflineVideoRenderer(null);
        render.renderer = new AlphaVideoRenderer(0, Long.MAX_VALUE, true, null, 0);
        render.path = path;
        render.startOffset = renderable.lastRenderTime;
        render.trimEnd = renderable.maxTimestamp;
        render.loop = loop;
        return render.initData() ? render : null;
    }

    /** The same layer decoded by FFmpeg; null when FFmpeg is unavailable or cannot open the file. */
    public static OfflineRender createModeOneRender(String path, boolean loop, int width, int height, TextRenderable renderable) {
        if (!FfmpegLibrary.isAvailable()) {
            return null;
        }
        VideoFfmpegRender render = new VideoFfmpegRender(null);
        render.currrentRender = new AlphaVideoRenderer(0, Long.MAX_VALUE, true, null, 0);
        render.filePath = path;
        render.startClipTimeMicros = renderable.lastRenderTime;
        render.endClipTimeMicros = renderable.maxTimestamp;
        render.isLoopMode = loop;
        return render.initData() ? render : null;
    }
}
