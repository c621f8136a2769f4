/*
 * Maps integer view-type keys to ViewFactory builders for chat cells. The constructor fills the
 * renderers table, getViewType turns a ChatMessage into a key, and createView builds the cell for
 * a key. Ordinary types are stored twice, under type + 1 for local and -(type + 1) for remote,
 * mostly as a ChatLocalCell or ChatRemoteCell around a CellCreator's view. Some types also get
 * quote variants through toQuoteTypeKey, and SDK-registered types get keys offset by 5001.
 * getViewType returns a quote key only when the table already holds it, so all keys must be
 * registered in the constructor before any message is mapped.
 */
package com.dalveren.app.ui.chat2;

import android.content.Context;
import android.view.View;

import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage;
import com.dalveren.app.ui.base.ViewTypeAdapter;
import com.dalveren.app.ui.chat.cell.ChatItemContainerView;
import com.dalveren.app.ui.chat.cell.ChatLocalCell;
import com.dalveren.app.ui.chat.cell.ChatLocalItemContainer;
import com.dalveren.app.ui.chat.cell.ChatMessageItemView;
import com.dalveren.app.ui.chat.cell.ChatOrderBubbleView_;
import com.dalveren.app.ui.chat.cell.ChatQuoteContainerView;
import com.dalveren.app.ui.chat.cell.ChatRemoteCell;
import com.dalveren.app.ui.chat.cell.ChatRemoteItemContainer;
import com.dalveren.app.ui.chat.cell.ChatStickerItemView;
import com.dalveren.app.ui.chat.cell.ContentBackgroundSetter;
import com.dalveren.app.ui.chat.cell.SdkMessageBubble;
import com.dalveren.sdk.modules.chat.ChatMessageOptions;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.internal.ChatRegister;

import java.util.HashMap;

public class ChatCellRegistry implements ViewTypeAdapter<ChatMessage> {
    /**
     * Keyed by view type, and a later put under the same key replaces the earlier factory. The
     * constructor must leave entries at 1 and -1, because createView falls back to them for
     * unknown keys.
     */
    public final HashMap<Integer, ViewFactory> renderers = new HashMap<>();

    /**
     * Builds the inner view for a cell. The container may be null on the quote path, and z is true
     * for local cells and false for remote ones. A null result is tolerated only where the view
     * becomes sub content.
     */
    public interface CellCreator {
        View createView(Context context, ContentBackgroundSetter contentBackgroundSetter, boolean z);
    }

    /**
     * Builds a ChatLocalItemContainer holding the content view, plus a sub content view whenever
     * the second creator returns one. registerPairCell stores it under the local key type + 1.
     */
    public static abstract class QuotedCellFactory extends ViewFactory {
        private final CellCreator contentCreator;
        private final CellCreator subContentCreator;

        public QuotedCellFactory(CellCreator contentCreator2, CellCreator subContentCreator2) {
            this.contentCreator = contentCreator2;
            this.subContentCreator = subContentCreator2;
        }

        @Override
        public View create(Context context) {
            ChatLocalItemContainer chatLocalItemContainer = new ChatLocalItemContainer(context);
            // Content is set before sub content is created. A null sub view leaves the slot empty;
            // for example, OptionalCellFactory returns null for local cells.
            chatLocalItemContainer.setContent(this.contentCreator.createView(context, chatLocalItemContainer, true));
            View createView = this.subContentCreator.createView(context, chatLocalItemContainer, true);
            if (createView != null) {
                chatLocalItemContainer.setSubContent(createView);
            }
            return chatLocalItemContainer;
        }
    }

    /**
     * Remote counterpart of QuotedCellFactory. It takes the same two creators but builds a
     * ChatRemoteItemContainer, passes z = false, and is stored under -(type + 1).
     */
    public static abstract class SubContentCellFactory extends ViewFactory {
        private final CellCreator contentCreator;
        private final CellCreator subContentCreator;

        public SubContentCellFactory(CellCreator contentCreator2, CellCreator subContentCreator2) {
            this.contentCreator = contentCreator2;
            this.subContentCreator = subContentCreator2;
        }

        @Override
        public View create(Context context) {
            ChatRemoteItemContainer chatRemoteItemContainer = new ChatRemoteItemContainer(context);
            chatRemoteItemContainer.setContent(this.contentCreator.createView(context, chatRemoteItemContainer, false));
            View createView = this.subContentCreator.createView(context, chatRemoteItemContainer, false);
            if (createView != null) {
                chatRemoteItemContainer.setSubContent(createView);
            }
            return chatRemoteItemContainer;
        }
    }

