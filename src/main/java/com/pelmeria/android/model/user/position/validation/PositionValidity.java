package com.pelmeria.android.model.user.position.validation;

/**
 * Whether a position can be ordered: VALID, INVALID (its article is gone or of the wrong kind) or
 * INCOMPLETE (a configured article with a slot still to be filled).
 */
public enum PositionValidity
{
	VALID,
	INVALID,
	/**
	 * Neither valid nor invalid: ordering has to wait until the slot is filled.
	 */
	INCOMPLETE
}
