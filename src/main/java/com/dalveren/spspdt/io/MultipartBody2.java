/*
 * Writes a multipart form body to the stream held by RequestBody2. writeBody sends text fields
 * first, then each file under a part header that carries the encoded field name, the raw file name
 * and a MIME type looked up from that name. It ends with finish(), which closes the stream.
 * Progress is reported per file, with indexes counting from 0 in the iteration order of the files
 * map. getText builds a separate text form of the fields only, not the bytes that writeBody sends.
 */
package com.dalveren.spspdt.io;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.net.request.RequestParams;
import com.dalveren.spspdt.net.core.MimeTypes;
import com.dalveren.spspdt.http.connection.ProgressListener2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Set;

public class MultipartBody2 extends RequestBody2 {

    /**
     * May be null, meaning no progress callbacks; set by the three-argument constructor and
     * replaced by every writeTo call.
     */
    private ProgressListener2 listener = null;

    /**
     * Appends the raw key, a guarded separator, the URL-encoded value and a second guarded
     * separator for each field; getText later trims the final character.
     */
    private void appendHeaders(StringBuffer buffer) {
        Set<RequestParams.ParamKey> keys = params.getFields().keySet();
        IdentityHashMap<RequestParams.ParamKey, String> fields = params.getFields();
        for (RequestParams.ParamKey key : keys) {
            String k = urlEncode(key.getValue());
            String val = urlEncode(fields.get(key));
            buffer.append(key.getValue()).append(StringGuard.decrypt("72", "OoO0oo0oO")).append(val).append(StringGuard.decrypt("69", "O00oO0ooO"));
        }
    }

    public MultipartBody2(RequestParams params) {
        super(params, StringGuard.decrypt("1A64091D77", "O0O0O0OOo"));
    }

    public MultipartBody2( RequestParams params,  final String charset) {
        super(params, charset);

    }

    public MultipartBody2( RequestParams params,  final String charset,  ProgressListener2 listener) {
        super(params, charset);
        this.listener = listener;
    }

    /**
     * The files map is an IdentityHashMap, so two distinct ParamKey objects with the same name
     * yield two parts. The header goes out through writeBytes, which writes one byte per char,
     * unlike writeParams, which encodes with charset.
     */
    private void writeFiles() throws IOException {
        Set<RequestParams.ParamKey> keys = params.getFiles().keySet();
        IdentityHashMap<RequestParams.ParamKey, File> files = params.getFiles();
        int i = 0;
        for (RequestParams.ParamKey key : keys) {
            String k = urlEncode(key.getValue());
            File file = files.get(key);
            String filename = file.getName();
            String separator = StringGuard.decrypt("4265421D2C5F22612C2002025F211E273B3B3F4201553B3D45", "Ooo0O0OOO");
            String fileHeader = StringGuard.decrypt("2C00013B0A013B1D74061C1F201C063B595F01554F29001D221D540E1B0E744F012E5D55524D", "oooOooO00");
            String f1FileParamsTail = StringGuard.decrypt("4D0B4F2959230A212E0255526D", "o0oO0OoOO");
            String f1FileParamTail2 = StringGuard.decrypt("12", "0o0O0oOOO");
            String contentType = StringGuard.decrypt("73005E440A5E44623B491F550A4F", "0o00o00Oo");
            String mimeType = MimeTypes.getInstance().getMimeType(filename);
            StringBuilder sb = new StringBuilder()
                    .append(separator)
                    .append(fileHeader)
                    .append(k)
                    .append(f1FileParamsTail)
                    .append(filename)
                    .append(f1FileParamTail2).append("\r\n")
                    .append(contentType);
            // The blank line after the content type ends the part header; the raw file bytes
            // follow directly.
            sb.append(mimeType).append("\r\n\r\n");
            stream.writeBytes(sb.toString());
            writeFile(file, i);
            i++;
        }
    }

    /**
     * Reports 0 before reading, then the running total after each chunk of up to 10240 bytes; for
     * a 25000-byte file the callbacks are 0, 10240, 20480 and 25000, each with fileSize 25000
     * taken from File.length().
     */
    private void writeFile( File file, int index) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        long fileSize = file.length(), transfer = 0;
        long totalWrite = 0;
        notifyProgress(index, listener, transfer, fileSize);
        byte[] buffer = new byte[10240];
        int len = 0;
        try {
            while ((len = in.read(buffer)) != -1) {
                stream.write(buffer, 0, len);
                totalWrite += len;
                notifyProgress(index, listener, totalWrite, fileSize);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Collects every field part into one builder and encodes it with charset in a single write;
     * both keys and values are URL-encoded first.
     */
    private void writeParams() throws IOException {
        StringBuilder sb = new StringBuilder();
        Set<RequestParams.ParamKey> keys = params.getFields().keySet();
        IdentityHashMap<RequestParams.ParamKey, String> fields = params.getFields();
        for (RequestParams.ParamKey key : keys) {
            String k = urlEncode(key.getValue());
            String val = urlEncode(fields.get(key));
            String separator = StringGuard.decrypt("3D65421D2C00221E2C5F02025F214127443B404201553B6245", "0oo0OoO0O");
            String paramHeader = StringGuard.decrypt("2C00011B2A5E441D2B061C1F003C5944590001554F0920425D1D0B0E1B0E546F5E515D0A524D", "ooooO000o");
            String paramsTail = StringGuard.decrypt("4D", "o0OOO00o0");
            sb.append(separator)
                    .append(paramHeader)
                    .append(k)
                    .append(paramsTail)
                    .append("\r\n\r\n").append(val);
        }
        stream.write(sb.toString().getBytes(charset));
    }

    private void notifyProgress(int index,  ProgressListener2 listener,
                                long transfer, long fileSize) {
        if (listener != null) {
            listener.onProgress(index, transfer, fileSize);
        }
    }


    @Override
    public void writeTo(ProgressListener2 listener) throws IOException {
        this.listener = listener;
        writeBody();
    }

    /**
     * Fields are written before files. Because finish() closes the stream, a second call needs a
     * fresh stream set through setOutputStream.
     */
    @Override
    public void writeBody() throws IOException {
        if (params.getFields() != null && params.getFields().size() > 0) {
            writeParams();
        }
        if (params.getFiles() != null && params.getFiles().size() > 0) {
            writeFiles();
        }
        finish();
    }

    @Override
    public String getText() {
        StringBuffer buffer = new StringBuffer();
        appendHeaders(buffer);
        if (buffer.length() == 0) {
            return "";
        }
        // Drops the last character of the trailing separator appended after the final field; no
        // fields give an empty string.
        return buffer.substring(0, buffer.length() - 1);
    }
}
