/*
 * ORMLite row type for table sp_sa_to_buyer_chat_message. It adds buyer-chat columns to the
 * inherited message columns: item, model, order and shop ids, an indexed recipient, text, message
 * source, scam option and CRM activity id. It also adds fetch and server-update timestamps and a
 * send-option byte array. The base class's annotated fields map into this same table, so each row
 * holds both sets of columns. Accessors read and write the fields directly with no checks.
 */
package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "sp_sa_to_buyer_chat_message")
public final class SAToBuyerChatMessage extends BaseChatMessageBean {
    /**
     * Stored as raw bytes; nothing in this class encodes or decodes them.
     */
    @DatabaseField(columnName = "chat_send_opt", dataType = DataType.BYTE_ARRAY)
    private byte[] chatSendOption;
    @DatabaseField(columnName = "crm_activity_id")
    private String crmActivityId;
    @DatabaseField(columnName = "item_id")
    private long itemId;
    @DatabaseField(columnName = "model_id")
    private long modelId;
    /**
     * Both fetch and server-update timestamps are longs, unlike the int timestamp inherited from
     * the base.
     */
    @DatabaseField(columnName = "msg_last_fetch_timestamp")
    private long msgLastFetchTimestamp;
    @DatabaseField(columnName = "msg_server_update_timestamp")
    private long msgServerUpdateTimestamp;
    @DatabaseField(columnName = "msg_src")
    private int msgSrc;
    @DatabaseField(columnName = "order_id")
    private long orderId;
    @DatabaseField(columnName = "scam_option")
    private int scamOption;
    @DatabaseField(columnName = "shop_id")
    private long shopId;
    @DatabaseField(columnName = "text_content")
    private String textContent;
    /**
     * Indexed like from_user in the base, so lookups by either party can use an index.
     */
    @DatabaseField(columnName = "to_user", index = true)
    private long toUser;

    /**
     * Returns the stored array itself, not a copy.
     */
    public final byte[] getChatSendOption() {
        return this.chatSendOption;
    }

    public final String getCrmActivityId() {
        return this.crmActivityId;
    }

    public final long getItemId() {
        return this.itemId;
    }

    public final long getModelId() {
        return this.modelId;
    }

    public final long getMsgLastFetchTimestamp() {
        return this.msgLastFetchTimestamp;
    }

    public final int getMsgSrc() {
        return this.msgSrc;
    }

    public final long getOrderId() {
        return this.orderId;
    }

    public final int getScamOption() {
        return this.scamOption;
    }

    public final long getShopId() {
        return this.shopId;
    }

    public final String getTextContent() {
        return this.textContent;
    }

    public final long getToUser() {
        return this.toUser;
    }

    /**
     * Keeps the caller's array without copying it.
     */
    public final void setChatSendOption(byte[] chatSendOption) {
        this.chatSendOption = chatSendOption;
    }

    public final void setCrmActivityId(String crmActivityId) {
        this.crmActivityId = crmActivityId;
    }

    public final void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public final void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public final void setMsgLastFetchTimestamp(long msgLastFetchTimestamp) {
        this.msgLastFetchTimestamp = msgLastFetchTimestamp;
    }

    public final void setMsgServerUpdateTimestamp(long msgServerUpdateTimestamp) {
        this.msgServerUpdateTimestamp = msgServerUpdateTimestamp;
    }

    public final void setMsgSrc(int msgSrc) {
        this.msgSrc = msgSrc;
    }

    public final void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public final void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public final void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public final void setToUser(long toUser) {
        this.toUser = toUser;
    }
}
