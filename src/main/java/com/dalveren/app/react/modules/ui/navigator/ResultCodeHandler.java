/*
 * Stateless Kotlin callback that ignores its first argument, shows the second as a string resource
 * notice when it is non-null, and always returns null.
 */
package com.dalveren.app.react.modules.ui.navigator;

import com.dalveren.app.util.NoticeHelper;

import kotlin.jvm.functions.Function2;

public final class ResultCodeHandler implements Function2 {
    public static final ResultCodeHandler INSTANCE = new ResultCodeHandler();

    @Override
    public Object invoke(Object o1, Object o2) {
        Integer stringResID = (Integer) o2;
        if (stringResID != null) {
            NoticeHelper.showStringResource(stringResID);
        }
        return null;
    }
}
