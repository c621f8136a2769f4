package com.dalveren.szconfigurationcenter.network.model;

/** The MMC player's network protocol setting of the play SDK config; parsed, not yet read. */
public class MMCPlayerNetProtocolTypeModel {
}
