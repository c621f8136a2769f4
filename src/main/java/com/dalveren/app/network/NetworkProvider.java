/*
 * Wires inbound TCP frames to their handlers. It also exposes the shared Wire instance and per-key
 * response parsers from ProtocolRegistry. register() fills the shared DataHandler's tables: most
 * answers go under each processor's own command id. Two extra command ids reuse answer processors.
 * Notification frames go to one shared NotificationProcessor2. Extended-service frames go to a
 * lookup keyed by sub-command that picks an ExtendedProcessor2, which parses the payload after the
 * two-byte header and handles it.
 */
package com.dalveren.app.network;

import android.util.Pair;
import android.util.SparseArray;

import com.dalveren.app.network.compat.ResponseParser;
import com.dalveren.app.network.processors.AttributeModelProcessor;
import com.dalveren.app.network.processors.AuthProcessor;
import com.dalveren.app.network.processors.ChatLastReadProcessor;
import com.dalveren.app.network.processors.CheckoutOrderListProcessor;
import com.dalveren.app.network.processors.ExtractedHashTagProcessor;
import com.dalveren.app.network.processors.GetUserInfoProcessor;
import com.dalveren.app.network.processors.GetWalletProcessor;
import com.dalveren.app.network.processors.MatchAttributeProcessor;
import com.dalveren.app.network.processors.ProcessorBase;
import com.dalveren.app.network.processors.ReportUserProcessor;
import com.dalveren.app.network.processors.SendVMailProcessor;
import com.dalveren.app.network.processors.ShopInfoUpdateProcessor;
import com.dalveren.app.network.processors.TcpDisconnectProcessor;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.network.processors.chat.ChatMsgIdProcessor;
import com.dalveren.app.network.processors.chat.ChatMsgResponseProcessor;
import com.dalveren.app.network.processors.chat.ChatSendResultProcessor;
import com.dalveren.app.network.processors.chatP2P.ChatP2PUpdateProcessor;
import com.dalveren.app.network.processors.extended.ExtendedProcessor2;
import com.dalveren.app.network.processors.income.IncomeProcessor;
import com.dalveren.app.network.processors.extended.TobLoginResponseHandler;
import com.dalveren.app.network.processors.extended.TobLogoutResponseHandler;
import com.dalveren.app.network.processors.extended.clientstats.ClientStatsResponseHandler;
import com.dalveren.app.network.processors.extended.login.AppleLoginProcessor;
import com.dalveren.app.network.processors.extended.login.GoogleLoginProcessor;
import com.dalveren.app.network.processors.extended.login.IvsLoginProcessor;
import com.dalveren.app.network.processors.extended.login.WhatsappLoginProcessor;
import com.dalveren.app.network.processors.login.AccountExistProcessor;
import com.dalveren.app.network.processors.login.FacebookLoginProcessor;
import com.dalveren.app.network.processors.login.LoginResponseProcessor;
import com.dalveren.app.network.processors.login.LogoutAccountProcessor;
import com.dalveren.app.network.processors.login.OtpProcessor;
import com.dalveren.app.network.processors.login.PhoneVerifyProcessor;
import com.dalveren.app.network.processors.login.ResetPasswordProcessor;
import com.dalveren.app.network.processors.login.CheckPasswordProcessor;
import com.dalveren.app.network.processors.login.SetUserInfoProcessor;
import com.dalveren.app.network.processors.notification.NotificationProcessor2;
import com.dalveren.app.network.processors.order.OrderRateProcessor;
import com.dalveren.app.network.processors.order.ReturnListProcessor;
import com.dalveren.app.network.processors.order.ReturnRefundListProcessor;
import com.dalveren.app.network.processors.order.UnpaidOrderListProcessor;
import com.dalveren.arch.network.ProtocolRegistry;
import com.ixtefen.android.appkit.logging.Logger2;
import com.renvemex.network.app.support.DataHandler;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.Arrays;

public class NetworkProvider {
    /**
     * Read once when the class initialises, so it refers to whatever Wire ProtocolRegistry held at
     * that moment.
     */
    public static Wire wire = ProtocolRegistry.wire;

    public static ResponseParser getCompat(int key) {
        // Looks the parser up by key in the registry's parser table on every call.
        return ProtocolRegistry.parsers.get(key);
    }

