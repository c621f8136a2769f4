package com.ixtefen.sharing;

/**
 * Thrown when a share cannot start, e.g. when no installed app handles the intent.
 */
public class ShareException extends RuntimeException {
	public ShareException(String message) {
		super(message);
	}
}
