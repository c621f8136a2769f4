package com.dalveren.spspdt.model;

import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;

/**
 * Represents a single event entry captured by the SDK.
 * <p>
 * This class holds event metadata like timestamps, tag, and success status.
 */
public class EventRecord {

    /**
     * success is derived, and only setFlags updates it, so it always mirrors the low bit of the
     * last flags set. Before that, flags are 0 and success is false.
     */
    private long timestamp;
    private String tag;
    private boolean success;
    private int flags;

    /**
     * FLAG_SET is applied as a bit mask, so other bits in the flags do not affect success.
     */
    public static final int FLAG_SET = 1;
    public static final int FLAG_CLEAR = 0;


    private String path;
    private String query;
    private long startTime;
    private long endTime;
    private String deviceModel;

    /**
     * Sets the timestamp of the event.
     *
     * @param value the event timestamp
     */
    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    /**
     * Checks if this event was successful.
     *
     * @return true if success, false otherwise
     */
    public boolean isSuccess() {
        return success;
    }

    /**
     * Sets the tag associated with this event.
     *
     * @param value the event tag
     */
    public void setTag(String value) {
        this.tag = value;
    }

    /**
     * Sets the query string of the event.
     *
     * @param value the event query
     */
    public void setQuery(String value) {
        this.query = value;
    }

    /**
     * Returns the device model of the event.
     *
     * @return the device model
     */
    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Returns the query string of the event.
     *
     * @return the event query
     */
    public String getQuery() {
        return query;
    }

    /**
     * Sets the end time of the event.
     *
     * @param value the event end time
     */
    public void setEndTime(long value) {
        this.endTime = value;
    }

    /**
     * Returns the tag associated with this event.
     *
     * @return the event tag
     */
    public String getTag() {
        return tag;
    }

    /**
     * Sets the device model of the event.
     *
     * @param value the device model
     */
    public void setDeviceModel(String value) {
        this.deviceModel = value;
    }

    /**
     * Sets the path of the event.
     *
     * @param value the event path
     */
    public void setPath(String value) {
        this.path = value;
    }

    /**
     * Returns the end time of the event.
     *
     * @return the event end time
     */
    public long getEndTime() {
        return endTime;
    }

    /**
     * Returns the path of the event.
     *
     * @return the event path
     */
    public String getPath() {
        return path;
    }

    /**
     * Sets the flags for the event; bit {@link #FLAG_SET} marks success.
     *
     * @param value the event flags
     */
    public void setFlags(int value) {
        this.flags = value;
        // For example, flags 3 gives success true and flags 2 gives false.
        this.success = (value & FLAG_SET) == FLAG_SET;
    }

    /**
     * Returns the start time of the event.
     *
     * @return the event start time
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Checks if this event was not successful and its timestamp ends with a fixed suffix.
     *
     * @return true if both conditions hold, false otherwise
     */
    public boolean matchesTimestampSuffix() {
        // The timestamp is checked in decimal text, so only its trailing digits matter.
        return !success && Long.toString(timestamp).endsWith(StringGuard.decrypt("5F5F5F", "oooO0OoOO"));
    }

    /**
     * Returns the timestamp of the event.
     *
     * @return the event timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the start time of the event.
     *
     * @param value the event start time
     */
    public void setStartTime(long value) {
        this.startTime = value;
    }

    /**
     * Returns the flags of the event.
     *
     * @return the event flags
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Converts the event record to a string representation.
     *
     * @return the string representation
     */
    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();

        // The output has eight comma-separated fields in fixed order: timestamp, path, query,
        // start time, model, duration, tag and failure marker.
        buffer.append(timestamp);
        buffer.append(',');

        if (!TextUtils.isEmpty(path)) {
            // Only paths with the given prefix are rewritten, and replace is literal and affects
            // every occurrence.
            buffer.append(path.startsWith(StringGuard.decrypt("53002241", "0oOoO0OoO")) ? path.replace(StringGuard.decrypt("0C5F0261", "o0oOOOo0o"), StringGuard.decrypt("62", "OOOoOO0oO")) : path);
        }
        buffer.append(',');

        if (!TextUtils.isEmpty(query)) {
            // replaceAll treats the given text as a regular expression, unlike the literal replace
            // used for path.
            buffer.append(query.replaceAll(StringGuard.decrypt("1C", "0oooOo000"), ""));
        }
        buffer.append(',');

        buffer.append(startTime);
        buffer.append(',');

        if (!TextUtils.isEmpty(deviceModel)) {
            buffer.append(deviceModel.replaceAll(StringGuard.decrypt("43", "o00o0o0Oo"), ""));
        }
        buffer.append(',');

        // The duration is relative to timestamp. For example, 1000 and 1250 give 250, and an unset
        // end time of 0 gives -1000.
        buffer.append(endTime - timestamp);
        buffer.append(',');

        // The tag is appended as is, so a null tag prints as "null".
        buffer.append(tag);
        buffer.append(',');

        // The marker is inverted: 1 means the event did not succeed.
        buffer.append(!success ? 1 : 0);

        return buffer.toString();
    }
}
