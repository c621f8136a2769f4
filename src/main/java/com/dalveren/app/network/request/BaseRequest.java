/*
 * Base for TCP requests: send() turns a request into a TcpFrame and hands it to NetworkManager,
 * along with the command name looked up in CommandCodes and the request id string. A subclass
 * either implements RequestCompat, giving a Wire message and a request type, or overrides
 * buildPacket to return a ready frame.
 */
package com.dalveren.app.network.request;

import com.renvemex.network.tcp.TcpFrame;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.app.util.CommandCodes;
import com.dalveren.arch.network.tcp.request.TcpRequest;
import com.squareup.wire.Message;

public abstract class BaseRequest extends TcpRequest {
	/**
	 * 初始化一个TcpRequest
	 */
	public BaseRequest() {
		super();
	}

    public BaseRequest(RequestId requestId) {
        super(requestId);
    }

	/**
	 * Final entry point that only delegates to send(), so a subclass's override of send() still
	 * runs.
	 */
	public final void execute() {
		this.send();
	}

    @Deprecated
	public TcpFrame buildPacket() {
    	return null;
	}

    /**
     * The RequestCompat path is checked first, and only that path passes the Message on. If
     * buildPacket returns null, as the default here does, nothing is sent.
     */
    public void send() {
        if (this instanceof RequestCompat) {
            RequestCompat RequestCompat = (RequestCompat)this;
            Message message = RequestCompat.buildMessage();
            int requestType = RequestCompat.getRequestType();
            TcpFrame frame = new TcpFrame(requestType, message.toByteArray());
            String commandName = CommandCodes.instance.getCommandName(requestType);
            NetworkManager.getInstance().send(frame, commandName, getId().getValueString(), message);
        } else {
            TcpFrame frame = buildPacket();
            if (frame != null) {
                String commandName = CommandCodes.instance.getCommandName(frame.command);
                NetworkManager.getInstance().send(frame, commandName, getId().getValueString(), null);
            }
        }
    }
}
