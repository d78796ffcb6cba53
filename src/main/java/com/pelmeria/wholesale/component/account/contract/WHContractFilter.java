/*
 * Filters contracts by matching a text pattern against their name and number.
 */
package com.pelmeria.wholesale.component.account.contract;

import com.pelmeria.android.model.filter.TextFilter;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.utils.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class WHContractFilter extends TextFilter<Contract>
{
	public WHContractFilter(String pattern)
	{
		super(pattern);
	}

	@Override
	protected String extractText(Contract contract)
	{
		// The searched text is the name and number joined with a space by StringUtil.joinNonEmpty.
		List<String> strings = new ArrayList<String>();
		strings.add(contract.getName());
		strings.add(contract.getNumber());
		String concatenatedString = StringUtil.joinNonEmpty(strings, " ");
		return concatenatedString;
	}
}
