/*
 * Sorts contracts into three groups: the placeholder "no contract" entry, consignment job sites,
 * and buildings. It extends WHContractGrouper but defines its own ids and titles. Note that
 * GROUP_CONSIGNMENT has the value 1, which ContractGrouper uses for GROUP_CONTRACT.
 */
package com.pelmeria.wholesale.component.contract;

import android.content.Context;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.utils.common.EqualsUtil;
import com.pelmeria.wholesale.R;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

public class ContractConsignmentsAndBuildingsGrouper extends WHContractGrouper {

	public static final int GROUP_HEADER = 0;
	public static final int GROUP_CONSIGNMENT = 1;
	public static final int GROUP_CONTRACT = 2;
	
	@Override
	public Integer getGroupId(Contract contract) {
		Integer groupId;
		
		String name = contract.getName();
		// The placeholder is recognised only by its "__NO_CONTRACT" name, the name
		// ContractSelectionViewController gives it.
		if(EqualsUtil.equals(name, "__NO_CONTRACT")) {
			groupId = GROUP_HEADER;
		}
		else {
			ContractFields fields = contract.getFields();
			// Contracts without JobSiteContractFields count as buildings, together with job sites
			// that are not consignments.
			if(fields != null && fields instanceof JobSiteContractFields) {
				JobSiteContractFields jscFields = (JobSiteContractFields) fields;
				if(jscFields.isConsignment()) {
					groupId = Integer.valueOf(GROUP_CONSIGNMENT);
				}
				else {
					groupId = Integer.valueOf(GROUP_CONTRACT);
				}
			}
			else {
				groupId = Integer.valueOf(GROUP_CONTRACT);
			}
		}
		
		return groupId;
	}

	@Override
	public String getTitle(Context context, int groupId) {
		String title = null;
		// The header group gets no title; any id other than GROUP_CONSIGNMENT or GROUP_CONTRACT
		// returns null.
		switch(groupId) {
			case GROUP_CONSIGNMENT:
				title = context.getString(R.string.consignments);
				break;
			case GROUP_CONTRACT:
				title = context.getString(R.string.buildings);
				break;
		}
		return title;
	}

}
