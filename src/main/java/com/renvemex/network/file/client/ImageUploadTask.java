/*
 * Holds one upload's bytes, splits them into fixed-size blocks, and builds each block as an
 * ImageUploadRequestPart while reporting progress to a TransferListener. Content comes either from
 * a byte array passed to the constructor or, for the path constructor, from loadFile. loadFile
 * must run before buildPart because it sets content and totalBlocks. buildPart stores one less
 * than the requested index in lastPartIndex, which the upload client uses to resume.
 */
package com.renvemex.network.file.client;

import com.renvemex.network.file.protocol.ImageUploadRequestPart;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.ByteString;

public class ImageUploadTask implements FileTask {
    public byte[] content = null;
    /**
     * Defaults to 4096; the path constructor replaces it only with a positive value.
     */
    public int chunkSize = 4096;
    public String filePath;
    public String requestId;
    public String token;
    public TransferListener callback;
    public String name;
    public int timeout;
    public int lastPartIndex;
    public int totalBlocks;

    public ImageUploadTask(String name, int timeout, String requestId, byte[] data, String token,
                           TransferListener callback) {
        this.content = data;
        // The count is rounded up. For example, 10000 bytes make 3 blocks of 4096, and an empty
        // array makes 0 blocks.
        this.totalBlocks = (int) Math.ceil((float) this.content.length / chunkSize);
        this.requestId = requestId;
        this.token = token;
        this.callback = callback;
        this.name = name;
        this.timeout = timeout;
        this.lastPartIndex = -1;
    }

    public ImageUploadTask(String name, int timeout, String requestId, String filePath, String token,
                           int chunkSize, TransferListener callback) {
        this.filePath = filePath;
        if (chunkSize > 0) {
            this.chunkSize = chunkSize;
        }
        this.requestId = requestId;
        this.token = token;
        this.callback = callback;
        this.name = name;
        this.timeout = timeout;

        this.lastPartIndex = -1;
    }

    @Override
    public int getType() {
        return 1;
    }

    public ImageUploadRequestPart buildPart(int partIndex) {
        this.lastPartIndex = partIndex - 1;
        int partOffset = chunkSize * partIndex;
        // past the last block: report completion instead of building a part
        if (partIndex >= this.totalBlocks) {
            // Progress is reported as (total, sent), matching TransferListener.onProgress.
            this.callback.onProgress(this.content.length, this.content.length);
            this.callback.onFinish();
            return null;
        }

        this.callback.onProgress(this.content.length, partOffset);
        // The last block takes the remainder. With 10000 bytes, part 2 starts at 8192 and is 1808
        // bytes long.
        int length = this.content.length >= partOffset + chunkSize ? chunkSize
                : this.content.length - partOffset;
        byte[] data = new byte[length];
        System.arraycopy(content, partOffset, data, 0, data.length);

        ImageUploadRequestPart.Builder ackBlockMessage = new ImageUploadRequestPart.Builder();
        ackBlockMessage.PartId(partIndex);
        ackBlockMessage.Content(ByteString.of(data));
        ackBlockMessage.RequestId(this.requestId);

        return ackBlockMessage.build();
    }

    public boolean loadFile() {
        // Returns false when content is already set or there is no path, so tasks built from a
        // byte array never read a file.
        if ((this.content != null) || (this.filePath == null)) {
            return false;
        }

        File inputFile = new File(filePath);
        if (!inputFile.exists()) {
            return false;
        }

        FileInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            in = new FileInputStream(inputFile);
            out = new ByteArrayOutputStream();
            byte[] tempBytes = new byte[4096];

            int bytesRead = 0;
            while ((bytesRead = in.read(tempBytes)) != -1) {
                out.write(tempBytes, 0, bytesRead);
            }
            this.content = out.toByteArray();
            // Uses the same round-up rule as the byte-array constructor.
            this.totalBlocks = (int) Math.ceil((float) this.content.length / chunkSize);

            in.close();
        } catch (IOException e) {
            // A read failure returns false and leaves content null.
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object object) {
        boolean ret = false;

        if (object instanceof ImageUploadTask) {
            ImageUploadTask other = (ImageUploadTask) object;
            // Equality uses name, timeout, callback and request id; content and path are not
            // compared.
            ret = other.name.equals(this.name) && other.timeout == this.timeout
                    && this.callback.equals(other.callback)
                    && this.requestId.equals(other.requestId);
        }

        return ret;
    }
}
