package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;

import java.util.ArrayList;

/**
 * Set on a job by the SDK's user: loads the templates the template tab lists.
 */
public interface TemplateProvider {

    void loadTemplates(LoadCallback<ArrayList<SSZMediaTemplateModel>> callback);
}
