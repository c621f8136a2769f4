/*
 * Click listener for an FAQ entry in a chat cell that publishes a ChatFaqItem through the cell's
 * faqItemClickEvent payload. Id 0 derives a type code from the entry's data, 2002 for a category
 * choice and 2004 for a type choice, and sends nothing for any other data; id 1 always sends code
 * 2006.
 */
package unnamed;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventBusPayload;
import com.dalveren.app.data.viewmodel.ChatFaqItem;
import com.dalveren.app.data.viewmodel.chat.ChatNewFaqMessage;
import com.dalveren.app.ui.chat.cell.ChatDefaultCell;
import com.dalveren.protocol.shop.ChatMsgFaqCategoryChoice;
import com.dalveren.protocol.shop.ChatMsgFaqTypeChoice;
import com.squareup.wire.Message;

public final class FaqClickListener implements View.OnClickListener {
   public final Object chatCell;
   public final Object faqReply;
   public final Object entry;
   public final Object chatMessage;
   // selects the action performed by onClick()
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            Message data = ((ChatNewFaqMessage.ChatFaqEntry)this.entry).getData();
            // i stays 0 when the data is neither choice type, and the i != 0 check below then
            // returns without sending anything.
            int i = 0;
            if (data instanceof ChatMsgFaqCategoryChoice) {
               i = 2002;
            } else if (data instanceof ChatMsgFaqTypeChoice) {
               i = 2004;
            }
            if (i != 0) {
               EventBusPayload e = ((ChatDefaultCell)this.chatCell).getEventBus().getUiEvents().faqItemClickEvent;
               // faqItemClickEvent is one payload object reused for each send; its data is replaced
               // just before sending.
               e.data = new ChatFaqItem(((ChatNewFaqMessage.ChatFaqEntry)this.entry).getData(), i, ((ChatNewFaqMessage)this.chatMessage).getFaqInfo());
               e.send();
               return;
            }
            return;
         case 1:
            EventBusPayload e2 = ((ChatDefaultCell)this.chatCell).getEventBus().getUiEvents().faqItemClickEvent;
            e2.data = new ChatFaqItem(((ChatNewFaqMessage.ChatFaqEntry)this.entry).getData(), 2006, ((ChatNewFaqMessage)this.chatMessage).getFaqInfo());
            e2.send();
            return;
         default:
            throw null;
      }
   }

   /**
    * Argument order differs from field order: entry comes second and chatCell third.
    */
   public FaqClickListener(int i, Object entry, Object chatCell, Object faqReply, Object chatMessage) {
      this.id = i;
      this.entry = entry;
      this.chatCell = chatCell;
      this.faqReply = faqReply;
      this.chatMessage = chatMessage;
   }
}
