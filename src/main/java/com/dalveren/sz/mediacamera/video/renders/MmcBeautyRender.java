/*
 * Drives a native beauty and effect engine as one render stage: it feeds camera pixels to the
 * engine for detection and renders through it into a framebuffer texture. Setup has two steps.
 * initEngine loads the library and creates the handle manager once effect resources exist, and
 * setupEngine creates and configures the handle from the first frame, then sets engineReady.
 * Beauty values and magic packages requested before that are held in pendingCommands and
 * pendingMagic, and removeFrame replays them once the engine is ready. release tears the engine
 * down but keeps the last magic and the recorded beauty values, so later frames rebuild the engine
 * and restore them.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.dalveren.spmgaar.SPMGAbilitys;
import com.dalveren.spmgaar.SPMGGeneralCallback;
import com.dalveren.spmgaar.SPMGHandleManager;
import com.dalveren.spmgaar.SPMGLogCallback;
import com.dalveren.spmgaar.SPMGParameter;
import com.dalveren.sz.mediacamera.apis.internal.FeatureEventDispatcher;
import com.dalveren.sz.mediacamera.contracts.ResourceCallback;
import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.callback.MediaSourceHolder;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediacamera.video.resource.mmc.MmcResource;
import com.dalveren.sz.mediacamera.video.resource.mmc.MmcResourceHelper;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.videorecorder.mediasdk.FramebufferTexture;
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo;
import com.dalveren.videorecorder.videoengine.renderable.SSZTextRenderAbleInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MmcBeautyRender extends ResourceCallback implements RenderTarget {

    public final FeatureEventDispatcher listener;
    public SPMGHandleManager engineHandle = null;
    /**
     * Set only at the end of setupEngine and cleared by release and onFailed; every engine call
     * outside setup is guarded by it.
     */
    public volatile boolean engineReady = false;
    /**
     * Direct buffer in native byte order that receives each frame's pixels in addFrame; it is
     * replaced whenever its capacity differs from the pixel array length.
     */
    public ByteBuffer frameBuffer;
    public final Context context;
    /**
     * Static, so the native library load is attempted only until it first succeeds in the process.
     */
    public static volatile boolean libLoaded;
    /**
     * Single-slot array reused for every updateParameter call; it holds beautyParam.
     */
    public SPMGParameter[] paramArray = new SPMGParameter[1];
    /**
     * Set when a magic package loads, so the next setMode starts recording with pattern 1 even for
     * a non-zero segment; setMode clears it.
     */
    public boolean magicChanged = false;
    /**
     * Beauty commands received while the engine is not ready, at most one per command type; null
     * after removeFrame has drained it.
     */
    public List<RenderCommand> pendingCommands;
    public SPMGAbilitys magicAbilitys;
    /**
     * The last magic requested while the engine was not ready, or the one active at release;
     * removeFrame applies it once the engine is ready.
     */
    public SSZRenderAbleInfo pendingMagic;
    /**
     * Magic package currently loaded in the engine; unloadCurrentMagic clears it.
     */
    public SSZTextRenderAbleInfo currentMagic;
    public MediaSourceHolder beautyCallback;
    public SPMGParameter beautyParam;
    public int renderMode;
    /**
     * True once the base beauty package is loaded into the current handle; release resets it so a
     * rebuilt handle loads it again.
     */
    public boolean beautyMagicLoaded;
    // resume beauty item
    public boolean resumeBeauty = false;
    // use in resume beauty
    public Map<Integer, Float> beautyValueMap = new HashMap<>();

    /**
     * initEngine may return without a handle manager while effect resources still need
     * downloading; onSucc calls it again later.
     */
    public MmcBeautyRender(Context context, FeatureEventDispatcher listener, int renderMode) {
        this.renderMode = renderMode;
        this.listener = listener;
        this.context = context;
        beautyCallback = new MediaSourceHolder(context, listener);
        initEngine();
    }


    /**
     * Instance field initializers run before the constructor body, so this forwarder already
     * exists when the constructor calls initEngine; setupEngine registers it with each new handle.
     */
    public final SPMGGeneralCallback generalCallback = new SpmgCallbackForwarder(this);

    @Override
    public void setParam(int paramName, Object param) {
        // Command 1 carries a magic package. Command 2 carries a beauty RenderCommand and applies
        // only in render mode 0. Command 4 reloads the current magic by unloading and loading its
        // path again. Commands 1 and 2 also depend on the feature toggle checks.
        if (paramName == 1 && FeatureToggle2.isFeatureOff08()) {
            applyMagicCommand(param);
        } else if (paramName == 2 && renderMode == 0 && param != null && param instanceof RenderCommand  && FeatureToggle2.isFeatureOff07()) {
            applyBeautyCommand((RenderCommand) param);
        } else if (paramName == 4) {
            if (currentMagic != null && engineHandle != null && engineReady) {
                engineHandle.unloadMagic(currentMagic.text);
                engineHandle.loadMagic(currentMagic.text);
            }
        }
    }

    @Override
    public void setMode(int segment) {
        if (engineHandle != null && engineReady) {
            int recordPattern = 1;
            // Pattern 1 is used for segment 0 or after a magic change since the last call,
            // otherwise pattern 2; for example, segment 3 with no magic change begins pattern 2.
            if (segment == 0 || magicChanged) {
                recordPattern = 1;
            } else {
                recordPattern = 2;
            }

            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " SSZMMCBeautyFilterRender onStartRecord recordPatten = " + recordPattern + " segment = " + segment + " hasChangeMagic = " + magicChanged);
            engineHandle.beginRecord(recordPattern);
            magicChanged = false;
        }
    }

    @Override
    public void addFrame(RenderFrame frame) {
        // Setup waits for a frame because setupEngine needs its dimensions; a failed setup leaves
        // engineReady false and is retried on the next frame.
        if (!engineReady) {
            setupEngine(frame);
        }
        if (engineReady) {
            // When the pixel count is unchanged the buffer is reused: rewind restores position 0,
            // and the earlier flip left the limit at full capacity, so the put fits.
            if (frameBuffer == null || frameBuffer.capacity() != frame.pixels.length) {
                frameBuffer = ByteBuffer.allocateDirect(frame.pixels.length).order(ByteOrder.nativeOrder());
                frameBuffer.clear();
            } else {
                frameBuffer.rewind();
            }
            frameBuffer.put(frame.pixels);
            // flip sets the limit to the bytes just written and the position to zero, so the
            // engine reads exactly one frame.
            frameBuffer.flip();
            // The width is also passed as the stride; facing 0 or 2 selects 5 for the last
            // argument, and any other facing selects 3.
            engineHandle.commitDetectionWithBuffer(frameBuffer, frame.source.width, frame.source.height, 9,
                    frame.source.width, frame.source.facing == 0 || frame.source.facing == 2 ? 5 : 3);

            // After release, the first frame on the rebuilt engine replays every recorded beauty
            // value. The flag is cleared first, so the replay runs only once even when the map is
            // empty.
            if (resumeBeauty) {
                MediaUtils.logDebug("SSZMMCBeautyFilterRender", " onByteBufferFrame mInitMMCEngine resumeBeautyItem ");
                resumeBeauty = false;
                // resume current beauty
                if (beautyValueMap == null || beautyValueMap.isEmpty()) {
                    MediaUtils.logDebug("SSZMMCBeautyFilterRender", " resumeBeautyItem beautyItemValRecordMap null or empty return");
                    return;
                }
                // applyBeautyCommand puts the same keys back into beautyValueMap during this loop;
                // that only replaces values and adds no entries.
                for (Map.Entry<Integer, Float> entry : beautyValueMap.entrySet()) {
                    applyBeautyCommand(new RenderCommand(entry.getKey(), entry.getValue()));
                }
            }

        }
    }

    public final void applyBeautyCommand(RenderCommand cmd) {
        if (engineReady) {
            // The base beauty package is loaded once per handle, and only when the resource helper
            // reports the engine usable; otherwise the flag stays false and the next command tries
            // again.
            if (!beautyMagicLoaded) {
                if (ResourceManager.instance.getMmcEngine().canUseEngine()) {
                    String beautyPath = ResourceManager.instance.getMmcEngine().getBeautyPath();
                    MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeCustomCommand 设置基础美颜包路径 path = " + beautyPath);
                    engineHandle.loadMagic(beautyPath);
                    beautyMagicLoaded = true;
                }
            }
            if (beautyParam == null) {
                beautyParam = new SPMGParameter(0.0F);
            }

            int item = cmd.type;
            float val = cmd.value;
            beautyParam.setValue(val);
            // Command types 1 to 10 map to engine parameter keys. Any other type leaves the key
            // empty, so the command is logged and dropped without being recorded or reported.
            String key = "";
            switch (item) {
                case 3:
                    key = "EFFECT_BEAUTY_TONE_CLEAR";
                    break;
                case 2:
                    key = "EFFECT_BEAUTY_WHITTEN";
                    break;
                case 1:
                    key = "EFFECT_BEAUTY_FACE_SMOOTH";
                    break;
                case 4:
                    key = "EFFECT_BEAUTY_RESHAPE_SHRINK_FACE";
                    break;
                case 5:
                    key = "EFFECT_BEAUTY_RESHAPE_ENLARGE_EYE";
                    break;
                case 6:
                    key = "EFFECT_BEAUTY_RESHAPE_SMALL_HEAD";
                    break;
                case 7:
                    key = "EFFECT_BEAUTY_RESHAPE_NOSE";
                    break;
                case 8:
                    key = "EFFECT_BEAUTY_RESHAPE_MOUTH";
                    break;
                case 9:
                    key = "EFFECT_BEAUTY_RESHAPE_EYEBROW_SLANTED";
                    break;
                case 10:
                    key = "EFFECT_BEAUTY_RESHAPE_EYEBROW_THICKNESS";
                    break;
                default:
                    break;
            }
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeCustomCommand beauty key =  " + key);
            if (TextUtils.isEmpty(key)) {
                MediaUtils.logWarning("SSZMMCBeautyFilterRender", " exeCustomCommand beauty unkonwn mmc beauty key");
                return;
            }
            beautyParam.setKey(key);
            paramArray[0] = beautyParam;
            int result = engineHandle.updateParameter(paramArray);
            // The value is recorded whatever updateParameter returns, so it is replayed after a
            // release; listeners get event 3 with the type and whether the result was 0.
            beautyValueMap.put(item, val);
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeCustomCommand beauty set item key = " + key + " val = " + val + " set mmc beauty result = " + result);
            if (listener != null) {
                Pair<Integer, Boolean> data = new Pair<>(item, result == 0);
                listener.sendFeatureEvent(3, data);
            }

        } else {
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeCustomCommand set beauty add to pending list");
            // An earlier queued command of the same type is removed, so only the newest value per
            // type survives and it moves to the end of the queue. Breaking right after the remove
            // ends the loop before the iterator is used again.
            if (pendingCommands != null) {
                for (RenderCommand command : pendingCommands) {
                    if (command.type == cmd.type) {
                        pendingCommands.remove(command);
                        break;
                    }
                }
                pendingCommands.add(cmd);
                return;
            }
            pendingCommands = new ArrayList<>();
            pendingCommands.add(cmd);
        }
    }

    public final void applyMagicCommand(Object magicParam) {
        // A null param unloads the current magic and also drops any pending one, so nothing is
        // restored when the engine becomes ready.
        if (magicParam == null) {
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeMagicCommand param = null");
            unloadCurrentMagic();
            pendingMagic = null;
            return;
        }
        if (magicParam instanceof SSZRenderAbleInfo) {
            SSZRenderAbleInfo renderAbleInfo = (SSZRenderAbleInfo) magicParam;
            // Only render type 16 is treated as a text magic package; any other render info, or
            // any other param type, falls through to unloading the current magic.
            if (renderAbleInfo.renderType == 16) {
                SSZTextRenderAbleInfo textRenderAbleInfo = (SSZTextRenderAbleInfo) renderAbleInfo;
                if (textRenderAbleInfo.isValid()) {
                    if (engineReady) {
                        // The old magic is unloaded, with its abilities disabled, before the new
                        // path loads, and magicChanged marks the change for the next setMode.
                        unloadCurrentMagic();
                        int ret = engineHandle.loadMagic(textRenderAbleInfo.text);
                        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " loadMagic load magic ret = " + ret + " magic path = " + textRenderAbleInfo.text);
                        // 启用动态组件以及美妆组件
                        applyMagicAbilitys(textRenderAbleInfo, true);
                        magicChanged = true;
                        currentMagic = textRenderAbleInfo;
                    } else {
                        // If resources are already present, initEngine is tried now. Either way
                        // the magic becomes pending, replacing any earlier pending one.
                        boolean needDownload = ResourceManager.instance.getMmcEngine().downloadEffectResIfNot(this);
                        if (!needDownload) {
                            initEngine();
                        }
                        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " 保存pendingMagic path = " + textRenderAbleInfo.text);
                        pendingMagic = textRenderAbleInfo;
                    }
                    return;
                } else {
                    // An invalid text leaves the current magic loaded and any pending magic
                    // unchanged.
                    MediaUtils.logWarning("SSZMMCBeautyFilterRender", " exeMagicCommand magic path empty! unload currentMagic");
                    return;
                }
            }
        }
        unloadCurrentMagic();
    }

    /**
     * Needs engineHandle to be set; both callers reach this only while engineReady is true.
     */
    public final void applyMagicAbilitys(SSZTextRenderAbleInfo ssztextRenderAbleInfo, boolean isStart) {
        if (magicAbilitys == null) {
            magicAbilitys = new SPMGAbilitys();
        }
        // Fills the reused magicAbilitys object with the package's abilities; nothing is sent or
        // enabled when the count is 0.
        int ret = engineHandle.getMagicAbilitys(ssztextRenderAbleInfo.text, magicAbilitys);
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeMagicCommand get magic abilitys ret = " + ret);
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exeMagicCommand get magic abilitys size = " + magicAbilitys.count);
        if (magicAbilitys != null && magicAbilitys.count > 0) {
            if (listener != null) {
                if (isStart) {
                    listener.sendFeatureEvent(4, magicAbilitys);
                } else {
                    listener.sendFeatureEvent(5, magicAbilitys);
                }

            }
            //magic abilitys 启用更新
            engineHandle.enabledMagicAbilitys(ResourceManager.instance.getMmcEngine().getBeautyPath(), magicAbilitys, !isStart ? true : false);
        }
    }

    public final void unloadCurrentMagic() {
        // When the engine is not ready this does nothing and currentMagic is kept; abilities are
        // disabled before the package is unloaded.
        if (currentMagic != null && currentMagic.isValid() && engineReady) {
            applyMagicAbilitys(currentMagic, false);
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " reset magic path = " + currentMagic.text);
            engineHandle.unloadMagic(currentMagic.text);
            currentMagic = null;
        }
    }

    @Override
    public void removeFrame(RenderFrame frame) {
        // As in addFrame, setup is attempted here, so whichever of the two methods runs first on a
        // not-ready engine tries it.
        if (!engineReady) {
            setupEngine(frame);
        }
        if (engineReady) {
            // run beauty commands queued before the engine was ready
            if (pendingCommands != null && pendingCommands.size() > 0) {
                for (RenderCommand pendingCommand : pendingCommands) {
                    MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exePendingBeautyCommand item type = " + pendingCommand.type + " value = " + pendingCommand.value);
                    // Queued commands go back through setParam, so the render mode and toggle
                    // checks still apply; with the engine ready, applyBeautyCommand applies them
                    // instead of queuing.
                    setParam(2, pendingCommand);
                }
                pendingCommands.clear();
            }
            // Nulling the list means a later not-ready period starts a fresh queue.
            pendingCommands = null;
            if (pendingMagic != null) {
                // Applied before rendering so a magic saved at release is reloaded into the
                // rebuilt handle; with the engine ready, applyMagicCommand loads it directly.
                applyMagicCommand(pendingMagic);
                pendingMagic = null;
                MediaUtils.logDebug("SSZMMCBeautyFilterRender", " exePendingMagicCommand pendingMagic = null");
            }

            // The engine renders into a texture obtained from the frame's syncLock between
            // beginRender and restoreState, and recycle's return value replaces frame.frameWidth
            // for later stages.
            FramebufferTexture framebufferTexture = frame.syncLock.obtain(frame.frameHeight,
                    frame.orientation, frame.frameWidth);
            framebufferTexture.beginRender();
            engineHandle.commitRenderWithTexture(frame.frameWidth, frame.frameHeight, frame.orientation,
                    3, 0);
            // doRender gets the current wall-clock time in milliseconds, and SyncDetect runs after
            // the render.
            engineHandle.doRender(System.currentTimeMillis());
            framebufferTexture.restoreState();
            frame.frameWidth = frame.syncLock.recycle(framebufferTexture);
            engineHandle.SyncDetect();
        }
    }

    /**
     * Synchronized because the constructor, setupEngine, applyMagicCommand and onSucc all reach
     * it. It returns with no change while resources still need downloading or once a manager
     * exists, so repeated calls create at most one manager; setupEngine creates the native handle
     * later.
     */
    public final synchronized void initEngine() {
        //提前初始化，不依赖renderMode
        boolean needDownload = ResourceManager.instance.getMmcEngine().downloadEffectResIfNot(this);
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " mmc render init needDownload = " + needDownload);
        if (needDownload || engineReady || engineHandle != null) {
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " mmc effect need download model");
            return;
        }

        if (!libLoaded) {
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " SSZMMCBeautyFilterRender init load library");
            // Throwable is caught because a failed native library load raises an Error; the load
            // then only logs, libLoaded stays false and the method returns without a manager.
            try {
                SPMGHandleManager.loadLibrary();
                libLoaded = true;
            } catch (Throwable t) {
                MediaUtils.logDebug("SSZMMCBeautyFilterRender", " load mmc so error" + t.getMessage());
            }
            if (!libLoaded) {
                MediaUtils.logDebug("SSZMMCBeautyFilterRender", " load mmc so error return----");
                return;
            }
        }
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " mmc render spmg start-----");
        SPMGHandleManager.start(1);
        engineHandle = new SPMGHandleManager(context);
    }

    public final void setupEngine(RenderFrame frame) {
        if (engineHandle != null) {
            // A non-zero result returns with engineReady still false, so the next frame calls
            // createHandle again.
            int ret = engineHandle.createHandle();
            if (ret != 0) {
                MediaUtils.logWarning("SSZMMCBeautyFilterRender", " initMMCEngine createHandle failed");
                return;
            }
            // 本地模型目录 /mmc_effect_sdk/model
            String modelPath = "";
            // The model directory is the cached MMC resource path followed by
            // mmc_effect_sdk/model: root R gives R/mmc_effect_sdk/model, and a null root leaves
            // the path starting with the separator.
            String modelsRoot = ((MmcResource) FunctionManager.INSTANCE.getFunction(SSZFunctionID.CAMERA_MMC))
                    .getResource().getCachedPath();
            modelPath += (modelsRoot == null ? "" : modelsRoot) + File.separator + "mmc_effect_sdk" + File.separator + "model";
            MediaUtils.logDebug("SSZMmcResourceHelper", " mmc getModelPath  = " + modelPath);
            // 设备信息
            String deviceInfo = String.format("{\"AlgoResRoot\":\"%s\"}", modelPath);
            MediaUtils.logDebug("SSZMmcResourceHelper", " getDeviceInfoStr deviceInfo = " + deviceInfo);

            engineHandle.setDeviceinfo(deviceInfo);
            engineHandle.initHandle();

            // Lower performance levels get a larger limit: a level of 280 or less gives 50, 480 or
            // more gives 30, and anything between gives 40, so 350 gives 40.
            int cacheLimit = 30;
            int perf = CpuUtils.getPerformanceLevel(DynamicSoManager.appContext);
            if (perf <= 280) {
                cacheLimit = 50;
            } else if (perf >= 480) {
                cacheLimit = 30;
            } else {
                cacheLimit = 40;
            }
            engineHandle.setCacheSizeLimit(cacheLimit);//单位ms
            engineHandle.resize(0, 0, frame.frameHeight, frame.orientation);
            engineHandle.resume();
            // Native log levels 1 to 4 map to debug, info, warning and error; any other level is
            // logged as debug.
            SPMGHandleManager.setLogCallback(new SPMGLogCallback() {
                @Override
                public void OnLogCallback(int level, String tag) {
                    if (level == 2) {
                        MediaUtils.logInfo("SSZMMCBeautyFilterRender", tag);
                    } else if (level == 3) {
                        MediaUtils.logWarning("SSZMMCBeautyFilterRender", tag);
                    } else if (level == 4) {
                        MediaUtils.logError("SSZMMCBeautyFilterRender", tag, null);
                    } else if (level == 1) {
                        MediaUtils.logDebug("SSZMMCBeautyFilterRender", tag);
                    } else {
                        MediaUtils.logDebug("SSZMMCBeautyFilterRender", tag);
                    }
                }
            });
            // 回调实例注册
            engineHandle.setGeneralCallback(generalCallback);
            // addFrame replaces this buffer when its capacity differs from the incoming pixel
            // array length.
            frameBuffer = ByteBuffer.allocateDirect(frame.frameHeight * frame.orientation * 4);
            // Set last, so the engine counts as ready only after every setup step above has run.
            engineReady = true;
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " mmc render init mmc engine finish");
        } else {
            // Without a manager, initEngine is retried once per release cycle; even when that
            // succeeds, this call leaves engineReady false and the next frame takes the branch
            // above.
            if (!initRetried) {
                initEngine();
                initRetried = true;
            }
        }
    }

    public boolean initRetried = false;

    @Override
    public void flush() {
        if (engineHandle != null && engineReady) {
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " SSZMMCBeautyFilterRender onStopRecord");
            // Ends the recording that setMode began.
            engineHandle.endRecord();
        }
    }

    @Override
    public void release() {
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " SSZMMCBeautyFilterRender release");
        MmcResourceHelper mmcResourceHelper = ResourceManager.instance.getMmcEngine();
        if (mmcResourceHelper.effectCallbacks.contains(this)) {
            mmcResourceHelper.effectCallbacks.remove(this);
        }
        if (engineHandle != null) {
            // The base beauty package is unloaded before the handle is deinitialized and the
            // native manager closed.
            String beautyPath = ResourceManager.instance.getMmcEngine().getBeautyPath();
            if (!TextUtils.isEmpty(beautyPath)) {
                engineHandle.unloadMagic(beautyPath);
            }
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " releaseMMC deinitHandle----");
            engineHandle.deinitHandle();
            MediaUtils.logDebug("SSZMMCBeautyFilterRender", " releaseMMC close mmc----");
            SPMGHandleManager.close();
        }
        // Clearing engineHandle and initRetried lets later frames run initEngine and setupEngine
        // again. Copying currentMagic to pendingMagic and setting resumeBeauty make the rebuilt
        // engine reload the magic in removeFrame and replay beauty values in addFrame.
        engineReady = false;
        engineHandle = null;
        beautyMagicLoaded = false;
        // 记录上一次的美妆 resume
        if (currentMagic != null) {
            pendingMagic = currentMagic;
        }
        // resume beauty item param
        resumeBeauty = true;
        initRetried = false;
    }

    @Override
    public void onFailed(int errCode) {
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " mmcBeautyFilterRender onFailed------");
        // A resource failure only clears engineReady, so the next frame calls setupEngine again
        // with the existing manager.
        engineReady = false;
    }

    @Override
    public void onSucc() {
        MediaUtils.logDebug("SSZMMCBeautyFilterRender", " mmcBeautyFilterRender onSucc------");
        // With resources available, initEngine creates the manager, and setupEngine finishes setup
        // on the next frame.
        initEngine();
    }
}