    /**
     * Wraps remote content in a ChatRemoteCell. Views built in code get no onFinishInflate
     * callback from an inflater, so it is called before content is attached.
     */
    public static abstract class ItemCellFactory extends ViewFactory {
        @Override
        public View create(Context context) {
            ChatRemoteCell chatRemoteCellView = new ChatRemoteCell(context);
            chatRemoteCellView.onFinishInflate();
            chatRemoteCellView.setContent(createView(context, chatRemoteCellView, false));
            return chatRemoteCellView;
        }

        public abstract View createView(Context context, ChatItemContainerView chatItemContainerView, boolean z);
    }

    /**
     * Local counterpart of ItemCellFactory. It builds a ChatLocalCell, calls onFinishInflate on it
     * before adding content, and calls createView with z = true.
     */
    public static abstract class BasicCellFactory extends ViewFactory {
        @Override
        public View create(Context context) {
            ChatLocalCell chatLocalCellView = new ChatLocalCell(context);
            chatLocalCellView.onFinishInflate();
            chatLocalCellView.setContent(createView(context, chatLocalCellView, true));
            return chatLocalCellView;
        }

        public abstract View createView(Context context, ChatMessageItemView chatMessageItemView, boolean z);
    }

    /**
     * Base type stored in renderers. Every subclass shown here builds a new view on each create
     * call.
     */
    public static abstract class ViewFactory {
        public abstract View create(Context context);
    }

    /**
     * When this returns false, getViewType never picks a quote key, and quoted messages use their
     * plain type key.
     */
    public boolean supportsQuote() {
        return true;
    }

    @Override
    public int getCount() {
        return 0;
    }

