/*
 * Component-factory interface that assigns each contract an Integer group and names each group;
 * WHContractGrouper is the wholesale product.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.model.group.Grouper;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ContractGrouper extends Grouper<Integer, Contract> {

	/**
	 * Group 0 holds the placeholder entry, and ContractListItemFactory renders it without a
	 * section header.
	 */
	public static final int GROUP_HEADER = 0;
	public static final int GROUP_CONTRACT = 1;
	
	public String getTitle(Context context, int groupId);
	
}
