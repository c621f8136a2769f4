/*
 * ReactHost that can also report several React tags as a list.
 */
package com.dalveren.app.react;

import java.util.List;

public interface ReactTaggedHost extends ReactHost {
    List<Integer> getReactTags();
}
