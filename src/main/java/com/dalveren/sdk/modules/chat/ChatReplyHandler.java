package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A handler that decides per message whether it can be replied to, and how the reply shows it. */
public interface ChatReplyHandler extends ReplyPreviewProvider {
    boolean canReply(Message message);
}
