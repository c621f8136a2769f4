/*
 * Holds a single process-wide, mutable session in a static field.
 */
package com.dalveren.luban.common.session;

import com.dalveren.luban.common.model.portal.PortalInfo;

public final class SessionHolder {

  public static PortalInfo.Session session;
}
