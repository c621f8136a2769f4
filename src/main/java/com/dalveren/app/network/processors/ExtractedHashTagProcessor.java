/*
 * Records hashtags that the server extracted by adding each one to the hashtag edit history in the
 * session's SearchKeywordsStore. A reply with a nonzero errcode is dropped silently, with no bus
 * event and no store call.
 */
package com.dalveren.app.network.processors;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.network.NetworkProvider;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.protocol.action.ResponseExtractedHashTag;

import java.io.IOException;

public class ExtractedHashTagProcessor extends ProcessorBase {

    public static class SearchKeywordsDependencies {
        public final SearchKeywordsStore searchKeywordsStore;

        public SearchKeywordsDependencies(SearchKeywordsStore searchKeywordsStore) {
            this.searchKeywordsStore = searchKeywordsStore;
        }
    }

    @Override
    public void processMessage(byte[] data, int seq) throws IOException {
        ResponseExtractedHashTag response = NetworkProvider.wire.parseFrom(data, 0, seq, ResponseExtractedHashTag.class);
        boolean success = response.errcode == 0;

        if (!success) {
            return;
        }

        // Fetched only after success, so error replies never touch the session.
        SearchKeywordsDependencies dependencies = ShopeeApplication.getInstance().appSession.searchKeywordsProcessor();

        if (!AppUtils.isListEmpty(response.hashtag_list)) {
            // Adds tags one at a time in list order. A tag that appears twice in the list is
            // passed to the store both times.
            for (String keywords : response.hashtag_list) {
                dependencies.searchKeywordsStore.addHashTagEditHistory(keywords);
            }
        }

    }

    @Override
    public int getCommandId() {
        return 178;
    }
}
