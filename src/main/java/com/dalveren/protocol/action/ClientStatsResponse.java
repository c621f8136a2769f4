package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message of the ClientStatsResponse protocol type.
 */
public final class ClientStatsResponse extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_CLIENTID = "";
    public static final String DEFAULT_REQUESTID = "";

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String clientid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String requestid;

    private ClientStatsResponse(Builder builder) {
        this.clientid = builder.clientid;
        this.requestid = builder.requestid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientStatsResponse)) return false;
        ClientStatsResponse o = (ClientStatsResponse) other;
        return equals(clientid, o.clientid)
                && equals(requestid, o.requestid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (clientid != null ? clientid.hashCode() : 0);
            result = result * 37 + (requestid != null ? requestid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClientStatsResponse> {

        public String clientid;
        public String requestid;

        public Builder() {
        }

        public Builder(ClientStatsResponse message) {
            super(message);
            if (message == null) return;
            this.clientid = message.clientid;
            this.requestid = message.requestid;
        }

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        @Override
        public ClientStatsResponse build() {
            return new ClientStatsResponse(this);
        }
    }
}
