package com.pelmeria.android.common;

import android.content.res.Configuration;

/**
 * Receives the lifecycle of the activity it is registered with (ActivityBase.addLifecycleListener).
 */
public interface LifecycleListener {

	void onAppear();

	/**
	 * Called after a change such as a rotation, with the new configuration.
	 */
	void onConfigurationChanged(Configuration newConfig);

	void onDestroy();

	void onDisappear();
}
