package com.dalveren.react.sdk.activity;

import java.util.List;

/**
 * A screen that shows several React roots at once; a module call matches when its tag is one of them.
 */
public interface ReactTagsActivity {
  List<Integer> getReactTags();
}
