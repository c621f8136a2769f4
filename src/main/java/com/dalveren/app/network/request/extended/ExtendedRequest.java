/*
 * Sends subclass messages under one shared frame command, 0xFF, by putting the subclass's command
 * type and command id bytes in front of the serialized message. The frame then goes to
 * NetworkManager together with a readable name for that command id.
 */
package com.dalveren.app.network.request.extended;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.network.request.BaseRequest;
import com.dalveren.app.util.CommandCodes;
import com.squareup.wire.Message;

public abstract class ExtendedRequest extends BaseRequest implements RequestCompat  {

    public abstract int getCommandType();

    @Override
    public void send() {
        Message message = buildMessage();
        byte[] bodyData = message.toByteArray();
        // Body is prefixed with the command type and command id bytes
        byte[] data = new byte[bodyData.length + 2];
        // Each cast keeps only the low 8 bits, so a command type of 0x1A3 is written as 0xA3; type
        // and id must fit in one byte to arrive intact.
        data[0] = (byte) getCommandType();
        data[1] = (byte) getCommandId();
        for (int i = 0; i < bodyData.length; i++) {
            data[i + 2] = bodyData[i];
        }
        TcpFrame frame = new TcpFrame(0xFF, data);

        CommandCodes codes = CommandCodes.instance;
        int commandId = getCommandId();

        String cmdName = "Not supported!";
        // An id missing from extraCommandNames is labelled "Not supported!" but is still sent.
        String tmpCmdName = CommandCodes.extraCommandNames.get(commandId);
        if (tmpCmdName != null) {
            cmdName = tmpCmdName;
        }

        NetworkManager.getInstance().send(frame, cmdName, getId().getValueString(), message);
    }
}
