/*
 * Runnable that removes both stored template files for one tab index and template key.
 * TemplateStorage builds the path once with its flag true and once with it false.
 * TemplateFileUtils then deletes each path in that order, and nothing else is done.
 */
package com.dalveren.app.ui.home.native_home.template;

import com.dalveren.app.ui.home.native_home.template.utils.TemplateFileUtils;

public final class TemplateCacheWarmupTask implements Runnable {
    public final int tabIndex;
    public final String templateKey;
    @Override
    public final void run() {
        final TemplateStorage templateStorage = TemplateStorage.INSTANCE;
        final String absolutePath = templateStorage.buildTemplatePath(true, this.tabIndex, this.templateKey);
        final String absolutePath2 = templateStorage.buildTemplatePath(false, this.tabIndex, this.templateKey);
        final TemplateFileUtils templateFileUtils = TemplateFileUtils.INSTANCE;
        templateFileUtils.deleteFile(absolutePath);
        templateFileUtils.deleteFile(absolutePath2);
    }

    public TemplateCacheWarmupTask(int tabIndex, String templateKey) {
        this.tabIndex = tabIndex;
        this.templateKey = templateKey;
    }
}
