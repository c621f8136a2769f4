package com.dalveren.sdk.modules.chat;

import com.squareup.wire.Message;

/** A handler whose messages can be replied to, showing the returned preview in the reply. */
public interface ReplyPreviewProvider {
    ReplyPreview getReplyPreview(Message message);
}
