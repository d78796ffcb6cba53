package com.pelmeria.android.model.selection;

/**
 * SINGLE: one object of a list is selected, and a selected one is not toggled off again.
 * MULTIPLE: any number are selected, and each can be toggled.
 */
public enum ChoiceMode {
	/**
	 * Toggling a selected object leaves it selected, so exactly one stays chosen.
	 */
	SINGLE,
	MULTIPLE
}
