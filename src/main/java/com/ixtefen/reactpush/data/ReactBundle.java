package com.ixtefen.reactpush.data;

/**
 * One JavaScript bundle of a plugin: its name, the MD5 of the file and where to download it.
 */
public class ReactBundle {
    private final String name;
    private final String md5;
    private final String url;

    public ReactBundle(String name, String md5, String url) {
        this.name = name;
        this.md5 = md5;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name + "(" + md5 + ")";
    }
}
