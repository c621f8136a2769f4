package com.dalveren.serverstandin;

import com.dalveren.arch.network.tcp.packet.PacketReader;
import com.dalveren.arch.network.tcp.packet.ProtocolPacket;
import com.dalveren.protocol.action.AppType;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvemex.network.tcp.TcpFrame;
import com.squareup.wire.Message;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A stand-in for the app's servers (no such server can be had here), on this machine only: the long-lived TCP link and the
 * HTTP API, both plain (no TLS). It is not the real service: it keeps its records in memory, starting from a seed file
 * (seed.json beside it), and computes each answer from them and the request, read and written with the app's own Wire
 * messages and frame classes (PacketReader, ProtocolPacket) and the Retrofit types' JSON names. Sign-in services and the
 * SMS gateway are not rebuilt: a third-party token is taken as the identity, and each verification code is written to
 * the log. Start: see the README ("The servers' stand-in").
 */
public final class ServerStandIn {

    /** Answers one TCP request of a connection; null sends nothing back. */
    interface TcpHandler {
        Message answer(Link link, byte[] payload) throws IOException;
    }

    /** Answers one HTTP request: the JSON body (an empty object for a GET) and the exchange for cookies. */
    interface HttpHandler {
        Object answer(JsonObject body, HttpExchange exchange) throws IOException;
    }

    /** One client connection; userid is the account signed in on it (0 before a login). */
    static final class Link {
        final Socket socket;
        volatile long userid;

        Link(Socket socket) {
            this.socket = socket;
        }

        /** Writes one reply frame: the header names cmd; an extended reply (cmd 0xff) carries its service and command. */
        synchronized void write(int cmd, byte[] data) throws IOException {
            socket.getOutputStream().write(new ProtocolPacket(new TcpFrame(cmd, data), null, AppType.APP_TYPE_SHOPEE, true).toByteArray());
            socket.getOutputStream().flush();
        }
    }

    static final Gson GSON = new Gson();

    /** TCP handlers by frame command; extended ones (0xff) under 0x100 + service * 0x100 + command. */
    final Map<Integer, TcpHandler> tcp = new HashMap<>();
    final Map<String, HttpHandler> http = new HashMap<>();
    /** The open client connections (a chat message is told to its receiver's). */
    final java.util.Set<Link> links = java.util.concurrent.ConcurrentHashMap.newKeySet();
    final PrintStream log;
    final ServerSocket tcpSocket;
    final HttpServer httpServer;
    private FileDesk fileDesk;

