package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the TierVariation protocol type.
 */
public final class TierVariation extends Message {

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NAME = "";
    public static final List<String> DEFAULT_OPTIONS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String name;

    @ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> options;

    private TierVariation(Builder builder) {
        this.name = builder.name;
        this.options = immutableCopyOf(builder.options);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof TierVariation)) return false;
        TierVariation o = (TierVariation) other;
        return equals(name, o.name)
                && equals(options, o.options);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (name != null ? name.hashCode() : 0);
            result = result * 37 + (options != null ? options.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<TierVariation> {

        public String name;
        public List<String> options;

        public Builder() {
        }

        public Builder(TierVariation message) {
            super(message);
            if (message == null) return;
            this.name = message.name;
            this.options = copyOf(message.options);
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder options(List<String> options) {
            this.options = checkForNulls(options);
            return this;
        }

        @Override
        public TierVariation build() {
            return new TierVariation(this);
        }
    }
}
