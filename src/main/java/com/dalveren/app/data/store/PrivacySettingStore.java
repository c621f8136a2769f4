package com.dalveren.app.data.store;

/**
 * The privacy settings' store that the privacy setting interactor is given, a new one for each view. No caller reads a member of it yet, so it holds nothing.
 */
public class PrivacySettingStore {
}
