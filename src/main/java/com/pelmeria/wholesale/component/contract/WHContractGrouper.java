/*
 * Wholesale ContractGrouper product: the placeholder contract named "__NO_CONTRACT" goes to the
 * header group, and every other contract goes to the single contracts group.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.R;

@Product(
		path="commerce/wholesale",
		productId=ContractGrouper.class
		)
public class WHContractGrouper implements ContractGrouper {

	@Override
	public Integer getGroupId(Contract contract) {
		return EqualsUtil.equals(contract.getName(), "__NO_CONTRACT")
				? ContractGrouper.GROUP_HEADER 
				: ContractGrouper.GROUP_CONTRACT;
	}

	@Override
	public String getTitle(Context context, int groupId) {
		// Only the contracts group has a title; the header group and unknown ids return null.
		String title = null;
		switch(groupId) {
			case ContractGrouper.GROUP_CONTRACT:
				title = context.getString(R.string.contracts);
				break;
		}
		return title;
	}

}
