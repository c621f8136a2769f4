/*
 * Carries a chat referral as four optional protobuf fields (a shop id, an item id, an order id and
 * an entry-point number) in a Wire message. Values are set on the nested Builder, which starts
 * empty or is seeded from an existing message, and build() copies them into the final fields.
 * equals and hashCode both use exactly these four fields, so equal messages hash alike, and the
 * hash is cached on the instance after first use.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatReferer extends Message {

    private static final long serialVersionUID = 0L;
    
    @ProtoField(tag = 1, type = Message.Datatype.INT64)
    public final Long shopid;
    
    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long itemid;
    
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long orderid;
    
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer entry_point;
    
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if (!(obj instanceof ChatReferer))
        {
            return false;
        }
        ChatReferer r = (ChatReferer) obj;
        // Fields are compared pairwise with the Message helper that treats two nulls as equal, so
        // an unset field only matches an unset field.
        return ((equals(this.shopid, r.shopid) && equals(this.itemid, r.itemid) && equals(this.orderid, r.orderid) && equals(this.entry_point, r.entry_point)));
    }

    @Override
    public int hashCode()
    {
        int i = this.hashCode;
        // A stored 0 means not yet computed, so a message whose hash really is 0, such as one with
        // every field null, recomputes it on each call and gets the same result.
        if (i == 0)
        {
            i = 0;
            // Each step multiplies by 37 and adds the field's hash, with null counting as 0: with
            // only shopid 5 set, the value goes 5, 185, 6845, 253265.
            i = (i *= 37) + ((shopid != null) ? shopid.hashCode() : 0);
            i = (i *= 37) + ((itemid != null) ? itemid.hashCode() : 0);
            i = (i *= 37) + ((orderid != null) ? orderid.hashCode() : 0);
            i = (i *= 37) + ((entry_point != null) ? entry_point.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public ChatReferer(Builder builder) {
        shopid = builder.shopid;
        itemid = builder.itemid;
        orderid = builder.orderid;
        entry_point = builder.entry_point;
        setBuilder(builder);
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatReferer>
    {

        public Long shopid;

        public Long itemid;

        public Long orderid;

        public Integer entry_point;

        public Builder()
        {
        }

        public Builder(ChatReferer message)
        {
            super(message);
            // A null message leaves every field null, the same as the no-argument constructor.
            if (message == null)
            {
                return;
            } else
            {
                shopid = message.shopid;
                itemid = message.itemid;
                orderid = message.orderid;
                entry_point = message.entry_point;
                return;
            }
        }

        public Builder entry_point(Integer entry_point)
        {
            this.entry_point = entry_point;
            return this;
        }

        public Builder itemid(Long itemid)
        {
            this.itemid = itemid;
            return this;
        }

        public Builder orderid(Long orderid)
        {
            this.orderid = orderid;
            return this;
        }

        public Builder shopid(Long shopid)
        {
            this.shopid = shopid;
            return this;
        }

        @Override
        public ChatReferer build()
        {
            return new ChatReferer(this);
        }

    }

}
