/*
 * Declares a concrete UrlGenerator that adds no members of its own.
 */
package com.dalveren.sz.mmsplayer.urlgenerate;

public class DefaultUrlGenerator implements UrlGenerator {
}
