package com.pelmeria.android.component;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Lookup key the component factory uses to pick the main activity class that the start activity
 * launches.
 */
@ProductId
public interface MainActivity {}
