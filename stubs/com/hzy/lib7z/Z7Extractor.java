// Stand-in for AndroidP7zip (not served by any registry; the real one wraps native p7zip): extracts a .7z archive
// with Apache Commons Compress (org.apache.commons:commons-compress + org.tukaani:xz, served).
package com.hzy.lib7z;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

public final class Z7Extractor {
    public static final int RESULT_OK = 0;
    public static final int ERROR_NOT_FOUND = 1;
    public static final int ERROR_EXTRACT = 2;

    private Z7Extractor() {
    }

    /** Extracts every entry of the archive at filePath into outPath; returns 0 on success. */
    public static int extractFile(String filePath, String outPath, IExtractCallback callback) {
        File archive = new File(filePath);
        if (callback != null) callback.onStart();
        if (!archive.isFile()) {
            if (callback != null) callback.onError(ERROR_NOT_FOUND, "File not found: " + filePath);
            return ERROR_NOT_FOUND;
        }
        File out = new File(outPath);
        try (SevenZFile sevenZ = new SevenZFile(archive)) {
            int count = 0;
            for (SevenZArchiveEntry ignored : sevenZ.getEntries()) count++;
            if (callback != null) callback.onGetFileNum(count);
            String root = out.getCanonicalPath() + File.separator;
            byte[] buffer = new byte[64 * 1024];
            SevenZArchiveEntry entry;
            while ((entry = sevenZ.getNextEntry()) != null) {
                File target = new File(out, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (callback != null) callback.onProgress(entry.getName(), entry.getSize());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) parent.mkdirs();
                try (OutputStream os = new FileOutputStream(target)) {
                    int n;
                    while ((n = sevenZ.read(buffer)) > 0) os.write(buffer, 0, n);
                }
            }
        } catch (IOException | RuntimeException e) {
            if (callback != null) callback.onError(ERROR_EXTRACT, String.valueOf(e.getMessage()));
            return ERROR_EXTRACT;
        }
        if (callback != null) callback.onSucceed();
        return RESULT_OK;
    }
}
