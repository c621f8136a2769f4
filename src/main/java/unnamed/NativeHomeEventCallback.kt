package unnamed

import android.os.Handler
import android.os.Looper
import com.dalveren.app.js.presenter.wrappedpresenter.HideSimilarAction
import com.dalveren.app.js.presenter.wrappedpresenter.ShowSimilarAction
import com.dalveren.app.js.presenter.wrappedpresenter.WrappedPresenter
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeTracker
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.vaf.virtualview.event.EventData

/**
 * nativeHandleDDClick (id 0) and nativeHandleDDLongClick (id 1). A daily-discover click reaches
 * the presenter first as a JsEvent whose first parameter is the EventData; the JS side then calls
 * back here, and the view work runs on the main thread.
 */
class NativeHomeEventCallback(private val id: Int, private val presenter: WrappedPresenter) : ICallback {

    override fun call(args: Array<Any?>): Any? {
        // Nothing to act on when no virtual-view event came before the call.
        val eventData = presenter.lastEvent?.params?.firstOrNull() as? EventData ?: return null
        val action: (android.content.Context) -> Unit = when (id) {
            // A click while the similar overlay is shown only closes it; otherwise the item is
            // tracked and its link opened.
            0 -> if (presenter.overlayView != null) HideSimilarAction(presenter) else { _ ->
                eventData.mVB.ubtClickData?.also { NativeHomeTracker.trackClick(it) }
                HomeCompsHelper.openUrl(eventData.mVB.action)
            }
            // A long click shows the similar overlay of the pressed item.
            1 -> ShowSimilarAction(eventData, presenter)
            else -> throw NullPointerException()
        }
        Handler(Looper.getMainLooper()).post { action(eventData.mContext.context) }
        return null
    }
}
