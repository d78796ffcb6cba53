package com.pelmeria.wholesale.component.account.contract;

public interface OnListItemDeleteListener
{
	/**
	 * Called with the list position of a deleted contract.
	 */
	void onDelete(int position);
}
