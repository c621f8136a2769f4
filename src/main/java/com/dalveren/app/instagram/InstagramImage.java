package com.dalveren.app.instagram;

/**
 * One image of the user's Instagram media; a list of them is what the INSTAGRAM_IMAGE bus
 * (EventBusRegistry.instagramImageBus) carries. Nothing in the tree fills or reads one yet, so it
 * holds no fields.
 */
public class InstagramImage {
}
