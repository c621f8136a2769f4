/*
 * Shared stateless callback: the second argument is taken as an Integer string resource ID and
 * shown through NoticeHelper unless null; the first is unused.
 */
package com.dalveren.app.react.modules.ui.navigator;

import com.dalveren.app.util.NoticeHelper;

import kotlin.jvm.functions.Function2;

public final class ResultCodeListener implements Function2 {
    public static final ResultCodeListener INSTANCE = new ResultCodeListener();

    @Override
    public Object invoke(Object o1, Object o2) {
        Integer stringResID = (Integer) o2;
        if (stringResID != null)
            NoticeHelper.showStringResource(stringResID);
        return null;
    }
}
