/*
 * Rejects a contract number that another of the current user's contracts already uses. The number
 * the edited contract had when the validator was built is still accepted.
 */
package com.pelmeria.sonepar.de.component.account.contract;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.android.common.validation.ValidationResult;
import com.pelmeria.android.common.validation.Validator;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.common.StringUtil;

public class ExistingContractNumberValidator implements Validator<String> {

	protected String _acceptedContractNumber;
	private Context _context;
	private ContractList _contractList;

	/**
	 * The current user is read once here and must not be null, since its contract list is taken
	 * immediately.
	 */
	public ExistingContractNumberValidator(Context context, Contract originalContract) {
		_context = context;
		// For a new contract this is null, so any non-empty number equal to an existing contract's
		// number fails.
		_acceptedContractNumber = originalContract != null ? originalContract.getNumber() : null;
		User user = App.getInstance().getCurrentUser();
		_contractList = user.getContractList();
	}

	@Override
	public ValidationResult validate(String value) {
		ValidationResult validationResult = null;

		// Empty values and the accepted number skip the search. Example: editing contract "100",
		// the value "100" passes; the value "200" fails if another contract has number "200".
		if (!StringUtil.isEmpty(value) && !value.equals(_acceptedContractNumber)) {
			for (Contract c : _contractList.getContracts()) {
				if (value.equals(c.getNumber())) {
					// error - another contract with the number exists
					validationResult = new ValidationResult(ValidationResult.FAILED);
					validationResult.addMessage(_context.getString(R.string.contract_number_already_exists));
					break;
				}
			}
		}
		// Every path that did not fail, empty input included, returns an OK result, so the method
		// never returns null.
		if (validationResult == null) {
			validationResult = new ValidationResult(ValidationResult.OK);
		}
		return validationResult;
	}

}
