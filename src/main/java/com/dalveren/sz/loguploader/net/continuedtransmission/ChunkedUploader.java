/*
 * Uploads a log file in 256 KB pieces so that an interrupted upload can resume. ChunkInitTask sets
 * the file, the chunk count and the saved progress, then calls uploadChunk. Each chunk is posted
 * as a multipart form. A response with code 0 advances chunkIndex, saves the index and upload id
 * to preferences, and then either sends the next chunk or, when the server reports finished, calls
 * finishUpload. Progress lives in the KEY_LAST_CHUNK and KEY_LAST_UPLOAD_ID preferences, which
 * ChunkInitTask reads and FinishUploadCallback resets.
 */
package com.dalveren.sz.loguploader.net.continuedtransmission;

import android.content.Context;

import com.google.gson.Gson;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.loguploader.PreferenceHelper;
import com.dalveren.sz.loguploader.UploaderParameter;
import com.dalveren.sz.loguploader.net.HttpClientHolder;
import com.dalveren.sz.loguploader.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ChunkedUploader {
    public static final String TAG = "b";
    public final HttpClientHolder httpClient;
    /**
     * Fixed once, from the clock at class load, and embedded in multipartType. It appears only in
     * the media type of the file part; the multipart body itself gets its boundary from
     * MultipartBody.Builder.
     */
    public static String boundary =
            "----------" + System.currentTimeMillis();
    public static final MediaType multipartType = MediaType
            .parse("multipart/form-data;boundary=" + boundary);
    public static final MediaType jsonType = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * Set by ChunkInitTask from filePath before uploadChunk opens it.
     */
    public File logFile;

    /**
     * configId and url are sent only by finishUpload; url comes from the response to the final
     * chunk.
     */
    public int configId;
    public String url;
    public final PreferenceHelper prefs;
    public int chunkCount;
    /**
     * Index of the next chunk to send. It advances only on a code 0 response and is saved as
     * KEY_LAST_CHUNK.
     */
    public int chunkIndex;
    /**
     * Stays 0 until the first chunk is accepted. After that it is taken from each accepted
     * response and sent with the next chunk.
     */
    public int uploadId = 0;
    /**
     * May be null; the callbacks then skip reporting onFinish.
     */
    public UploadListener listener;
    public String filePath;

    public ChunkedUploader(Context context, HttpClientHolder httpClient) {
        // Each construction replaces the static PreferenceHelper.instance with one for the
        // "UPLOADMANAGER_LOG_NAME" preferences; this uploader keeps that same instance in prefs.
        PreferenceHelper.instance = new PreferenceHelper(context,"UPLOADMANAGER_LOG_NAME");
        this.prefs = PreferenceHelper.instance;
        this.httpClient = httpClient;
    }

    /**
     * Tells the server the chunked upload is complete. It posts the config id, upload id and url
     * as JSON to the app/upload_log_info endpoint with a signed query, and FinishUploadCallback
     * handles the reply.
     */
    public static void finishUpload(final ChunkedUploader uploader) {

        UploadBean bean = new UploadBean();
        bean.setConfigId(uploader.configId);
        bean.setUploadId(uploader.uploadId);
        bean.setUrl(uploader.url);
        Gson gson = new Gson();

        String json = gson.toJson(bean);
        final RequestBody requestBody = RequestBody.create(jsonType, json);
        String nonce = SignUtils.generateNonce(20);
        String timestamp = ChatBaseUtils.getUnixTimeSeconds();

        Map<String, String> querys = new HashMap<>();
        querys.put("access_key", ChatBaseUtils.getBackupAppKey());
        querys.put("timestamp", timestamp);
        querys.put("nonstr", nonce);
        // The signature covers only the sorted access_key, timestamp and nonstr pairs; the
        // signature is added to the map after the string is signed.
        String signatureUrl = ChatBaseUtils.buildSortedQuery(querys);

        // Signed with getAppKey, while the access_key sent in the query is getBackupAppKey.
        String signature = SignUtils.sign(signatureUrl, ChatBaseUtils.getAppKey());

        XlogLogger.debug(TAG, "finishUpload signatureUrl =" + signatureUrl + ",signature =" + signature);

        querys.put("signature", signature);

        String newUrl = AppUtils.getLogUploadKey() + "app/upload_log_info";

        newUrl = ChatBaseUtils.appendQueryParams(newUrl, querys);
        Request req = new Request.Builder()
                .url(newUrl)
                .post(requestBody)
                .build();

        uploader.httpClient.getClient().newCall(req).enqueue(new FinishUploadCallback(uploader));
    }

    /**
     * Reads the chunk at offset chunk × 262144 and posts it. Example: with a 600000-byte file,
     * chunk 2 starts at offset 524288 and holds the last 75712 bytes. The reply either chains to
     * the next chunk or to finishUpload.
     */
    public final void uploadChunk(int chunk) {
        int maxChunkSize = 4 * 64 * 1024;

        long start = maxChunkSize * chunk;
        byte[] chunkBlock = null;
        RandomAccessFile file = null;

        try {
            file = new RandomAccessFile(logFile, "r");
            file.seek(start);

            long chunkLength;

            chunkLength = file.length() - start;

            byte[] temp;
            // The buffer holds the remaining bytes, capped at 256 KB, so only the last chunk can
            // be shorter.
            if (chunkLength >= maxChunkSize) {
                temp = ChatBaseUtils.allocateBytes((int) maxChunkSize);
            } else {
                temp = ChatBaseUtils.allocateBytes(
                        (int) chunkLength);
            }

            // A read may return fewer bytes than the buffer holds. A short read is copied into an
            // array of the exact length so the part carries no trailing zeros, and a -1 result
            // leaves chunkBlock null.
            int readLength = file.read(temp);
            if (readLength != -1) {
                if (readLength == maxChunkSize) {
                    chunkBlock = temp;
                } else {
                    chunkBlock = ChatBaseUtils.allocateBytes((int) readLength);
                    System.arraycopy(temp, 0, chunkBlock, 0, readLength);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }

        // A null block, from a failed open, seek or read, means nothing is sent and no callback
        // runs, so the chain stops here.
        if (chunkBlock == null) {
            return;
        }

        MultipartBody.Builder body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        body.addFormDataPart("file", "xlog.zip",
                RequestBody.create(multipartType, chunkBlock));

        String chunkIndex = String.valueOf(chunk);
        // part_index is the 0-based chunk number and part_number is the total chunk count, so they
        // run from 0 to chunkCount - 1 out of chunkCount.
        body.addFormDataPart("part_index", chunkIndex);

        String chunks = String.valueOf(chunkCount);
        body.addFormDataPart("part_number", chunks);
        body.addFormDataPart("upload_id", String.valueOf(uploadId));

        String nonce = SignUtils.generateNonce(20);
        String accessKey = "YOUR_ACCESS_KEY";

        String timestamp = ChatBaseUtils.getUnixTimeSeconds();

        Map<String, String> querys = new HashMap<>();
        querys.put("access_key", accessKey);
        querys.put("timestamp", timestamp);
        querys.put("nonstr", nonce);
        String signatureUrl = ChatBaseUtils.buildSortedQuery(querys);
        String secretKey = "YOUR_SECRET_KEY";
        String signature = SignUtils.sign(signatureUrl, secretKey);
        querys.put("signature", signature);

        String newUrl;
        UploaderParameter parameter = AppUtils.logUploader;
        // Without a logUploader parameter the host is empty and the request goes to a bare
        // "multipart_upload" path.
        String str = parameter != null ? parameter.uploadLogHost : "";
        newUrl = str + "multipart_upload";

        newUrl = ChatBaseUtils.appendQueryParams(newUrl, querys);
        Request req = new Request.Builder()
                .url(newUrl)
                .post(body.build())
                .build();

        // Runs on an OkHttp thread. The next chunk is sent from inside this callback, so only one
        // chunk request is in flight at a time.
        httpClient.getClient().newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure this chunk is saved as the resume point and no retry is
                // made here. KEY_LAST_UPLOAD_ID is not rewritten.
                prefs.preferences.edit().putInt("KEY_LAST_CHUNK", chunk).apply();
                XlogLogger.warn(TAG, "onFailure :" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                XlogLogger.debug(TAG, "startUpload onResponse " + response.isSuccessful() + ", code " + response.code());
                try {
                    if (response.isSuccessful()) {
                        String body;
                        if (response.body() != null) {
                            body = response.body().string();
                        } else {
                            // A missing body is parsed as an empty JSON object.
                            body = "{}";
                        }
                        XlogLogger.debug(TAG, "upload log onResponse success msg " + body);
                        Gson gson = new Gson();
                        UploadFileRsp tResponse = gson.fromJson(body, UploadFileRsp.class);
                        // code 0: chunk accepted; finish once the server reports completion, else send the next chunk
                        int code = tResponse.getCode();
                        if (code == 0) {
                            ChunkedUploader.this.chunkIndex++;
                            uploadId = tResponse.getData().uploadId; // uploadId 需要存起来
                            // Saved after the increment, so a resume starts at the next unsent
                            // chunk. Example: once chunk 0 is accepted, KEY_LAST_CHUNK becomes 1.
                            prefs.preferences.edit().putInt("KEY_LAST_CHUNK", ChunkedUploader.this.chunkIndex).apply();
                            prefs.preferences.edit().putInt("KEY_LAST_UPLOAD_ID", uploadId).apply();
                            XlogLogger.debug(TAG, "upload log onResponse success chunck = " + ChunkedUploader.this.chunkIndex + ",uploadID =" + uploadId);
                            if (tResponse.getData().finished) {
                                url = tResponse.getData().url;
                                finishUpload(ChunkedUploader.this);
                            } else {
                                uploadChunk(ChunkedUploader.this.chunkIndex);
                            }
                        } else {
                            // A non-zero code saves the current progress unchanged and ends the
                            // chain without sending another chunk.
                            prefs.preferences.edit().putInt("KEY_LAST_CHUNK", ChunkedUploader.this.chunkIndex).apply();
                            prefs.preferences.edit().putInt("KEY_LAST_UPLOAD_ID", uploadId).apply();
                            if (ChunkedUploader.this.listener != null) {
                                // This only null-checks the listener. No listener method is
                                // called on this path.
                                Objects.requireNonNull(ChunkedUploader.this.listener);
                            }
                        }
                    } else {
                        // A non-2xx status also saves the progress unchanged and stops the chain.
                        response.close();
                        prefs.preferences.edit().putInt("KEY_LAST_CHUNK", ChunkedUploader.this.chunkIndex).apply();
                        prefs.preferences.edit().putInt("KEY_LAST_UPLOAD_ID", uploadId).apply();
                        if (ChunkedUploader.this.listener != null) {
                            Objects.requireNonNull(ChunkedUploader.this.listener);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a response without data lands here; the exception is
                    // printed and the chain stops.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Told by the finish and delete callbacks that the config's upload is done.
     */
    public interface UploadListener {
        void onFinish(String filePath);
    }
}
