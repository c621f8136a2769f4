package com.dalveren.sz.bizcommon.rn.intersection.view;

/** What the view holders report scroll changes to: a container's observer. */
public interface ViewProvider {
}
