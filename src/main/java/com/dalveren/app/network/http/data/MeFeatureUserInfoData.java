package com.dalveren.app.network.http.data;

/**
 * The Me tab's user info as the forced Me cache (ForcedMeCacheStore) keeps it; the tree reads no
 * field of it yet.
 */
public class MeFeatureUserInfoData {
}
