/*
 * Runnable that applies one page-configuration message to a web page activity, with the action
 * chosen by id: 0 stores a config message on the activity's page view and notifies its config
 * listener, 1 serializes a navbar message to JSON and rebuilds the action bar from it. Both fields
 * are cast on run, so message and webPage must have the types the chosen id expects.
 */
package unnamed;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.web2.WebPageActivity;
import com.dalveren.app.web2.WebPageBaseView;
import com.dalveren.web.sdk.bridge.internal.BridgeJson;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest;

import java.util.Objects;

public final class ConfigurePageRunnable implements Runnable {
   // selects the action performed by run()
   public final int id;
   public final Object message;
   public final Object webPage;

   @Override
   public final void run() {
      switch (id) {
         case 0:
            BaseActivity2 baseActivity2 = (WebPageActivity)this.webPage;
            ConfigurePageRequest.ConfigMessage configMessage = (ConfigurePageRequest.ConfigMessage)this.message;
            // The page view may be null, in which case the config message is dropped rather than
            // stored.
            WebPageBaseView webPageBaseView = ((WebPageActivity)baseActivity2).webPageView;
            if (webPageBaseView != null) {
               webPageBaseView.configMessage = configMessage;
               webPageBaseView.configListener.onConfig(configMessage);
               return;
            }
            return;
         case 1:
            BaseActivity2 webPageActivity = (WebPageActivity)this.webPage;
            String json = BridgeJson.serializer.toJson((ConfigurePageRequest.NavbarMessage)this.message);
            Objects.requireNonNull(webPageActivity);
            ActionBar.ActionBarBuilder actionBarBuilder = new ActionBar.ActionBarBuilder();
            actionBarBuilder.setType(1);
            actionBarBuilder.style = 0;
            actionBarBuilder.setNavbarConfig(json);
            webPageActivity.actionBar.apply(actionBarBuilder);
            return;
         default:
            // Any id other than 0 or 1 throws NullPointerException.
            throw null;
      }
   }

   public ConfigurePageRunnable(int i, Object message, Object webPage) {
      this.id = i;
      this.message = message;
      this.webPage = webPage;
   }
}
