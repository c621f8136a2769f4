package com.velviria.player.log;

/**
 * A log sink of the MMC player, one method a level.
 */
public interface MMCLogInterface {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void flush(boolean isSync);
}
