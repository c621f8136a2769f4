package com.dalveren.sz.bizcommon.datatracking

/** The page a tracked event comes from, carried by a TrackingParam. */
interface IPageFrom
