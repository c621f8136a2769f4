/*
 * Plain value holder for a playback error: a type and a message, optionally with a cause type and
 * cause message, all printed by toString. It does not extend Throwable, so it is passed around
 * rather than thrown; TimeoutTask hands one to the reporter.
 */
package com.dalveren.sz.mmsplayer.player.common;

public class PlaybackException {

    public final int errorType;
    public String errorMessage;
    public int causeType;
    public String causeMessage;

    public PlaybackException(int errorType,
            String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public PlaybackException(int errorType,
            String errorMessage, int causeType, String causeMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.causeType = causeType;
        this.causeMessage = causeMessage;
    }

    @Override
    public String toString() {
        return "PlaybackException{" + "type=" + errorType + ", msg='" + errorMessage + '\'' + ", causeType=" + causeType + ", causeMsg='" + causeMessage + '\'' + '}';
    }
}
