package com.dalveren.luban.common.utils.page;

/** The page tracking of a view inside a page. */
public interface PageInfoSource extends PageTracking {
}
