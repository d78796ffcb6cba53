package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;

/**
 * Auto sync settings for a set of domains. Times are in seconds, and each mode is switched on
 * through its own setter.
 */
public class AutoSyncConfig {

	/**
	 * Identifiers of sync domains to be synced automatically
	 */
	private int[] _domainIds;
	
	/**
	 * The limit states the synchronizer strictly to the predefined domain limited data
	 * (no extra content is allowed to be sync'ed, test for isSimulation flag)
	 */
	private boolean _isSimulation;
	
	// Background Sync
	private boolean _syncOnBackgroundNotification;
	private double _backgroundDelay;
	
	// Timer Sync
	private double _syncInterval;
	
	// Trigger Sync
	private final double DO_NOT_TRIGGER = -1;
	/**
	 * -1 means no sync on local change until setSyncOnLocalChangeTrigger is called.
	 */
	private double _triggerTimeout = DO_NOT_TRIGGER;
	
	// Initial Delay
	private double _initialDelay;
	
	public AutoSyncConfig(@NonNull int[] domainIds, boolean isSimulation) {
		ValidationUtil.validateNotNull(domainIds, "domainIds");
		
		_domainIds = domainIds;
		_isSimulation = isSimulation;
	}
	
	public void setSyncInterval(double syncIntervalSeconds, double initialDelaySeconds) {
		_syncInterval = syncIntervalSeconds;
		// The interval setter and the trigger setter both write this shared initial delay, so
		// whichever is called last wins.
		_initialDelay = initialDelaySeconds;
	}
	
	public void setSyncOnLocalChangeTrigger(double triggerTimeoutSeconds, double initialDelaySeconds) {
		_triggerTimeout = triggerTimeoutSeconds;
		_initialDelay = initialDelaySeconds;
	}
	
	public void setSyncWhenEnteringBackground(double delaySeconds) {
		_syncOnBackgroundNotification = true;
		_backgroundDelay = delaySeconds;
	}

	/**
	 * @return the _domainIds
	 */
	public int[] getDomainIds() {
		return _domainIds;
	}

	/**
	 * @return the _isSimulation
	 */
	public boolean isSimulation() {
		return _isSimulation;
	}

	/**
	 * @return the _syncInterval
	 */
	public double getSyncInterval() {
		return _syncInterval;
	}

	/**
	 * @return the _triggerTimeout
	 */
	public double getTriggerTimeout() {
		return _triggerTimeout;
	}

	/**
	 * @return the _initialDelay
	 */
	public double getInitialDelay() {
		return _initialDelay;
	}

	/**
	 * @return the _syncOnBackgroundNotification
	 */
	public boolean isSyncOnBackgroundNotification() {
		return _syncOnBackgroundNotification;
	}

	/**
	 * @return the _backgroundDelay
	 */
	public double getBackgroundDelay() {
		return _backgroundDelay;
	}
}
