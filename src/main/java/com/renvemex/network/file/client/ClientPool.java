/*
 * Keeps at most maxSize FileSessions. acquire hands out an existing session for the same host and
 * port whose listener is null, and otherwise creates a new one. When the pool is full, evictIdle
 * first releases and drops idle sessions. acquire returns null if the pool is still full
 * afterwards.
 */
package com.renvemex.network.file.client;

import com.renvemex.network.tcp.TcpConnection;

import java.util.ArrayList;
import java.util.List;

public class ClientPool {
    public int maxSize;
    public List<FileSession> clients;

    public ClientPool(int maxClientCount) {
        maxSize = maxClientCount;
        clients = new ArrayList<FileSession>(maxSize);
    }

    public FileSession acquire(String endpoint, int port) {
        // find an available client
        for (FileSession executor : clients) {
            TcpConnection socket = executor.socket;
            if (socket != null && socket.host.equals(endpoint) && socket.port == port) {
                // A session counts as free only while its listener is null; FileSession.connect
                // sets the listener, and the clients' finish methods clear it.
                if (executor.listener == null) {
                    return executor;
                }
            }
        }

        // check if any listener can be removed
        evictIdle();

        if (clients.size() >= maxSize) {
            return null;
        }

        // not exceed max, create a new client
        FileSession client = new FileSession(endpoint, port);
        clients.add(client);
        return client;
    }

    public final void evictIdle() {
        ArrayList<FileSession> pendingClients = new ArrayList<FileSession>();
        if (clients.size() >= maxSize) {
            for (int i = clients.size() - 1; i >= 0; i--) {
                FileSession ex = clients.get(i);
                if (ex.listener == null) {
                    pendingClients.add(ex);
                }

                // The scan stops once removing the collected sessions would leave fewer than
                // maxSize. For example, with maxSize 6 and 6 sessions, one idle session found from
                // the end is enough.
                if ((clients.size() - pendingClients.size()) < maxSize) {
                    break;
                }
            }
        }
        if (!pendingClients.isEmpty()) {
            for (FileSession ex : pendingClients) {
                ex.release();
            }
            pendingClients.size();
            clients.removeAll(pendingClients);
        }
    }
}
