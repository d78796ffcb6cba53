/*
 * Text filter for the contract list that matches on the contract name plus, for job-site
 * contracts, the consignment name, so a search term can hit either one.
 */
package com.pelmeria.wholesale.component.contract;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

public class ContractFilter extends TextFilter<Contract> {

	public ContractFilter(String text) {
		super(text);
	}

	@Override
	protected String extractText(Contract contract) {
		String text = contract.getName();
		ContractFields fields = contract.getFields();
		if(fields != null && fields instanceof JobSiteContractFields) {
			JobSiteContractFields jobsiteFields = (JobSiteContractFields)fields;
			// Joined with a space; a null consignment name is concatenated as the text "null".
			text += " "+jobsiteFields.getConsignmentName();
		}
		return text;
	}

}
