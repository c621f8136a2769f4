package com.dalveren.luban.common.utils.page;

/** An activity whose page the monitors track. */
public interface PageTrackable extends PageTrackingProvider {
}
