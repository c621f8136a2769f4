package com.dalveren.app.data.viewmodel.chatP2P;

/**
 * An offer made in a chat on an item, as the chat shows it.
 */
public class VMOfferHistory {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
