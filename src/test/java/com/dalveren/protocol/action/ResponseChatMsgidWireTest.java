package com.dalveren.protocol.action;

import static org.junit.Assert.assertEquals;

import com.dalveren.arch.network.ProtocolRegistry;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseChatMsgidWireTest {

    @Test
    public void a_chat_page_of_message_ids_arrives_whole_and_in_the_servers_order() throws Exception {
        byte[] frame = new ResponseChatMsgid.Builder()
                .errcode(0)
                .requestid("r1")
                .msgid(Arrays.asList(30L, 10L, 20L))
                .build()
                .toByteArray();

        // the chat message id processor reads the reply through the TCP protocol's Wire
        ResponseChatMsgid reply = ProtocolRegistry.wire.parseFrom(frame, ResponseChatMsgid.class);

        assertEquals(Arrays.asList(30L, 10L, 20L), reply.msgid);
        assertEquals("r1", reply.requestid);
    }
}
