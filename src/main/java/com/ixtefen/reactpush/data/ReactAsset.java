/*
 * A mutable pair of file path and MD5 string. update overwrites both fields in place from another
 * asset, while the copy constructor makes a separate object.
 */
package com.ixtefen.reactpush.data;

public class ReactAsset {

    private String file;

    private String md5;

    public String getMd5() {
        return md5;
    }

    public String getPath() {
        return file;
    }

    public void update(ReactAsset reactAsset) {
        this.file = reactAsset.file;
        this.md5 = reactAsset.md5;
    }

    public ReactAsset(String file, String md5) {
        this.file = file;
        this.md5 = md5;
    }

    public ReactAsset(ReactAsset reactAsset) {
        this.file = reactAsset.file;
        this.md5 = reactAsset.md5;
    }
}
