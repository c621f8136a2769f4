package com.dalveren.sz.bizcommon.rn.viewpage2;

/**
 * A feature that follows a VertViewPager's pages (registered in PagerRegistry by share channel):
 * it makes the callback the pager reports its page changes to.
 */
public interface Pager {
    PageCallback createCallback();
}
