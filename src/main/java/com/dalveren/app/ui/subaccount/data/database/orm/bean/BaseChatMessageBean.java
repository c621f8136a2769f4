/*
 * Base class for chat message rows stored through ORMLite. Each private field is a column named in
 * its annotation, and the getters and setters read and write the fields directly. The database
 * generates the row id. The conversation, sender and chat message id columns are indexed for
 * lookups. Booleans are stored as integers, and content and unsupportedInfo as byte arrays whose
 * format is not read here. Subclasses marked with a table name add their own columns, and
 * isOptFlagSet is the one accessor that derives a value.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class BaseChatMessageBean {
    @DatabaseField(columnName = "biz_id")
    private int bizId;
    @DatabaseField(columnName = "content", dataType = DataType.BYTE_ARRAY)
    private byte[] content;
    @DatabaseField(columnName = "conv_id", index = true)
    private long convId;
    /**
     * defaultValue applies to the column in the database; a newly built bean still holds null here
     * until set.
     */
    @DatabaseField(columnName = "custom_preview_text", defaultValue = "")
    private String customPreviewText;
    @DatabaseField(columnName = "entry_point")
    private int entryPoint;
    @DatabaseField(columnName = "error_content")
    private String errorContent;
    @DatabaseField(columnName = "from_user", index = true)
    private long fromUser;
    /**
     * Filled in by the database on insert; new rows leave it at 0 so one is generated.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    /**
     * Stored as an integer 0 or 1 instead of a native boolean column.
     */
    @DatabaseField(columnName = "is_invisible_local", dataType = DataType.BOOLEAN_INTEGER)
    private boolean isInvisibleLocal;
    @DatabaseField(columnName = "is_receiver", dataType = DataType.BOOLEAN_INTEGER)
    private boolean isReceiver;
    /**
     * The Java name differs from the column, chat_message_id, and queries built from column names
     * must use the latter.
     */
    @DatabaseField(columnName = "chat_message_id", index = true)
    private long messageId;
    @DatabaseField(columnName = "opt")
    private int opt;
    @DatabaseField(columnName = "request_id")
    private String requestId;
    /**
     * Who sent the message: 2 a sub-account user of this shop, 3 a peer (see AppUtils).
     */
    @DatabaseField(columnName = "sender_type")
    private int senderType;
    @DatabaseField(columnName = "status")
    private int status;
    /**
     * Kept as a 32-bit int, unlike the long timestamps in the subclass.
     */
    @DatabaseField(columnName = "timestamp")
    private int timestamp;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "unsupported_info", dataType = DataType.BYTE_ARRAY)
    private byte[] unsupportedInfo;

    public final int getBizId() {
        return this.bizId;
    }

    /**
     * Returns the stored array itself, so changes by the caller alter this bean.
     */
    public final byte[] getContent() {
        return this.content;
    }

    public final long getConvId() {
        return this.convId;
    }

    public final String getCustomPreviewText() {
        return this.customPreviewText;
    }

    public final int getEntryPoint() {
        return this.entryPoint;
    }

    public final String getErrorContent() {
        return this.errorContent;
    }

    public final long getFromUser() {
        return this.fromUser;
    }

    public final long getId() {
        return this.id;
    }

    public final long getMessageId() {
        return this.messageId;
    }

    public final int getOpt() {
        return this.opt;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final int getSenderType() {
        return this.senderType;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getTimestamp() {
        return this.timestamp;
    }

    public final int getType() {
        return this.type;
    }

    public final byte[] getUnsupportedInfo() {
        return this.unsupportedInfo;
    }

    // True when opt is non-negative and has bit 0x200000 set
    public final boolean isOptFlagSet() {
        // Read once into a local so both tests see the same value; a negative opt gives false even
        // with the bit set, for example 0x200000 and 0x200001 give true, -1 gives false.
        int opt = this.opt;
        return opt >= 0 && (opt & 2097152) != 0;
    }

    public final boolean isReceiver() {
        return this.isReceiver;
    }

    public final void setBizId(int bizId) {
        this.bizId = bizId;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public final void setContent(byte[] content) {
        this.content = content;
    }

    public final void setConvId(long convId) {
        this.convId = convId;
    }

    public final void setCustomPreviewText(String customPreviewText) {
        this.customPreviewText = customPreviewText;
    }

    public final void setEntryPoint(int entryPoint) {
        this.entryPoint = entryPoint;
    }

    public final void setErrorContent(String errorContent) {
        this.errorContent = errorContent;
    }

    public final void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public final boolean isInvisibleLocal() {
        return this.isInvisibleLocal;
    }

    public final void setInvisibleLocal(boolean isInvisibleLocal) {
        this.isInvisibleLocal = isInvisibleLocal;
    }

    public final void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public final void setOpt(int opt) {
        this.opt = opt;
    }

    public final void setReceiver(boolean isReceiver) {
        this.isReceiver = isReceiver;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUnsupportedInfo(byte[] unsupportedInfo) {
        this.unsupportedInfo = unsupportedInfo;
    }
}
