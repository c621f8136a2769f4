package com.dalveren.leego.vaf.framework;

import android.app.Activity;
import android.content.Context;

import com.dalveren.leego.vaf.framework.cm.ContainerService;
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader;
import com.dalveren.leego.vaf.virtualview.core.BeanManager;
import com.dalveren.leego.vaf.virtualview.event.EventManager;
import com.dalveren.leego.vaf.virtualview.loader.StringLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * What the virtual views of one engine share: the android context they are built in, the string
 * loader of attribute ids, the event manager, the image loader and services registered by class.
 */
public class VafContext {

    private static final StringLoader sStringLoader = new StringLoader();

    protected Context mContext;
    protected Activity mCurActivity;
    protected final EventManager mEventManager = new EventManager();
    protected final ImageLoader mImageLoader = new ImageLoader();
    private final ConcurrentHashMap<Class<?>, Object> mServices = new ConcurrentHashMap<>();
    private final ContainerService mContainerService = new ContainerService(this);
    private final BeanManager mBeanManager = new BeanManager();
    private final ViewManager mViewManager = new ViewManager();

    public VafContext(Context context) {
        mContext = context;
        if (context instanceof Activity) {
            mCurActivity = (Activity) context;
        }
    }

    public final Context getContext() {
        return mContext;
    }

    public final Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    public final Context getActivityContext() {
        return mCurActivity != null ? mCurActivity : mContext;
    }

    /** The context native views are created with: the current activity when there is one. */
    public final Context forViewConstruction() {
        return getActivityContext();
    }

    public final Activity getCurActivity() {
        return mCurActivity;
    }

    public void setCurActivity(Activity activity) {
        mCurActivity = activity;
    }

    public final StringLoader getStringLoader() {
        return sStringLoader;
    }

    public final EventManager getEventManager() {
        return mEventManager;
    }

    public final ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public final void setImageLoaderAdapter(ImageLoader.IImageLoaderAdapter adapter) {
        mImageLoader.setImageLoaderAdapter(adapter);
    }

    public final ImageLoader.IImageLoaderAdapter getImageLoaderAdapter() {
        return mImageLoader.getImageLoaderAdapter();
    }

    /** Makes the container views of template types. */
    public final ContainerService getContainerService() {
        return mContainerService;
    }

    public final ViewManager getViewManager() {
        return mViewManager;
    }

    public final BeanManager getBeanManager() {
        return mBeanManager;
    }

    public <S> void registerService(Class<S> type, S service) {
        if (type != null && service != null) {
            mServices.put(type, service);
        }
    }

    public <S> S getService(Class<S> type) {
        return type.cast(mServices.get(type));
    }

    public void onDestroy() {
        mEventManager.destroy();
        mServices.clear();
        mCurActivity = null;
    }
}
