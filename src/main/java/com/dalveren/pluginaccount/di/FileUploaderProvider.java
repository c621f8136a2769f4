/*
 * Looks up the UploadService registered in ServiceRouter each time get() runs and never returns
 * null.
 */
package com.dalveren.pluginaccount.di;

import com.dalveren.commonbase.network.upload.UploadService;
import com.dalveren.core.servicerouter.ServiceRouter;

import javax.inject.Provider;

public final class FileUploaderProvider implements Provider {
    public final PluginDependencies component;

    public FileUploaderProvider(final PluginDependencies component) {
        this.component = component;
    }

    @Override
    public Object get() {
        final UploadService fileUploader = ServiceRouter.INSTANCE.get(UploadService.class);
        // Unlike most providers here, a missing service raises IllegalArgumentException rather
        // than NullPointerException, so error handlers must expect that type.
        if (fileUploader == null) {
            throw new IllegalArgumentException("FileUploader not set");
        }
        return fileUploader;
    }

}
