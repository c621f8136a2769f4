package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the AppInstallationStatus protocol type.
 */
public final class AppInstallationStatus extends Message {

    private static final long serialVersionUID = 0L;

    public static final List<Integer> DEFAULT_INSTALLED_CHANNELS = Collections.emptyList();
    public static final List<Integer> DEFAULT_NOT_INSTALLED_CHANNELS = Collections.emptyList();

    @ProtoField(tag = 1, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> installed_channels;

    @ProtoField(tag = 2, type = Datatype.INT32, label = Label.REPEATED)
    public final List<Integer> not_installed_channels;

    private AppInstallationStatus(Builder builder) {
        this.installed_channels = immutableCopyOf(builder.installed_channels);
        this.not_installed_channels = immutableCopyOf(builder.not_installed_channels);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AppInstallationStatus)) return false;
        AppInstallationStatus o = (AppInstallationStatus) other;
        return equals(installed_channels, o.installed_channels)
                && equals(not_installed_channels, o.not_installed_channels);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (installed_channels != null ? installed_channels.hashCode() : 1);
            result = result * 37 + (not_installed_channels != null ? not_installed_channels.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<AppInstallationStatus> {

        public List<Integer> installed_channels;
        public List<Integer> not_installed_channels;

        public Builder() {
        }

        public Builder(AppInstallationStatus message) {
            super(message);
            if (message == null) return;
            this.installed_channels = copyOf(message.installed_channels);
            this.not_installed_channels = copyOf(message.not_installed_channels);
        }

        public Builder installed_channels(List<Integer> installed_channels) {
            this.installed_channels = checkForNulls(installed_channels);
            return this;
        }

        public Builder not_installed_channels(List<Integer> not_installed_channels) {
            this.not_installed_channels = checkForNulls(not_installed_channels);
            return this;
        }

        @Override
        public AppInstallationStatus build() {
            return new AppInstallationStatus(this);
        }
    }
}
