// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout sa_to_buyer_chat_view_layout (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.sa_to_buyer_chat_view_layout.view

import android.view.View
import com.dalveren.ar.R

val View.chatListView: com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView
    get() = findViewById<com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView>(R.id.chatListView)!!

val View.keyboardPanel: com.dalveren.app.ui.chat2.ResizableChatLayout
    get() = findViewById<com.dalveren.app.ui.chat2.ResizableChatLayout>(R.id.keyboardPanel)!!

val View.restartConvBtn: View
    get() = findViewById<View>(R.id.restartConvBtn)!!

val View.restartConvOverlayContainer: View
    get() = findViewById<View>(R.id.restartConvOverlayContainer)!!

val View.searchNavigationView: com.dalveren.app.ui.chat2.ChatSearchNavigationView
    get() = findViewById<com.dalveren.app.ui.chat2.ChatSearchNavigationView>(R.id.searchNavigationView)!!

val View.hintText: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.hintText)!!