    public ChatCellRegistry() {
        // Raw puts use the final key rather than the type: 4 is type 3 local, and -4 is type 3
        // remote.
        this.renderers.put(4, new ChatTextCellFactory(this));
        this.renderers.put(-4, new ChatInflatedTextCellFactory(this));
        this.renderers.put(3, new ChatSystemCellFactory(this));
        this.renderers.put(-3, new ChatBubbleCellFactory(this));
        this.renderers.put(5, new ChatGroupCellFactory(this));
        this.renderers.put(-5, new ChatCellViewFactory2(this));
        // Even keys from 1000 up are system cells. For example, 1200 is (100 * 2) + 1000, and 1016
        // is type 8.
        this.renderers.put(1200, new ChatHelpViewFactory(this));
        this.renderers.put(1208, new ChatTextCellViewFactory(this));
        this.renderers.put(1202, new ChatItemCellFactory(this));
        this.renderers.put(1204, new ChatProductCardCellFactory(this));
        this.renderers.put(1016, new ChatBasicCellFactory(this));
        this.renderers.put(1018, new ChatHelpCellFactory(this));
        this.renderers.put(1216, new ChatFormattedNotificationCellFactory(this));
        this.renderers.put(1220, new PlaceholderCellFactory(this));
        this.renderers.put(6, new TextCellFactory(this));
        this.renderers.put(-6, new BasicItemCellFactory(this));
        this.renderers.put(1206, new ListCellFactory(this));
        // Type 10 is stored at 11 with a local container and at -11 with a remote container. Each
        // has CardCellFactory content and EmptyCellFactory sub content.
        registerPairCell(10, CardCellFactory.INSTANCE, EmptyCellFactory.INSTANCE);
        registerPairCell(12, ChatStatusCellFactory.INSTANCE, TextCellFactory2.INSTANCE);
        registerPairCell(15, BubbleCellFactory2.INSTANCE, ChatNullableCellFactory.INSTANCE);
        registerPairCell(14, ChatDefaultCellCreator.INSTANCE, ChatConditionalCellCreator.INSTANCE);
        // Passing false stores only the plain keys, here 12 and -12, with no quote variant.
        registerCell(11, false, ChatMetaCellFactory.INSTANCE);
        registerCell(13, false, ImageCellFactory.INSTANCE);
        registerCell(16, false, CellFactoryG.INSTANCE);
        // Type 2001 goes to keys 2002 and -2002. OptionalCellFactory returns null for the local
        // side, so only the remote cell gets a sub content view.
        registerPairCell(2001, ChatCellFactoryDefault.INSTANCE, OptionalCellFactory.instance);
        registerPairCell(2003, ChatFrameCellFactory.INSTANCE, NullableCellFactory.INSTANCE);
        registerPairCell(2005, BubbleCellFactory.instance, ChatDividerCellFactory.INSTANCE);
        registerCell(2002, false, ChatTipCellFactory.INSTANCE);
        registerCell(2004, false, StatusCellFactory.instance);
        registerCell(2006, false, ProductCellFactory.instance);
        // A method reference serves as the CellCreator, so build receives the container and the
        // side flag directly.
        registerCell(2007, false, ChatOrderBubbleView_::build);
        this.renderers.put(1210, new PlainCellViewFactory(this));
        this.renderers.put(1212, new LinkCellViewFactory(this));
        this.renderers.put(1214, new ChatCellViewFactory(this));
        this.renderers.put(1218, new TextCellViewFactory(this));
        this.renderers.put(18, new StickerCellViewFactory(this));
        this.renderers.put(-18, new ChatCellViewFactoryS(this));
        this.renderers.put(10001, new ChatMessageCellFactory(this));
        this.renderers.put(-10001, new ChatItemCellFactory2(this));
        this.renderers.put(112, new ChatInflatedCellFactory(this));
        this.renderers.put(-112, new ChatInflatedItemCellFactory(this));
        // Passing true also registers quote keys. Type 6 gives keys 7 and -7, plus 10008 and
        // -10008 from toQuoteTypeKey(6) = 10007.
        registerCell(6, true, CellFactoryN1.INSTANCE);
        registerCell(18, true, ChatStickerItemView::new);
        registerCell(1, true, ChatInlineCellFactory.INSTANCE);
        // Type 0 fills keys 1 and -1, which createView uses as fallbacks for any unregistered key.
        registerCell(0, true, ChatRowViewFactory.INSTANCE);
        registerCell(112, false, ChatCellViewCreator.INSTANCE);
        // Message types registered through the SDK use keys offset past the built-in types
        for (ChatRegister.ChatRegisterItem item : ChatModule.getInstance().chatRegister.getItems()) {
            // Null items from the SDK register are skipped.
            if (item != null) {
                int i = item.typeId;
                // This is the same offset getViewType applies to generic messages. For example,
                // typeId 3 gives typeKey 5004, which is stored at 5005 and -5005.
                int typeKey = i + 5000 + 1;
                final ChatRegister.ChatRegisterItem registerItem = item;
                // options is read once per item here and shared by every view the two factories
                // later build.
                final ChatMessageOptions options = registerItem.provider.getOptions();
                // When customLayout is off, or on together with showBubble, the SdkMessageBubble
                // sits inside a local or remote cell. Only customLayout without showBubble reaches
                // the last branch.
                if (options.showBubble && options.customLayout) {
                    this.renderers.put(typeKey * 1 + 1, new BasicCellFactory() {
                        @Override
                        public View createView(Context context, ChatMessageItemView chatMessageItemView, boolean z) {
                            return new SdkMessageBubble(context, chatMessageItemView, registerItem.provider.createLocalView(context), options);
                        }
                    });
                    this.renderers.put((typeKey * -1) - 1, new ItemCellFactory() {
                        @Override
                        public View createView(Context context, ChatItemContainerView chatItemContainerView, boolean z) {
                            return new SdkMessageBubble(context, chatItemContainerView, registerItem.provider.createRemoteView(context), options);
                        }
                    });
                } else if (!options.customLayout) {
                    this.renderers.put(typeKey * 1 + 1, new BasicCellFactory() {
                        @Override
                        public View createView(Context context, ChatMessageItemView chatMessageItemView, boolean z) {
                            return new SdkMessageBubble(context, chatMessageItemView, registerItem.provider.createLocalView(context), options);
                        }
                    });
                    this.renderers.put((typeKey * -1) - 1, new ItemCellFactory() {
                        @Override
                        public View createView(Context context, ChatItemContainerView chatItemContainerView, boolean z) {
                            return new SdkMessageBubble(context, chatItemContainerView, registerItem.provider.createRemoteView(context), options);
                        }
                    });
                } else {
                    // In this branch the bubble is returned bare, with a null container and no
                    // cell around it.
                    this.renderers.put(typeKey * 1 + 1, new ViewFactory() {
                        @Override
                        public View create(Context context) {
                            return new SdkMessageBubble(context, null, registerItem.provider.createLocalView(context), options);
                        }
                    });
                    this.renderers.put((typeKey * -1) - 1, new ViewFactory() {
                        @Override
                        public View create(Context context) {
                            return new SdkMessageBubble(context, null, registerItem.provider.createRemoteView(context), options);
                        }
                    });
                }
            }
        }
    }

