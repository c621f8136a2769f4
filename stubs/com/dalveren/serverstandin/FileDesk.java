package com.dalveren.serverstandin;

import com.dalveren.arch.network.ProtocolRegistry;
import com.renvemex.network.file.protocol.FSGeneralError;
import com.renvemex.network.file.protocol.ImageUploadRequestHeader;
import com.renvemex.network.file.protocol.ImageUploadRequestHeaderAck;
import com.renvemex.network.file.protocol.ImageUploadRequestPart;
import com.renvemex.network.file.protocol.ImageUploadRequestPartAck;
import com.renvemex.network.tcp.TcpFrame;
import com.squareup.wire.Message;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in's file server (part of {@link ServerStandIn}): the app's uploads over its own TCP link (frames of a u32le
 * length, a command byte and a Wire message: 3 the header, 4 each part; answered 5 the header's ack, 4 each part's, 2 an
 * error), kept in memory under the header's name once all parts came, and served back over HTTP at file/NAME, as the
 * image host serves them, beside the pictures in files/ (the seed's). The port is the one of the app's setting
 * file.server (0: a free one; the log names it).
 */
final class FileDesk {

    /** The error the app takes as "unknown upload" (its code for anything it has no other meaning for). */
    static final int UNKNOWN_UPLOAD = 272;

    /** An upload under way: its name, its number of parts and what came so far. */
    static final class Upload {
        String name;
        int parts;
        int next;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    }

    final ServerStandIn server;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final ServerSocket socket;

    FileDesk(ServerStandIn server) throws IOException {
        this.server = server;
        socket = new ServerSocket(java.net.URI.create("tcp://" + System.getProperty("file.server", "localhost:18080")).getPort(), 50,
                InetAddress.getLoopbackAddress());
        server.httpServer.createContext("/file/", this::serveFile);
        // the image host's own pictures (the seed's, such as the home's banners), each under its file's name
        File[] pictures = new File("stubs/com/dalveren/serverstandin/files").listFiles();
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            files.put(pictures[i].getName(), Files.readAllBytes(pictures[i].toPath()));
        }
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket link = socket.accept();
                    Thread reader = new Thread(() -> serve(link), "stand-in file link");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "stand-in file server");
        accept.setDaemon(true);
        accept.start();
        server.log.println("stand-in: file server 127.0.0.1:" + socket.getLocalPort());
    }

    private void serve(Socket link) {
        Map<String, Upload> uploads = new ConcurrentHashMap<>();
        try {
            DataInputStream in = new DataInputStream(link.getInputStream());
            while (true) {
                byte[] length = new byte[4];
                in.readFully(length);
                byte[] data = new byte[(length[0] & 0xff | (length[1] & 0xff) << 8 | (length[2] & 0xff) << 16 | (length[3] & 0xff) << 24) - 1];
                int command = in.readUnsignedByte();
                in.readFully(data);
                if (command == 3) {
                    ImageUploadRequestHeader header = ProtocolRegistry.wire.parseFrom(data, ImageUploadRequestHeader.class);
                    server.log.println("stand-in: file upload " + header.Name + ", " + header.TotalBlock + " parts");
                    boolean exists = files.containsKey(header.Name);
                    if (!exists) {
                        Upload upload = new Upload();
                        upload.name = header.Name;
                        upload.parts = header.TotalBlock;
                        uploads.put(header.RequestId, upload);
                    }
                    write(link, 5, new ImageUploadRequestHeaderAck.Builder().Name(header.Name).RequestId(header.RequestId).Exists(exists).build());
                } else if (command == 4) {
                    ImageUploadRequestPart part = ProtocolRegistry.wire.parseFrom(data, ImageUploadRequestPart.class);
                    Upload upload = uploads.get(part.RequestId);
                    if (upload == null || part.PartId != upload.next) {
                        write(link, 2, new FSGeneralError.Builder().RequestId(part.RequestId).ErrorCode(UNKNOWN_UPLOAD).build());
                        continue;
                    }
                    upload.bytes.write(part.Content.toByteArray());
                    if (++upload.next == upload.parts) {
                        files.put(upload.name, upload.bytes.toByteArray());
                        uploads.remove(part.RequestId);
                        server.log.println("stand-in: file " + upload.name + " kept, " + upload.bytes.size() + " bytes");
                    }
                    write(link, 4, new ImageUploadRequestPartAck.Builder().RequestId(part.RequestId).PartId(part.PartId).build());
                }
            }
        } catch (IOException e) {
            server.log.println("stand-in: file link closed (" + e + ")");
        }
    }

    private static synchronized void write(Socket link, int command, Message message) throws IOException {
        OutputStream out = link.getOutputStream();
        out.write(new TcpFrame(command, message.toByteArray()).toByteArray());
        out.flush();
    }

    /** GET file/NAME: the kept file, else 404. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/file/".length());
        byte[] file = files.get(name);
        server.log.println("stand-in: HTTP GET file/" + name + (file == null ? " (none)" : ""));
        exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (file != null) {
                out.write(file);
            }
        }
    }
}
