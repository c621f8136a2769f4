/*
 * Base type holding a mutable public reference to a FeatureComponentContext for subclasses.
 */
package com.dalveren.marketplacecomponents.databinding;

import com.dalveren.marketplacecomponents.core.FeatureComponentContext;

public abstract class DataBindingHolder {
    public FeatureComponentContext component;
}
