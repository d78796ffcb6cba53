package com.pelmeria.android.component.common.export;

/**
 * Told once an export action has finished, or has been given up by the user.
 */
public interface ExportActionListener {
	/**
	 * This is called even when an export ended without copying anything.
	 */
	void exportActionPerformed();
	void exportActionCancelled();
}
