/*
 * Event processor that forwards virtual view clicks (CLICK_PROCESSOR, id 1) or long clicks
 * (LONG_CLICK_PROCESSOR, id 0) to the JavaScript thread. Each event is copied into a new
 * EventData, wrapped in a one-element list inside a JsEvent named by the event kind, and
 * dispatched with runOnJsThread; process returns true for both ids.
 */
package unnamed;

import com.dalveren.app.js.DispatchEventTask;
import com.dalveren.app.js.JsBridge;
import com.dalveren.app.js.event.JsEvent;
import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

import java.util.ArrayList;

public final class VirtualViewEventProcessor implements IEventProcessor {
   public static final VirtualViewEventProcessor CLICK_PROCESSOR = new VirtualViewEventProcessor(1);
   public static final VirtualViewEventProcessor LONG_CLICK_PROCESSOR = new VirtualViewEventProcessor(0);
   // 0 forwards long clicks, 1 forwards clicks
   public final int id;

   @Override
   public final boolean process(EventData eventData) {
      switch (id) {
         case 0:
            // The copy keeps context, binding, view and motion event but is a separate object, so
            // the JS thread never receives the caller's instance.
            EventData eventData2 = new EventData(eventData.mContext, eventData.mVB, eventData.mView, eventData.mMotionEvent);
            ArrayList arrayList = new ArrayList<>();
            arrayList.add(eventData2);
            JsEvent event = new JsEvent("VirtualViewLongClick", "", arrayList);
            JsBridge.INSTANCE.runOnJsThread(new DispatchEventTask(event));
            return true;
         case 1:
            EventData eventData3 = new EventData(eventData.mContext, eventData.mVB, eventData.mView, eventData.mMotionEvent);
            ArrayList arrayList2 = new ArrayList<>();
            arrayList2.add(eventData3);
            JsEvent eventVar = new JsEvent("VirtualViewClick", "", arrayList2);
            JsBridge.INSTANCE.runOnJsThread(new DispatchEventTask(eventVar));
            return true;
         default:
            throw null;
      }
   }

   public VirtualViewEventProcessor(int i) {
      this.id = i;
   }
}
