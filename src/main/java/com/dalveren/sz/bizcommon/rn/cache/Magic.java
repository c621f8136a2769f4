package com.dalveren.sz.bizcommon.rn.cache;

import java.io.Serializable;

/**
 * One magic effect of the list React Native passes to MediaSDKModule.passMagicList; Gson fills the
 * same snake_case keys as MediaSDKModule.MagicDetail.
 */
public class Magic implements Serializable {
    public String magic_id;
    public String magic_zip_md5;
    public String magic_zip_url;
    public String creator_id;
    public String magic_name;
    public int magic_type;
    public String magic_tab_id;
    public String magic_cover_url;
    public String music_id;
}
