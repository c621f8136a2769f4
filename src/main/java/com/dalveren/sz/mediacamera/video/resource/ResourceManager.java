/*
 * Holds one shared instance that lazily creates two resource engines and hands out one of them by
 * engineType: the value 2 selects the MMC helper, and any other value, including the default 1,
 * selects the ST helper.
 */
package com.dalveren.sz.mediacamera.video.resource;

import com.dalveren.sz.mediacamera.video.resource.mmc.MmcResourceHelper;
import com.dalveren.sz.mediacamera.video.resource.st.StResourceHelper;

public class ResourceManager {

    public static ResourceManager instance = new ResourceManager();
    public ResourceEngine stEngine;
    public ResourceEngine mmcEngine;

    public int engineType = 1;

    public ResourceEngine getEngine() {
        if (engineType == 2) {
            return getMmcEngine();
        }
        return getStEngine();
    }

    /**
     * Checks once without the lock and again inside it, so concurrent first calls create a single
     * helper.
     */
    public MmcResourceHelper getMmcEngine() {
        if (mmcEngine == null) {
            synchronized (ResourceManager.class) {
                if (mmcEngine == null) {
                    mmcEngine = new MmcResourceHelper();
                }
            }
        }
        return (MmcResourceHelper) mmcEngine;
    }

    public StResourceHelper getStEngine() {
        if (stEngine == null) {
            synchronized (ResourceManager.class) {
                if (stEngine == null) {
                    stEngine = new StResourceHelper();
                }
            }
        }
        return (StResourceHelper) stEngine;
    }
}
