/*
 * Shares one DefaultPathProvider, created on first access through a synchronized lazy delegate.
 */
package com.dalveren.luban.base.filecache.path

object PathProviderHolder {
    val DEFAULT: PathProvider by lazy {
        DefaultPathProvider()
    }
}