    private ServerStandIn(int tcpPort, int httpPort, File seed, PrintStream log) throws IOException {
        this.log = log;
        InetAddress local = InetAddress.getLoopbackAddress();
        tcpSocket = new ServerSocket(tcpPort, 50, local);
        httpServer = HttpServer.create(); // bound last: a bound server that never started keeps its port
        JsonObject seedJson = seed != null && seed.exists()
                ? GSON.fromJson(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        AccountDesk accounts = new AccountDesk(this, seedJson);
        new ChatDesk(this, seedJson, accounts);
        new NotificationDesk(this, seedJson, accounts);
        new HomeDesk(this, seedJson, new ShopDesk(this, seedJson, accounts));
        new FriendDesk(this, accounts);
        new TrackerDesk(this, seedJson);
        new AdsDesk(this);
        try {
            fileDesk = new FileDesk(this);
            httpServer.bind(new InetSocketAddress(local, httpPort), 0);
        } catch (IOException taken) { // a port still taken: the ones bound so far let go, so that a next start may bind them
            tcpSocket.close();
            if (fileDesk != null) {
                fileDesk.socket.close();
            }
            throw taken;
        }
        httpServer.createContext("/", this::serveHttp);
        httpServer.start();
        Thread accept = new Thread(this::acceptLinks, "stand-in tcp");
        accept.setDaemon(true);
        accept.start();
        log.println("stand-in: TCP 127.0.0.1:" + tcpPort() + ", HTTP http://localhost:" + httpPort() + "/");
    }

    /** Starts on the given ports (0: a free one) with the seed file (may be missing); the log gets the codes. */
    public static ServerStandIn start(int tcpPort, int httpPort, File seed, PrintStream log) throws IOException {
        return new ServerStandIn(tcpPort, httpPort, seed, log);
    }

    public int tcpPort() {
        return tcpSocket.getLocalPort();
    }

    public int httpPort() {
        return httpServer.getAddress().getPort();
    }

    /** Closes its sockets and its open links, so that a stand-in may start again on its ports. */
    public void stop() throws IOException {
        httpServer.stop(0);
        fileDesk.socket.close();
        tcpSocket.close();
        for (Link link : links) {
            link.socket.close();
        }
    }

    /**
     * The ports are the app's settings (README, Settings): shopeenetwork.tcp.port and the port of mall.url; the seed is
     * the first argument, else stubs/com/dalveren/serverstandin/seed.json.
     */
    public static void main(String[] args) throws IOException {
        int tcpPort = Integer.getInteger("shopeenetwork.tcp.port", 20000);
        int httpPort = java.net.URI.create(com.dalveren.app.util.AppConstants.urls.get(0)).getPort();
        start(tcpPort, httpPort, new File(args.length > 0 ? args[0] : "stubs/com/dalveren/serverstandin/seed.json"), System.out);
    }

    private void acceptLinks() {
        while (!tcpSocket.isClosed()) {
            try {
                Link link = new Link(tcpSocket.accept());
                links.add(link);
                log.println("stand-in: link opened from port " + link.socket.getPort());
                Thread reader = new Thread(() -> serveLink(link), "stand-in link");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveLink(Link link) {
        try {
            PacketReader reader = new PacketReader(link.socket.getInputStream(), cmd -> null, null, AppType.APP_TYPE_SHOPEE, true,
                    (e, message, pivot, cmd) -> null);
            while (true) {
                TcpFrame frame = ((ProtocolPacket) reader.readPacket()).getOrgPacket();
                int key = frame.command;
                byte[] payload = frame.data;
                if (frame.command == 0xff) {
                    key = 0x100 + ((frame.data[0] & 0xff) << 8) + (frame.data[1] & 0xff);
                    payload = java.util.Arrays.copyOfRange(frame.data, 2, frame.data.length);
                }
                TcpHandler handler = tcp.get(key);
                log.println("stand-in: TCP cmd " + (frame.command == 0xff ? "255/" + frame.data[0] + "/" + frame.data[1] : frame.command)
                        + (handler == null ? " (no handler)" : ""));
                Message answer = handler == null ? null : handler.answer(link, payload);
                if (answer == null) {
                    continue;
                }
                byte[] bytes = answer.toByteArray();
                if (frame.command == 0xff) {
                    byte[] extended = new byte[bytes.length + 2];
                    extended[0] = frame.data[0];
                    extended[1] = frame.data[1];
                    System.arraycopy(bytes, 0, extended, 2, bytes.length);
                    bytes = extended;
                }
                link.write(frame.command, bytes);
            }
        } catch (Exception e) {
            log.println("stand-in: link closed (" + e + ")");
            links.remove(link);
            try {
                link.socket.close();
            } catch (IOException ignored) {
                // closed already
            }
        }
    }

    private void serveHttp(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        // a path with ids in it (webchat/api/v1/vouchers/55) is served under its template (webchat/api/v1/vouchers/{id})
        HttpHandler handler = http.getOrDefault(path, http.get(path.replaceAll("/\\d+(?=/|$)", "/{id}")));
        log.println("stand-in: HTTP " + exchange.getRequestMethod() + " " + path + (handler == null ? " (no handler)" : ""));
        byte[] out;
        int status = 200;
        if (handler == null) {
            status = 404;
            out = "{\"error\":404}".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonElement sent = GSON.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
            // a JSON array (the tracker's batches) comes to its handler as "events"
            JsonObject body = sent != null && sent.isJsonArray() ? new JsonObject() : (JsonObject) sent;
            if (body != null && sent.isJsonArray()) {
                body.add("events", sent);
            }
            Object answer;
            try {
                answer = handler.answer(body != null ? body : new JsonObject(), exchange);
            } catch (Refused refused) {
                status = refused.status;
                answer = refused.body;
            }
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** A refusal that a handler answers with an HTTP status of its own and a body (the seller-support calls read both). */
    static final class Refused extends IOException {
        final int status;
        final Object body;

        Refused(int status, Object body) {
            super("refused " + status);
            this.status = status;
            this.body = body;
        }
    }

    /** The value of the request URI's query parameter, or null. */
    static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getQuery();
        for (String part : query != null ? query.split("&") : new String[0]) {
            String[] pair = part.split("=", 2);
            if (pair.length == 2 && pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    /** The value of the request's cookie, or null. */
    static String cookie(HttpExchange exchange, String name) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.emptyList())) {
            for (String part : header.split(";")) {
                String[] pair = part.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(name)) {
                    return pair[1];
                }
            }
        }
        return null;
    }
}
