/*
 * Component contract whose only injection target is MaterialTabView.
 */
package com.dalveren.android.pluginchat.dagger.offer;

import com.dalveren.android.pluginchat.ui.common.MaterialTabView;

public interface OfferComponent extends MaterialTabView.Injector {}
