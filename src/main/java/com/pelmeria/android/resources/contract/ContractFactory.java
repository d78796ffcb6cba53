/*
 * Creates contracts in two ways. buildSoapContract copies an app-side contract into the SOAP type,
 * and a factory instance bound to a Resource makes empty contracts with their fields object
 * already set.
 */
package com.pelmeria.android.resources.contract;

import com.pelmeria.android.ifxcore.Resource;

public class ContractFactory {

    /**
     * Copies only the name, number and delivery-address bytes.
     */
    public static com.pelmeria.xml.types.Contract buildSoapContract(Contract contract) {
        com.pelmeria.xml.types.Contract soapContract = new com.pelmeria.xml.types.Contract();

        soapContract.setName(contract.getName());
        soapContract.setNumber(contract.getNumber());
        // When there is no delivery address, it is left unset on the SOAP object.
        if (contract.getDeliveryAddressId() != null) {
            soapContract.setDeliveryAddressId(contract.getDeliveryAddressId().getBytes());
        }

        return soapContract;
    }

    private Resource _resource;

    public ContractFactory(Resource resource) {
        _resource = resource;
    }

    public Contract createContract() {
        try {
            // The resource's class must be Contract or a subclass with a public no-argument
            // constructor; otherwise the cast or newInstance fails.
            Contract contract = (Contract) _resource.getResourceClass().newInstance();

            ContractFields contractFields = _resource.createInstance(ContractFields.class);
            contract.setContractFields(contractFields);

            return contract;
        } catch (Exception e) {
            // Any failure during creation, such as a reflection error or a bad cast, is rethrown
            // unchecked with the original cause kept.
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
