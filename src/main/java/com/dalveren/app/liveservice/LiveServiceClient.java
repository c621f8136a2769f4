/*
 * An empty final class that implements LiveService and declares no members of its own.
 */
package com.dalveren.app.liveservice;

import com.dalveren.sz.serviceinterface.LiveService;

public final class LiveServiceClient implements LiveService {
}
