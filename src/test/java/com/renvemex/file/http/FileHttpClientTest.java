package com.renvemex.file.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.android.volley.Request;
import com.renvemex.file.common.FileCallback;
import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileHttpClientTest {
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/file", exchange -> {
            byte[] body = "file bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/empty", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Object[] download(String path) throws Exception {
        Object[] result = new Object[1];
        FileCallback callback = new FileCallback() {
            @Override
            public void onFinish(byte[] data, int byteLength) {
                result[0] = data;
            }

            @Override
            public void onError(int errorCode) {
                result[0] = errorCode;
            }
        };
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        FileHttpClient.DownloadCallback listener = new FileHttpClient.DownloadCallback(callback);
        new FileHttpClient().requestQueue.add(new FileDownloadRequest(Request.Method.GET, url, listener, listener));
        for (int i = 0; i < 500 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    @Test
    public void file_client_downloads_the_file_body() throws Exception {
        assertArrayEquals("file bytes".getBytes(StandardCharsets.UTF_8), (byte[]) download("/file")[0]);
    }

    @Test
    public void an_empty_body_or_a_missing_file_is_an_error() throws Exception {
        assertEquals(500, download("/empty")[0]);
        assertEquals(404, download("/missing")[0]);
    }
}
