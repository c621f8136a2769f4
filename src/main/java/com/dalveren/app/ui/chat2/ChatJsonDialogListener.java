/*
 * Turns text typed into a dialog into an extended chat message. The text must be a JSON object
 * with an integer "type" and an object "data". The type selects a registered item whose parser
 * turns "data" into the payload, which is sent together with the presenter's seller id, pending
 * intention and source.
 */
package com.dalveren.app.ui.chat2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.ui.dialog.TextInputCallback;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.internal.ChatRegister;

public class ChatJsonDialogListener implements TextInputCallback {

    public final ChatConversationPresenter chatController;

    public ChatJsonDialogListener(ChatConversationPresenter chatController) {
        this.chatController = chatController;
    }

    @Override
    public void onTextConfirmed(String text) {
        // Every failure lands in the catch, shows the toast and sends nothing. This covers text
        // that is not a JSON object, a missing or wrongly typed field, a type with no registered
        // item (the null lookup is then dereferenced) and a parser error. For example,
        // {"type":5,"data":{}} uses the parser registered for type 5.
        try {
            JsonObject jsonObject = JsonParser.parseString(text).getAsJsonObject();
            int extType = jsonObject.get("type").getAsInt();
            ChatRegister.ChatRegisterItem chatRegisterItem = ChatModule.getInstance().chatRegister.get(extType);
            chatController.getSendExtendedInteractor().send(0,
                                       chatController.getSellerId(),
                                       chatController.getPendingIntention(),
                                       extType,
                                       chatRegisterItem.parser.parse(jsonObject.get("data").getAsJsonObject()),
                                       chatController.getSource());
        } catch (Exception e) {
            ToastManager.instance.showIconToast("Wrong Format!!", null);
        }
    }

    @Override
    public void onCancel() {

    }
}