    /**
     * Registers the TCP processors (at start) in DataHandler, which ClientInterceptors hands every
     * answer frame: each answer processor under the command it answers, the pushed notifications
     * under CMD_NOTIFICATION (24), and the extended-service answers under 0xFF, picked by their
     * command within the service (the frame's second byte, before the message).
     */
    public static void register() {
        // Everything below writes into this one shared instance, so frames are dispatched only to
        // handlers registered before they arrive.
        DataHandler dataHandler = DataHandler.getInstance();
        for (ProcessorBase processor : new ProcessorBase[]{new AttributeModelProcessor(), new ChatLastReadProcessor(),
                new CheckoutOrderListProcessor(), new ExtractedHashTagProcessor(), new GetUserInfoProcessor(),
                new GetWalletProcessor(), new MatchAttributeProcessor(), new ReportUserProcessor(),
                new SendVMailProcessor(), new ShopInfoUpdateProcessor(), new TcpDisconnectProcessor(),
                new ChatMsgIdProcessor(), new ChatMsgResponseProcessor(), new ChatSendResultProcessor(),
                new LoginResponseProcessor(), new LogoutAccountProcessor(), new OrderRateProcessor(),
                new AuthProcessor(), new OtpProcessor(), new PhoneVerifyProcessor(), new ResetPasswordProcessor(),
                new CheckPasswordProcessor(), new AccountExistProcessor(), new FacebookLoginProcessor(), new SetUserInfoProcessor(),
                new IncomeProcessor(), new IncomeProcessor.Balance(), new ChatP2PUpdateProcessor(),
                new ReturnListProcessor(), new ReturnRefundListProcessor(), new UnpaidOrderListProcessor()}) {
            // Each processor supplies its own key, so the array order does not matter unless two
            // processors report the same command id.
            dataHandler.handlers.put(processor.getCommandId(), processor);
        }
        // A code login's answer (CMD_VCODE_APP_LOGIN, 171) is a login's: its handler keeps it for a VcodeLoginRequest.
        dataHandler.handlers.put(171, new LoginResponseProcessor());
        // An account setting's answer (CMD_SET_ACCOUNT, 6) is a user-info setting's.
        dataHandler.handlers.put(6, new SetUserInfoProcessor());
        // A single notification processor instance serves every notification frame, so any state
        // it keeps is shared across frames.
        NotificationProcessor2 notifications = new NotificationProcessor2();
        // Keyed by each processor's sub-command id. SparseArray.put replaces an existing key, so
        // if two processors shared an id, the later one in the array would win.
        SparseArray<ExtendedProcessor2<?>> extended = new SparseArray<>();
        for (ExtendedProcessor2<?> processor : new ExtendedProcessor2<?>[]{new AppleLoginProcessor(),
                new GoogleLoginProcessor(), new ClientStatsResponseHandler(), new TobLoginResponseHandler(),
                new TobLogoutResponseHandler(), new IvsLoginProcessor(), new BizChatArrivedProcessor(),
                new WhatsappLoginProcessor()}) {
            extended.put(processor.getCommandId2(), processor);
        }
        // Any exception from a notification is logged here and not rethrown, so one bad frame does
        // not reach the dispatcher.
        dataHandler.registry.handlers.put(24, (data, length) -> {
            try {
                notifications.process(data, length);
            } catch (Exception e) {
                Logger2.exception(e);
            }
        });
        // Registered in the registry's own handler table, separate from the command-id table
        // filled above.
        dataHandler.registry.handlers.put(0xFF, (data, length) -> {
            // Masking turns the signed byte into 0–255, so a byte of -1 looks up sub-command 255.
            ExtendedProcessor2<?> processor = extended.get(data[1] & 0xFF);
            try {
                // A frame whose sub-command has no registered processor is silently dropped.
                if (processor != null) {
                    // Skips the two header bytes and keeps only the valid part of the buffer. For
                    // length 10, bytes 2 to 9 are kept (8 bytes).
                    Pair<String, ?> answer = processor.parseResponse(Arrays.copyOfRange(data, 2, length));
                    // A payload that is not a Message would throw ClassCastException here, which
                    // is caught and logged below.
                    processor.handleResponse(answer.first, (Message) answer.second);
                }
            } catch (Exception e) {
                Logger2.exception(e);
            }
        });
    }
}
