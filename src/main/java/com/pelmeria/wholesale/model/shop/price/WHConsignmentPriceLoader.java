/*
 * Variant of WHPriceLoader that keys the net price by a job-site object id instead of the contract
 * id. It replaces loadNetPrice entirely, so createIdentForNetPrice is not consulted, while load
 * and the event handling are inherited unchanged.
 */
package com.pelmeria.wholesale.model.shop.price;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.wholesale.resources.JobSiteContractFields;

public class WHConsignmentPriceLoader extends WHPriceLoader {
	public WHConsignmentPriceLoader(int id) {
		super(id);
	}

	@Override
	protected void loadNetPrice() {
		Ident id;
		String objectId = null;
		ResourceModelManager modelManager = _app.getResourceModelManager();
		
		// objectId stays null when there is no contract or when its fields are not
		// JobSiteContractFields.
		if (_contract != null) {
			ContractFields fields = _contract.getFields();
			if (fields instanceof JobSiteContractFields) {
				objectId = ((JobSiteContractFields) fields).getObjectId();
			}
		}

		if (objectId != null) {
			// Example: object id "A7" gives the args "objectId=A7" on this loader's 32-bit id.
			// Without an object id the args are null, the same key WHPriceLoader uses when no
			// contract is set.
			id = new Ident32WithArgs(_ident.getId32(), "objectId=" + objectId);
		} else {
			id = new Ident32WithArgs(_ident.getId32(), (String) null);
		}
		
		// The net price resource, as in WHPriceLoader.
		Price netPrice = (Price) modelManager.getModel(ResourceId.NET_PRICE, id);
		
		// Visibility is applied before the observable is passed to the combined price, which then
		// dispatches a state change.
		_netPriceObservable = netPrice.getObservable();
		_netPriceObservable.setVisible(_netPriceVisible);
		_combinedPrice.setNetPrice(_netPriceObservable);
	}
}
