/*
 * Global lookup of Pager objects keyed by ShareChannel, held in one static HashMap that every
 * caller shares.
 */
package com.dalveren.sz.bizcommon.rn.viewpage2;

import com.dalveren.sz.sharedcomponent.ShareChannel;

import java.util.HashMap;
import java.util.Map;

public class PagerRegistry {

    public static PagerRegistry instance;

    public static Map<ShareChannel, Pager> pagers = new HashMap<>();

}
