package com.dalveren.sz.mmsplayer.urlgenerate;

/**
 * The URL generator MmsPlayer holds (a DefaultUrlGenerator). It declares nothing: MmsPlayer builds
 * its play URLs itself in prepare().
 */
public interface UrlGenerator {
}
