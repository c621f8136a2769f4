package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message: the resource of one media SDK download report (event 10052), as DownloadTracker
 * writes it: resource id, CDN vendor, url, md5 and file type. Gson fills it from that JSON.
 */
public final class MediaSDKResDownloadDetail extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String res_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer cdn_vendor;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String download_url;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String res_md5;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String file_type;

    public MediaSDKResDownloadDetail(String res_id, Integer cdn_vendor, String download_url, String res_md5,
                                     String file_type) {
        this.res_id = res_id;
        this.cdn_vendor = cdn_vendor;
        this.download_url = download_url;
        this.res_md5 = res_md5;
        this.file_type = file_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MediaSDKResDownloadDetail)) return false;
        MediaSDKResDownloadDetail o = (MediaSDKResDownloadDetail) other;
        return equals(res_id, o.res_id) && equals(cdn_vendor, o.cdn_vendor)
                && equals(download_url, o.download_url) && equals(res_md5, o.res_md5)
                && equals(file_type, o.file_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = res_id != null ? res_id.hashCode() : 0;
            result = result * 37 + (cdn_vendor != null ? cdn_vendor.hashCode() : 0);
            result = result * 37 + (download_url != null ? download_url.hashCode() : 0);
            result = result * 37 + (res_md5 != null ? res_md5.hashCode() : 0);
            result = result * 37 + (file_type != null ? file_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
}
