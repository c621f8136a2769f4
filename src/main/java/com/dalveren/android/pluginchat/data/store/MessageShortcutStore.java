/*
 * Keeps the message shortcut texts and an on/off option in a DataStore. The list is stored as JSON
 * under messageShortcut, defaulting to "[]", and the option as a boolean under
 * messageShortcutOption. limitShortcuts caps a list at a given size and appends one empty entry
 * when there is room.
 */
package com.dalveren.android.pluginchat.data.store;

import com.google.gson.reflect.TypeToken;
import com.dalveren.android.pluginchat.helper.datastore.BaseDataStore;
import com.dalveren.android.pluginchat.helper.datastore.BooleanDataStore;
import com.dalveren.android.pluginchat.helper.datastore.JsonDataStore;
import com.dalveren.core.datastore.DataStore;

import java.util.ArrayList;
import java.util.List;

public class MessageShortcutStore extends BaseDataStore {
    public JsonDataStore<List<String>> messageShortcut;
    public BooleanDataStore messageShortcutOption;

    public MessageShortcutStore(DataStore dataStore) {
        super(dataStore);
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime so Gson
        // can rebuild the list.
        this.messageShortcut = new JsonDataStore<>(dataStore, "messageShortcut", "[]", new TypeToken<List<String>>() {
        });
        this.messageShortcutOption = new BooleanDataStore(dataStore, "messageShortcutOption");
    }

    public List<String> getMessageShortcuts() {
        List<String> shortcuts = this.messageShortcut.get();
        // A null from the JSON store becomes a new empty list, so callers never receive null.
        return shortcuts == null ? new ArrayList<>() : shortcuts;
    }

    public boolean isMessageShortcutOption() {
        return this.messageShortcutOption.get();
    }

    /**
     * With maxSize 3, [a,b] becomes [a,b,""], and [a,b,c,d] becomes [a,b,c]. The blank is appended
     * to the input list itself, so that list must be mutable. A list already holding "" gets no
     * second one. A maxSize of 0 or less yields an empty list.
     */
    public List<String> limitShortcuts(List<String> list, int maxSize) {
        if (list.size() < maxSize && !list.contains("")) {
            list.add("");
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < Math.min(maxSize, list.size()); i++) {
            arrayList.add(list.get(i));
        }
        return arrayList;
    }
}
