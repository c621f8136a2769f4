/*
 * Sends a virtual-view event to one of three processor lists on NativeHomeEngineHelper, chosen by
 * id 0, 1 or 2. Id 0 also opens the view's action, and its result reports whether the view had an
 * action. Ids 1 and 2 always return true, and so does id 0 with a null event. Any other id throws
 * NullPointerException.
 */
package unnamed

import android.net.Uri
import com.dalveren.app.ui.home.native_home.comps.HomeCompsHelper
import com.dalveren.app.ui.home.native_home.engine.NativeHomeEngineHelper
import com.dalveren.leego.vaf.virtualview.event.EventData

class NativeHomeEventProcessor(private val id: Int, private val target: Any) :
    com.dalveren.leego.vaf.virtualview.event.IEventProcessor {

    override fun process(eventData: EventData?): Boolean {
        when (id) {
            0 -> if (eventData != null) {
                (target as NativeHomeEngineHelper).nativeProcessors.forEach {
                    it.process(eventData)
                }
            }
            1 -> if (eventData != null) {
                (target as NativeHomeEngineHelper).cellProcessors.forEach {
                    it.process(eventData)
                }
            }
            2 -> if (eventData != null) {
                (target as NativeHomeEngineHelper).dslProcessors.forEach {
                    it.process(eventData)
                }
            }
            else -> throw NullPointerException()
        }
        if (id == 0 && eventData != null) {
            // open the view's action unless its scheme is in the excluded list
            val action = eventData.mVB.action
            if (!action.isNullOrEmpty()) {
                val uri = Uri.parse(eventData.mVB.action)
                // An action whose scheme is in eventNames still returns true, but nothing is
                // opened. A null or empty action returns false.
                if (!NativeHomeEngineHelper.eventNames.contains(uri.scheme)) {
                    HomeCompsHelper.openUrl(eventData.mVB.action)
                }

                return true
            }
            return false
        }
        return true
    }
}
