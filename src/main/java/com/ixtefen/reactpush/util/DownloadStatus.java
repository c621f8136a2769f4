/*
 * Outcome and progress states reported for downloads and syncs.
 */
package com.ixtefen.reactpush.util;

public enum DownloadStatus { FAILED, SUCCESS, PROGRESS, INFO, SYNC_COMPLETE, SYNC_FAILED }
