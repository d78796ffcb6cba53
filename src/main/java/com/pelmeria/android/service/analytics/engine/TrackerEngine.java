/*
 * Contract for tracking back ends: sendMessage takes messages, the transaction calls group them,
 * and DelayedTrackerEngine wraps another implementation of it.
 */
package com.pelmeria.android.service.analytics.engine;

import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TrackerEngine {

	public void commitTransaction();

	public boolean hasTransactionSupport();

	public void rollbackTransaction();

	public void sendMessage(AnalyticsMessage message);

	public void setEnabled(boolean enabled);

	public void startTransaction();
}
