package com.pelmeria.android.component.scanner;

import android.app.Activity;

/**
 * Beeps when a barcode was read, with the beep of the zxing-android-embedded library.
 */
public class BeepManager
{
	private com.google.zxing.client.android.BeepManager _beepManager;

	public BeepManager(Activity activity)
	{
		_beepManager = new com.google.zxing.client.android.BeepManager(activity);
		// With vibration off, beep() only plays the sound.
		_beepManager.setVibrateEnabled(false);
	}

	public void beep()
	{
		_beepManager.playBeepSoundAndVibrate();
	}
}
