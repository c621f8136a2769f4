/*
 * Runnable with two actions chosen by id: 0 casts target to NativeHomeView and handles its pending
 * jump, 1 invokes target as a Kotlin Function0; any other id throws NullPointerException.
 */
package unnamed;

import com.dalveren.app.ui.home.native_home.NativeHomeView;

public final class HomeRunnable implements Runnable {
   public final Object target;
   // selects the action performed by run()
   public final int id;

   @Override
   public final void run() {
      switch (id) {
         case 0:
            ((NativeHomeView)this.target).handlePendingJump();
            return;
         case 1:
            ((kotlin.jvm.functions.Function0)this.target).invoke();
            return;
         default:
            throw null;
      }
   }

   public HomeRunnable(int i, Object target) {
      this.id = i;
      this.target = target;
   }
}
