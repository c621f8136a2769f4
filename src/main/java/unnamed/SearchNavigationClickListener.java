/*
 * Click listener for chat search navigation that moves the selected result forward (id 0) or
 * backward (id 1) in searchResultMsgIds. After a move, the listener receives the message ID at the
 * new index; in every case updateNavigationButtons runs last so the buttons reflect the current
 * index.
 */
package unnamed;

import android.view.View;

import com.dalveren.app.ui.chat2.ChatSearchNavigationView;

public final class SearchNavigationClickListener implements View.OnClickListener {
   public final Object view;
   // 0 moves to the next search result, 1 to the previous one
   public final int id;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0:
            // size is the last valid index, so moving forward needs searchIndex to be at least 0
            // and below it; e.g. with 3 results (last index 2), index 1 advances to 2, while index
            // 2 does not move.
            int size = ((ChatSearchNavigationView)this.view).searchResultMsgIds.size() - 1;
            int searchIndex = ((ChatSearchNavigationView)this.view).getSearchIndex();
            if (searchIndex < 0 || size <= searchIndex) {
               // At the end of the list, onNavigationCleared fires only when fewer IDs are loaded
               // than matchCount; otherwise the click changes nothing but the button update.
               if (((ChatSearchNavigationView)this.view).searchResultMsgIds.size() < ((ChatSearchNavigationView)this.view).matchCount) {
                  ChatSearchNavigationView.SearchNavigationListener searchNavigationListener = ((ChatSearchNavigationView)this.view).getSearchNavigationListener();
                  if (searchNavigationListener != null) {
                     searchNavigationListener.onNavigationCleared();
                  }
               }
            } else {
               ((ChatSearchNavigationView)this.view).setSearchIndex(((ChatSearchNavigationView)this.view).getSearchIndex() + 1);
               ChatSearchNavigationView.SearchNavigationListener searchNavigationListener2 = ((ChatSearchNavigationView)this.view).getSearchNavigationListener();
               if (searchNavigationListener2 != null) {
                  searchNavigationListener2.onSearchResultSelected(((Number)((ChatSearchNavigationView)this.view).searchResultMsgIds.get(((ChatSearchNavigationView)this.view).getSearchIndex())).longValue());
               }
            }
            ((ChatSearchNavigationView)this.view).updateNavigationButtons();
            return;
         case 1:
            int size2 = ((ChatSearchNavigationView)this.view).searchResultMsgIds.size();
            int searchIndex2 = ((ChatSearchNavigationView)this.view).getSearchIndex();
            // Moving back needs an index of at least 1 that is still inside the list, e.g. with 3
            // results index 1 goes to 0, while index 0 stays put.
            if (1 <= searchIndex2 && size2 > searchIndex2) {
               ((ChatSearchNavigationView)this.view).setSearchIndex(((ChatSearchNavigationView)this.view).getSearchIndex() - 1);
               ChatSearchNavigationView.SearchNavigationListener searchNavigationListener3 = ((ChatSearchNavigationView)this.view).getSearchNavigationListener();
               if (searchNavigationListener3 != null) {
                  searchNavigationListener3.onSearchResultSelected(((Number)((ChatSearchNavigationView)this.view).searchResultMsgIds.get(((ChatSearchNavigationView)this.view).getSearchIndex())).longValue());
               }
            }
            ((ChatSearchNavigationView)this.view).updateNavigationButtons();
            return;
         default:
            throw null;
      }
   }

   public SearchNavigationClickListener(int i, Object view) {
      this.id = i;
      this.view = view;
   }
}
