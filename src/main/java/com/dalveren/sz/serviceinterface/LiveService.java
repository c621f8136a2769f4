package com.dalveren.sz.serviceinterface;

/**
 * The live-streaming service that the app registers with the service router for the media
 * modules to look up. The app calls none of its members; it only provides the instance.
 */
public interface LiveService {
}
