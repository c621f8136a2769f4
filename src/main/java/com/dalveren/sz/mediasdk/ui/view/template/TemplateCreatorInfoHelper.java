package com.dalveren.sz.mediasdk.ui.view.template;

import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;

import java.util.HashMap;

/**
 * The template creators' info of the template tab, keyed by creator, as loaded from and stored
 * back to the media cache.
 */
public class TemplateCreatorInfoHelper {
    public static HashMap<String, SSZMediaCreatorInfoModel> infoMap;
}
