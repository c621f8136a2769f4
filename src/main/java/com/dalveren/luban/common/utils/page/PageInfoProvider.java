package com.dalveren.luban.common.utils.page;

/** The page tracking of a home tab. */
public interface PageInfoProvider extends PageTracking {
}
