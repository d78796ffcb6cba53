/*
 * Renders a contract for display. It builds an HTML string with the number in bold and, when the
 * name is non-null, a line break followed by the name, then parses that string with Html.fromHtml.
 */
package com.pelmeria.sonepar.de.component.account.contract;

import android.text.Html;

import com.pelmeria.android.model.user.contract.Contract;
import com.pelmeria.sonepar.de.SoneparDEProducts;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.account.contract.ContractFormatter;

@Product(path = SoneparDEProducts.PATH, productId = ContractFormatter.class)
public class SoneparDEContractFormatter implements ContractFormatter {

	public CharSequence format(Contract contract) {
		String name = contract.getName();
		String number = contract.getNumber();
		String text = "<b>" + number + "</b>";
		// A null name leaves just the bold number, so no empty second line is shown.
		if (name != null) {
			text += "<br />" + name;
		}
		CharSequence formattedName = Html.fromHtml(text);
		return formattedName;
	}
}
