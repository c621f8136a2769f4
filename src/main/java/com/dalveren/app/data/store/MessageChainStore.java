package com.dalveren.app.data.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The media messages of the chat browser, in chains of ids known to follow each other (ids grow
 * with time): ids fetched together are linked into one chain, and chains that share an id merge.
 */
public class MessageChainStore {
    private final List<TreeSet<Long>> chains = new ArrayList<>();

    /** Links the ids into one chain, with every chain that holds one of them. */
    public synchronized void linkMessageIds(Set<Long> ids) {
        TreeSet<Long> merged = new TreeSet<>(ids);
        Iterator<TreeSet<Long>> it = chains.iterator();
        while (it.hasNext()) {
            TreeSet<Long> chain = it.next();
            for (Long id : ids) {
                if (chain.contains(id)) {
                    merged.addAll(chain);
                    it.remove();
                    break;
                }
            }
        }
        chains.add(merged);
    }

    /**
     * The ids linked to messageId, oldest first: up to olderCount older ones, messageId, and up to
     * newerCount newer ones; empty when messageId is in no chain.
     */
    public synchronized List<Long> getLinkedChain(long messageId, int newerCount, int olderCount) {
        List<Long> result = new ArrayList<>();
        for (TreeSet<Long> chain : chains) {
            if (chain.contains(messageId)) {
                List<Long> older = new ArrayList<>(chain.headSet(messageId, false));
                result.addAll(older.subList(Math.max(0, older.size() - olderCount), older.size()));
                result.add(messageId);
                int newer = 0;
                for (Long id : chain.tailSet(messageId, false)) {
                    if (newer++ >= newerCount) {
                        break;
                    }
                    result.add(id);
                }
                break;
            }
        }
        return result;
    }
}
