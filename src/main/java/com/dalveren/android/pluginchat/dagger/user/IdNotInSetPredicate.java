package com.dalveren.android.pluginchat.dagger.user;

/**
 * Module of the user component. Its bindings are written out in UserComponentImpl, so the module
 * itself holds no state; the component builder makes one when none is set.
 */
public final class IdNotInSetPredicate {
}
