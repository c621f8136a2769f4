package com.dalveren.szconfigurationcenter.network.model;

/** The MMS player's rollout percentages of the play SDK config; parsed, not yet read. */
public class MMSPlayerSdkPercentageModel {
}
