/*
 * Decides whether a failed ApiCallTask attempt is sent again, based on the UploadException's type,
 * code and cause and on how many retries have already run.
 */
package com.dalveren.sz.common.ussupload.network;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;

import javax.net.ssl.SSLException;

import com.dalveren.sz.common.ussupload.exception.UploadException;

public class RetryPolicy {
    public int maxRetries = 2;

    public RetryPolicy(int maxRetryTimes) {
        this.maxRetries = maxRetryTimes;
    }

    public boolean shouldRetry(UploadException e, int retryCount) {
        try {
            // retryCount counts retries already made, so a limit of 2 allows three attempts in
            // total.
            if (retryCount >= maxRetries) {
                return false;
            }
            // Type 1 means a response arrived: 408 and codes of 500 and above are retried, except
            // 579. For example, 503 is retried while 404 and 579 are not.
            if (e.type == 1) {
                //网络层已成功
                return e.code == 408 || (e.code >= 500 && e.code != 579);
            } else if (e.code == 1017) {
                return false;
            }
            //客户端异常
            if (e.getCause() != null) {
                Exception exc = (Exception) e.getCause();
                if (exc instanceof InterruptedIOException && !(exc instanceof SocketTimeoutException)) {
                    //中断异常
                    return false;
                } else if (exc instanceof IllegalArgumentException) {
                    //url非法
                    return false;
                } else if (exc instanceof SSLException) {
                    //证书错误
                    return false;
                }
                e.toString();
                e.getCause().printStackTrace();
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