    /**
     * Shifts a type into the quote range. For example, type 1 becomes 10002, so its keys are 10003
     * and -10003.
     */
    public static int toQuoteTypeKey(int i) {
        return i + 10000 + 1;
    }

    /**
     * Stores a QuotedCellFactory under type + 1 and a SubContentCellFactory under -(type + 1).
     * Both use the same content and sub content creators.
     */
    public final void registerPairCell(int i, final CellCreator cellCreator, final CellCreator cellCreator2) {
        this.renderers.put(i * 1 + 1, new QuotedCellFactory(cellCreator, cellCreator2) {
        });
        this.renderers.put((i * -1) - 1, new SubContentCellFactory(cellCreator, cellCreator2) {
        });
    }

    /**
     * Stores local and remote cells wrapping the creator's view under type + 1 and -(type + 1).
     * When z is true, it also stores quote cells under the shifted keys.
     */
    public final void registerCell(int i, boolean z, final CellCreator cellCreator) {
        this.renderers.put(i * 1 + 1, new BasicCellFactory() {
            @Override
            public View createView(Context context, ChatMessageItemView chatMessageItemView, boolean z) {
                return cellCreator.createView(context, chatMessageItemView, z);
            }
        });
        this.renderers.put((i * -1) - 1, new ItemCellFactory() {
            @Override
            public View createView(Context context, ChatItemContainerView chatItemContainerView, boolean z) {
                return cellCreator.createView(context, chatItemContainerView, z);
            }
        });
        if (z) {
            this.renderers.put(toQuoteTypeKey(i) * 1 + 1, new BasicCellFactory() {
                @Override
                public View createView(Context context, ChatMessageItemView chatMessageItemView, boolean z) {
                    // The creator gets a null container here, because its view is placed inside a
                    // ChatQuoteContainerView rather than directly in the cell.
                    return new ChatQuoteContainerView(context, z, cellCreator.createView(context, null, z));
                }
            });
            this.renderers.put((toQuoteTypeKey(i) * -1) - 1, new ItemCellFactory() {
                @Override
                public View createView(Context context, ChatItemContainerView chatItemContainerView, boolean z) {
                    return new ChatQuoteContainerView(context, z, cellCreator.createView(context, null, z));
                }
            });
        }
    }

    @Override
    public View createView(Context context, int i) {
        // Unknown keys fall back by sign: a positive key uses key 1, and zero or a negative key
        // uses -1, both from type 0. For example, an unregistered key 7000 builds the key 1 cell.
        if (!this.renderers.containsKey(Integer.valueOf(i))) {
            return i > 0 ? this.renderers.get(1).create(context) : this.renderers.get(-1).create(context);
        }
        return this.renderers.get(Integer.valueOf(i)).create(context);
    }

    // Keys: system messages use 1000 + 2 * type, local messages type + 1, remote messages -(type + 1)
    @Override
    public int getViewType(ChatMessage chatMessage, int i) {
        // Generic messages have their type replaced first. System messages are then checked before
        // quotes, so a system message never gets a quote key.
        int type = chatMessage.getType();
        if (chatMessage.isGenericMessage()) {
            // Uses the same 5001 offset as the constructor's SDK loop, so typeId 3 maps to type
            // 5004 and to key 5005 or -5005.
            type = ((ChatSdkMessage) chatMessage).getTypeID() + 5000 + 1;
        }
        if (chatMessage.isSystemMessage()) {
            return (type * 2) + 1000;
        }
        // A quote key is used only if it is registered. For example, a local quoted type 1 message
        // gets 10003, but a quoted type 13 message has no quote keys and falls through to 14.
        if (chatMessage.isQuoteMessage() && supportsQuote()) {
            int quoteTypeKey = chatMessage.isRemote() ? (toQuoteTypeKey(type) * -1) - 1 : (toQuoteTypeKey(type) * 1) + 1;
            if (this.renderers.containsKey(Integer.valueOf(quoteTypeKey))) {
                return quoteTypeKey;
            }
        }
        return chatMessage.isRemote() ? (type * -1) - 1 : (type * 1) + 1;
    }
}
