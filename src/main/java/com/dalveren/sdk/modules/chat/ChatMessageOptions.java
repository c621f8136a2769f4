package com.dalveren.sdk.modules.chat;

/**
 * How the app's chat list shows the messages of one SDK type: bubble and background, width,
 * which actions (reply, forward, long press, settings) and which row parts (avatar, timestamp,
 * read status, input) apply. Handlers build one with {@link Builder}; a field left alone keeps
 * the plain chat defaults.
 */
public class ChatMessageOptions {
    public final boolean showBubble;
    /** True when the view lays itself out instead of sitting in the standard message cell. */
    public final boolean customLayout;
    public final boolean hasBubbleBackground;
    /** The bubble colour, or null to keep the cell's own. */
    public final Integer bubbleColor;
    public final boolean fullWidth;
    public final int maxWidth;
    public final boolean customBackground;
    public final int backgroundColor;
    public final boolean forwardEnabled;
    public final boolean replyEnabled;
    public final boolean longClickEnable;
    public final boolean canSetting;
    public final boolean supportShopeemallEmotion;
    public final boolean translatePriority;
    public final boolean translatable;
    public final boolean displayEnabled;
    public final boolean createMessageView;
    public final boolean alwaysDetail;
    public final boolean usingNewPreview;
    public final boolean hasContent;
    public final boolean bubbleClickable;
    public final boolean showAvatar;
    public final boolean showReadStatus;
    public final boolean enableTimestamp;
    public final boolean enableInput;

    public ChatMessageOptions(Builder builder) {
        showBubble = builder.showBubble && builder.hasBackgroundBubble;
        customLayout = builder.customLayout;
        hasBubbleBackground = showBubble;
        bubbleColor = builder.customBackground ? Integer.valueOf(builder.backgroundColor) : null;
        fullWidth = builder.fullWidth;
        maxWidth = builder.maxWidth;
        customBackground = builder.customBackground;
        backgroundColor = builder.backgroundColor;
        forwardEnabled = builder.forwardEnabled;
        replyEnabled = builder.replyEnabled && builder.supportReply;
        longClickEnable = builder.longClickEnable;
        canSetting = builder.canSetting;
        supportShopeemallEmotion = builder.supportShopeemallEmotion;
        translatePriority = builder.translatePriority;
        translatable = builder.translatable;
        displayEnabled = builder.displayEnabled;
        createMessageView = builder.createMessageView;
        alwaysDetail = builder.alwaysDetail;
        usingNewPreview = builder.usingNewPreview;
        hasContent = builder.hasContent;
        bubbleClickable = builder.isBubbleClickable;
        showAvatar = builder.showAvatar;
        showReadStatus = builder.showReadStatus && builder.enableReadReceipt;
        enableTimestamp = builder.enableTimestamp;
        enableInput = builder.enableInput;
    }

    public static class Builder {
        public boolean showBubble = true;
        public boolean hasBackgroundBubble = true;
        public boolean customLayout;
        public boolean fullWidth;
        public int maxWidth = -1;
        public boolean customBackground;
        public int backgroundColor;
        public boolean forwardEnabled = true;
        public boolean replyEnabled = true;
        public boolean supportReply = true;
        public boolean longClickEnable = true;
        public boolean canSetting = true;
        public boolean supportShopeemallEmotion = true;
        public boolean translatePriority = true;
        public boolean translatable = true;
        public boolean displayEnabled = true;
        public boolean createMessageView = true;
        public boolean alwaysDetail;
        public boolean usingNewPreview;
        public boolean hasContent = true;
        public boolean isBubbleClickable = true;
        public boolean showAvatar = true;
        public boolean showReadStatus = true;
        public boolean enableReadReceipt = true;
        public boolean enableTimestamp = true;
        public boolean enableInput = true;

        public Builder setTranslatable(boolean translatable) {
            this.translatable = translatable;
            return this;
        }

        public Builder setAlwaysDetail(boolean alwaysDetail) {
            this.alwaysDetail = alwaysDetail;
            return this;
        }

        public Builder setUsingNewPreview(boolean usingNewPreview) {
            this.usingNewPreview = usingNewPreview;
            return this;
        }

        public Builder setHasContent(boolean hasContent) {
            this.hasContent = hasContent;
            return this;
        }

        public Builder setHasBackgroundBubble(boolean hasBackgroundBubble) {
            this.hasBackgroundBubble = hasBackgroundBubble;
            return this;
        }

        public Builder setIsBubbleClickable(boolean clickable) {
            this.isBubbleClickable = clickable;
            return this;
        }

        public ChatMessageOptions build() {
            return new ChatMessageOptions(this);
        }
    }
}
