/*
 * Runnable that switches the home view's tab icon: id 0 to the active icon request, id 1 to the
 * normal one, after which it clears the isScrollingToRNCutline flag. Without a tab icon handler,
 * both skip the switch.
 */
package unnamed;

import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.native_home.NativeHomeView;

public final class NativeHomeTabRunnable implements Runnable {
   public final Object homeView;
   // selects the action performed by run()
   public final int id;

   @Override
   public final void run() {
      switch (id) {
         case 0:
            TabIconHandler tabIconHandler = ((NativeHomeView)this.homeView).getTabIconHandler();
            if (tabIconHandler != null) {
               tabIconHandler.switchTabIcon(((NativeHomeView)this.homeView).activeTabIconRequest);
               return;
            }
            return;
         case 1:
            TabIconHandler tabIconHandler2 = ((NativeHomeView)this.homeView).getTabIconHandler();
            if (tabIconHandler2 != null) {
               tabIconHandler2.switchTabIcon(((NativeHomeView)this.homeView).normalTabIconRequest);
            }
            ((NativeHomeView)this.homeView).isScrollingToRNCutline = false;
            return;
         default:
            throw null;
      }
   }

   public NativeHomeTabRunnable(int i, Object homeView) {
      this.id = i;
      this.homeView = homeView;
   }
}
