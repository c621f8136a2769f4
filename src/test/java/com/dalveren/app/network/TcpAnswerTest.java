package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.MainApplication;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.OrderStore;
import com.dalveren.app.manager.RequestManager;
import com.dalveren.app.network.processors.MatchAttributeProcessor;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.request.MatchItemAttributeRequest;
import com.dalveren.app.network.request.order.RateOrderRequest;
import com.dalveren.protocol.action.GetUserInfo;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.action.ResponseMatchAttribute;
import com.dalveren.protocol.action.ResponseUserList;
import com.dalveren.protocol.coreserver.protocol.MessageHeader;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.renvemex.network.app.support.DataHandler;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app dials the TCP server that the settings name (a socket on this machine here): a request's answer reaches
 * the processor of its command and its bus event; a request left unanswered ends in its failure event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class TcpAnswerTest {
    private static ServerSocket server;
    private static volatile boolean answer;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(server.getLocalPort()));
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    new Thread(() -> answerFrames(socket)).start();
                }
            } catch (Exception e) {
                // the server is closed with the JVM
            }
        });
        accept.setDaemon(true);
        accept.start();
    }

    /** The link (kept across the apps of one JVM) is opened again to the socket the settings name, and is up. */
    @Before
    public void reconnect() throws Exception {
        NetworkManager.getInstance().reconnect(true);
        for (int i = 0; i < 50 && !NetworkManager.getInstance().isNetworkAvailable(); i++) {
            Thread.sleep(100);
        }
    }

    /** Reads each frame (size, 0xBC, header, payload) and answers a CMD_GET_USER_INFO with an empty user list. */
    private static void answerFrames(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] frame = new byte[readInt(in)];
                in.readFully(frame);
                ByteBuffer buffer = ByteBuffer.wrap(frame, 1, frame.length - 1).order(ByteOrder.LITTLE_ENDIAN);
                byte[] header = new byte[buffer.getInt()];
                buffer.get(header);
                byte[] payload = new byte[buffer.getInt()];
                buffer.get(payload);
                if (answer && NetworkProvider.wire.parseFrom(header, 0, header.length, MessageHeader.class).cmd == 63) {
                    String requestId = NetworkProvider.wire.parseFrom(payload, 0, payload.length, GetUserInfo.class).requestid;
                    byte[] body = new ResponseUserList.Builder().requestid(requestId).errcode(0).build().toByteArray();
                    byte[] head = new MessageHeader.Builder().app_type(1).cmd(63).message_type(1).build().toByteArray();
                    ByteBuffer reply = ByteBuffer.allocate(13 + head.length + body.length).order(ByteOrder.LITTLE_ENDIAN);
                    reply.putInt(9 + head.length + body.length).put((byte) 0xBC).putInt(head.length).put(head)
                            .putInt(body.length).put(body);
                    out.write(reply.array());
                }
            }
        } catch (Exception e) {
            // the app closed the link
        }
    }

    private static int readInt(DataInputStream in) throws Exception {
        byte[] bytes = new byte[4];
        in.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    /** Sends a CMD_GET_USER_INFO and waits for the first of the two events. */
    private static Object requestUserInfo(String success, String failure, long seconds) throws Exception {
        BlockingQueue<String> events = new ArrayBlockingQueue<>(4);
        EventBus.register(success, event -> events.offer(success), EventBus.BusType.NETWORK_BUS);
        EventBus.register(failure, event -> events.offer(failure + " " + event.data), EventBus.BusType.NETWORK_BUS);
        new GetUserInfoRequest().requestByUserIds(Collections.singletonList(1001L));
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            String event = events.poll(100, TimeUnit.MILLISECONDS);
            if (event != null) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void answerReachesItsProcessorAndBusEvent() throws Exception {
        answer = true;
        assertEquals("GET_USER_INFO_LOAD", requestUserInfo("GET_USER_INFO_LOAD", "GET_USER_INFO_ERROR", 10));
    }

    @Test
    public void unansweredRequestEndsInFailure() throws Exception {
        answer = false;
        ((AppComponent) MainApplication.getInstance().appBridge).settingConfigStore().getConfig().requestTimeout =
                Collections.singletonMap("default", 1000L);
        assertEquals("GET_USER_INFO_ERROR -100", requestUserInfo("GET_USER_INFO_LOAD", "GET_USER_INFO_ERROR", 10));
    }

    /** A match-attribute answer for a registered request completes it with the success event and its request id. */
    @Test
    public void matchAttributeAnswerCompletesItsRequest() throws Exception {
        MatchItemAttributeRequest request = new MatchItemAttributeRequest();
        RequestManager.getInstance().addRequest(request);
        String requestId = request.getId().getValueString();
        List<Object> done = new ArrayList<>();
        EventBus.register("CMD_MATCH_ATTRIBUTE_SUCCESS", event -> done.add(event.data), EventBus.BusType.NETWORK_BUS);
        byte[] body = new ResponseMatchAttribute.Builder().requestid(requestId).errcode(0).build().toByteArray();
        new MatchAttributeProcessor().onResponse(body, body.length);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(requestId), done);
    }

    /** A pushed notice of code 28 (the follow red dot) for no user in particular lights the follow dot with its time. */
    @Test
    public void pushedFollowRedDotLightsTheFollowDot() {
        int time = (int) (System.currentTimeMillis() / 1000);
        byte[] body = new Notification.Builder().noticode(28).notification_time(time).build().toByteArray();
        DataHandler.getInstance().registry.handlers.get(24).process(body, body.length);
        assertEquals(time, ShopeeApplication.get().appSession.getFollowCounter().redDotData.getCurrentCreationTime());
    }

    /** A rating's answer with errcode 0, handed to the processor of command 101, takes the order off the unrated ones. */
    @Test
    public void rateOrderAnswerTakesTheOrderOffTheUnratedOnes() {
        OrderStore orderStore = ShopeeApplication.get().appSession.getOrderStore();
        orderStore.unratedOrderIds.set(new ArrayList<>(Arrays.asList(501L, 502L)));
        String requestId = new RateOrderRequest().getId().getValueString();
        byte[] body = new ResponseCommon.Builder().requestid(requestId).errcode(0).orderid(501L).build().toByteArray();
        DataHandler.getInstance().handlers.get(101).onResponse(body, body.length);
        assertEquals(Collections.singletonList(502L), orderStore.unratedOrderIds.get());
    }
}
