/*
 * Single shared manager that fetches a signed list of log-upload configs, then zips and uploads
 * the matching log files for each config in turn. fetchConfigList sends the request with an
 * UploadListener bound to this manager. ParseConfigTask, given that listener and the response
 * JSON, fills configList and calls zipAndUpload for the config at configIndex. zipAndUpload hands
 * the zip to the ChunkedUploader, whose finish callback either starts the next config or resets
 * the index and deletes the zip. fileManager and continuedTransmitter are only set once InitTask
 * has run on an IO thread, so zipAndUpload depends on that task having finished.
 */
package com.dalveren.sz.loguploader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.filemanager.FileManager;
import com.dalveren.sz.chatbotbase.ChatBaseUtils;
import com.dalveren.shopeexlog.config.XlogConfig;
import com.dalveren.shopeexlog.config.XlogLogger;
import com.dalveren.sz.loguploader.net.HttpClientHolder;
import com.dalveren.sz.loguploader.net.LogConfigRequest;
import com.dalveren.sz.loguploader.net.UploadCallback;
import com.dalveren.sz.loguploader.net.UploadConfigCallback;
import com.dalveren.sz.loguploader.net.continuedtransmission.ChunkInitTask;
import com.dalveren.sz.loguploader.net.continuedtransmission.ChunkedUploader;
import com.dalveren.sz.loguploader.net.continuedtransmission.DeleteConfigCallback;
import com.dalveren.sz.loguploader.net.continuedtransmission.UploadBean;
import com.dalveren.sz.loguploader.utils.SignUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LogUploadManager {

    /**
     * Log tag shared with ParseConfigTask; fetchConfigList writes the same "i" as a literal.
     */
    public static final String TAG = "i";

    /**
     * Configs accepted by ParseConfigTask, uploaded one after another in list order; configIndex
     * points at the one in progress and goes back to 0 after the last.
     */
    public List<UploadConfigParam.Data.Configs> configList = new ArrayList<>();
    public int configIndex;
    public ChunkedUploader continuedTransmitter;
    public FileManager fileManager;
    public HttpClientHolder netClient;

    /**
     * Path of the zip built by the last zipAndUpload call, or the empty string when no log file
     * fell in its time range.
     */
    public String uploadLogPath;
    public ChunkedUploader.UploadListener uploadResultListener;
    /**
     * Signing values of the latest fetchConfigList request; each call replaces all three.
     */
    public String timestamp;
    public String nonce;
    public String signature;

    /**
     * Holder class, so the manager is created when the holder is first initialized, which
     * getInstance triggers.
     */
    public static class SingletonHolder {

        public static LogUploadManager instance = new LogUploadManager();
    }

    /**
     * Takes seconds since the epoch and multiplies them to milliseconds, e.g. 90 becomes a Date at
     * 90000 ms, then formats in the default time zone; the text is used as the start and end
     * bounds for FileManager.getLogFiles.
     */
    public final String formatTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ENGLISH);
        Date date = new Date(time * 1000L);
        return format.format(date);
    }

    public static LogUploadManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Installs the given OkHttpClient into netClient, then builds a signed config-list request and
     * sends it asynchronously; because userPhone is always null here, nothing is sent unless a
     * user id is set.
     */
    public void fetchConfigList(LogConfigRequest configRequest, OkHttpClient okHttpClient) {
        Context context = UploaderGlobals.appContext;
        this.netClient.client = okHttpClient;
        String appBundleId = context.getPackageName();
        String uid = UploaderGlobals.userId;
        String userPhone = (String) null;
        XlogLogger.info("i", "appBundleId :" + appBundleId + " ,uid :" + uid + ", userPhone :" + userPhone);
        if (TextUtils.isEmpty(uid) && TextUtils.isEmpty(userPhone)) {
            XlogLogger.warn("i", "error  and return cause uid and userPhone is empty");
        } else {
            // The five parameters are sorted into a query string and signed with the app key;
            // signature is added to the map only after signing, so it is not part of the signed
            // text but is sent in the URL with the others.
            this.nonce = SignUtils.generateNonce(20);
            this.timestamp = ChatBaseUtils.getUnixTimeSeconds();
            Map<String, String> tmp = new HashMap();
            tmp.put("app_bundle_id", appBundleId);
            tmp.put("user_id", uid);
            tmp.put("access_key", ChatBaseUtils.getBackupAppKey());
            tmp.put("timestamp", this.timestamp);
            tmp.put("nonstr", this.nonce);
            String sortedQuery = ChatBaseUtils.buildSortedQuery(tmp);
            this.signature = SignUtils.sign(sortedQuery, ChatBaseUtils.getAppKey());
            tmp.put("signature", this.signature);
            // The final URL is the base from AppUtils.getLogUploadKey() plus the path, with all
            // six parameters appended as a query.
            String reallyRequestUrl = ChatBaseUtils.appendQueryParams(AppUtils.getLogUploadKey() + "app/get_log_config_list", tmp);
            XlogLogger.info("i", "reallyRequestUrl = " + reallyRequestUrl);

            HttpClientHolder holder = this.netClient;
            // params is created empty here, so the GET branch below is the one taken.
            Map<String, Object> params = new HashMap<>();
            UploadListener callback = new UploadListener();
            Request request;
            // a non-empty parameter map is sent as a JSON body, otherwise a plain GET is made
            if (params.size() > 0) {
                Iterator<Map.Entry<String, Object>> iterator = params.entrySet().iterator();
                JSONObject object = new JSONObject();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    try {
                        object.put(entry.getKey(), entry.getValue());
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
                request = new Request.Builder().url(reallyRequestUrl).post(body).build();
            } else {
                request = new Request.Builder().get().url(reallyRequestUrl).build();
            }
            // Enqueue returns at once; the response goes to UploadConfigCallback together with a
            // new UploadListener bound to this manager.
            holder.getClient().newCall(request).enqueue(new UploadConfigCallback(holder, callback));
        }
    }

    /**
     * Collects log files from the main log directory and every extra path within the config's time
     * window, and zips them into Log.zip in the main directory. The zip then goes to
     * continuedTransmitter, or an empty upload is reported when no file matched.
     */
    public final void zipAndUpload(UploadConfigParam.Data.Configs mConfigs) {

        String startTime = this.formatTime(mConfigs.getStartTime());
        String endTime = this.formatTime(mConfigs.getEndTime());
        XlogConfig instance = XlogConfig.XlogConfigHolder.instance;
        String mLogPath = instance.logPath;
        String prefixName = instance.logNamePrefix;
        String logZipPath = mLogPath + "/Log.zip";
        XlogLogger.debug(TAG, "logZipFilePath " + logZipPath);
        // Any zip left from an earlier config is deleted first, so when no file matches, no zip is
        // left on disk.
        this.fileManager.deleteFile(logZipPath);
        List<File> tempFile = this.fileManager.getLogFiles(mLogPath, startTime, endTime, prefixName);
        // A null result counts as no files, so the extra paths can still be added.
        if (tempFile == null) {
            tempFile = new ArrayList<>();
        }

        // add extra files
        List<String> extraPaths = UploaderGlobals.extraLogPaths;
        // Extra paths are filtered by the same time window and name prefix as the main directory.
        for (int i = 0; i < extraPaths.size(); i++) {
            List<File> extraFiles = this.fileManager.getLogFiles(extraPaths.get(i), startTime, endTime, prefixName);
            if (extraFiles != null && extraFiles.size() > 0) {
                tempFile.addAll(extraFiles);
            }
        }

        if (!tempFile.isEmpty()) {
            File file = new File(logZipPath);
            // Entry names already written; zip entry names must be unique, so clashes between
            // files from different directories get a prefix.
            HashSet set = new HashSet(tempFile.size());
            byte[] buffer = new byte[1024];
            try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(file))) {
                int index = 0;
                while (index < tempFile.size()) {
                    try (FileInputStream zipIn = new FileInputStream((File) tempFile.get(index))) {
                        String currentFileName = ((File) tempFile.get(index)).getName();
                        int indexIncreaseValue = index;
                        // prefix duplicate entry names until they are unique
                        while (set.add(currentFileName) == false) {
                            currentFileName = (indexIncreaseValue += 100) + "_" + tempFile.get(index).getName();
                        }
                        zipOut.putNextEntry(new ZipEntry(currentFileName));
                        int len;
                        while (true) {
                            // read returns -1 at end of file, which ends the copy for this entry.
                            if ((len = zipIn.read(buffer)) <= 0) {
                                break;
                            }
                            zipOut.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        // Errors on a single file are ignored: that file is left out or cut short,
                        // and the loop goes on with the next one.
                        e.toString();
                    } finally {
                        // closeEntry runs even after an error, so the next putNextEntry starts a
                        // fresh entry.
                        zipOut.closeEntry();
                    }
                    index++;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            this.uploadLogPath = logZipPath;
        } else {
            this.uploadLogPath = "";
        }

        XlogLogger.debug(TAG, "configId :" + mConfigs.getConfigId() + ",mUploadLogPath = " + this.uploadLogPath);
        ChunkedUploader transmitter = this.continuedTransmitter;
        String filePath = this.uploadLogPath;
        int configId = mConfigs.getConfigId();
        // filePath and configId are set before either branch, so both the empty report and the
        // chunked upload carry this config's id.
        transmitter.filePath = filePath;
        transmitter.configId = configId;
        // With no file, an UploadBean with upload id -1 and an empty url is posted to
        // app/upload_log_info. It is signed like fetchConfigList but only over access_key,
        // timestamp and nonstr, and DeleteConfigCallback handles the reply.
        if (TextUtils.isEmpty(filePath)) {
            UploadBean b = new UploadBean();
            b.setConfigId(transmitter.configId);
            b.setUploadId(-1);
            b.setUrl("");
            RequestBody body = RequestBody.create(ChunkedUploader.jsonType, new Gson().toJson(b));
            String tempNonce = SignUtils.generateNonce(20);
            String tempTimestamp = ChatBaseUtils.getUnixTimeSeconds();
            Map<String, String> param = new HashMap();
            param.put("access_key", ChatBaseUtils.getBackupAppKey());
            param.put("timestamp", tempTimestamp);
            param.put("nonstr", tempNonce);
            String signatureUrl = ChatBaseUtils.buildSortedQuery(param);
            String signature = SignUtils.sign(signatureUrl, ChatBaseUtils.getAppKey());
            XlogLogger.debug(ChunkedUploader.TAG, "delete signatureUrl =" + signatureUrl + ",signature =" + signature);
            param.put("signature", signature);
            String requestUrl = ChatBaseUtils.appendQueryParams(AppUtils.getLogUploadKey() + "app/upload_log_info", param);
            Request request = (new Request.Builder()).url(requestUrl).post(body).build();
            transmitter.httpClient.getClient().newCall(request).enqueue(new DeleteConfigCallback(transmitter));
            XlogLogger.debug(ChunkedUploader.TAG, "doUpload return cause filePath is empty");
        } else {
            XlogLogger.debug(ChunkedUploader.TAG, "doUpload ");
            // chunkIndex is reset before ChunkInitTask runs on an IO thread, so no chunk position
            // carries over from the previous config.
            transmitter.chunkIndex = 0;
            ChatBaseUtils.runOnIoThread(new ChunkInitTask(transmitter));
        }

    }

    /**
     * Private, so only SingletonHolder creates the manager; netClient and the finish listener
     * exist at once, while fileManager and continuedTransmitter stay null until InitTask runs.
     */
    private LogUploadManager() {
        this.netClient = new HttpClientHolder();
        this.configIndex = 0;
        this.uploadResultListener = new ChunkedUploader.UploadListener() {
            public void onFinish(String filePath) {
                LogUploadManager mUploader = LogUploadManager.this;
                // e.g. with three configs, finishing index 0 starts index 1 and finishing 1 starts
                // 2. Finishing 2 resets the index to 0 and deletes the zip at filePath.
                ++mUploader.configIndex;
                if (LogUploadManager.this.configIndex < LogUploadManager.this.configList.size()) {
                    LogUploadManager.this.zipAndUpload((UploadConfigParam.Data.Configs) LogUploadManager.this.configList.get(LogUploadManager.this.configIndex));
                } else {
                    LogUploadManager.this.configIndex = 0;
                    if (!TextUtils.isEmpty(filePath)) {
                        LogUploadManager.this.fileManager.deleteFile(filePath);
                    }

                }
            }
        };
        ChatBaseUtils.runOnIoThread(new InitTask(this));
    }

    /**
     * Callback of the log config list request.
     */
    public class UploadListener implements UploadCallback {

        /**
         * Links the callback back to the manager, so ParseConfigTask can reach configList,
         * configIndex and zipAndUpload.
         */
        public final LogUploadManager uploader = LogUploadManager.this;
    }
}
