/*
 * Registers MessageSink listeners and hands back the registered list.
 */
package com.dalveren.shopeenetwork.common.http.businesscontext;

import com.dalveren.shopeenetwork.common.MessageSink;

import java.util.List;

public interface BusinessContext {

    void addListener(MessageSink listener);

    List<MessageSink> getListeners();
}
