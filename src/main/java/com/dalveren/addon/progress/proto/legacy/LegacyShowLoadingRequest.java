package com.dalveren.addon.progress.proto.legacy;

import com.dalveren.addon.progress.proto.ShowLoadingRequest;

/**
 * The React page's loading request, read like the web one.
 */
public class LegacyShowLoadingRequest extends ShowLoadingRequest {
}
