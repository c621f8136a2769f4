package com.dalveren.sz.chatbot.entity;

/**
 * Data the chat page sends back to the bubble; its show flag says whether the floating window
 * stays shown.
 */
public class SendDataEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean show;

        public boolean isShow() {
            return show;
        }
    }
}
