/*
 * Creates resources for the app from the core service's resource descriptions. Addresses and
 * contracts go through factories, and each factory is built on the first call to its getter and
 * reused by every later create call. createInstance builds any resource class by id through
 * reflection.
 */
package com.pelmeria.android.resources;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.address.AddressFactory;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFactory;

public class ResourceFactory
{
  private App _app;

  private AddressFactory _addressFactory;
  private ContractFactory _contractFactory;

  public ResourceFactory(App app)
  {
    _app = app;
  }
  
  public Address createAddress()
  {
    return getAddressFactory().createAddress();
  }

  public Address createAddress(com.pelmeria.xml.types.Address soapAddress)
  {
    return getAddressFactory().buildAddress(soapAddress);
  }

  public Contract createContract()
  {
    return getContractFactory().createContract();
  }
  
  /**
   * Looks up the Resource for the id and calls the no-argument constructor of its class. Any
   * failure, such as a missing accessible constructor, is rethrown as an unchecked
   * RuntimeException that keeps the original message and cause.
   */
  public Object createInstance(final int resourceId)
  {
    Resource r = _app.getCoreService().getResource(resourceId);
    Class<?> c = r.getResourceClass();

    try
    {
      return c.newInstance();
    }
    catch (Exception e)
    {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  public AddressFactory getAddressFactory()
  {
    if (_addressFactory == null)
    {
      Resource r = _app.getCoreService().getResource(ResourceId.ADDRESS);
      _addressFactory = new AddressFactory(r);
    }
    return _addressFactory;
  }

  public ContractFactory getContractFactory()
  {
    if (_contractFactory == null)
    {
      Resource r = _app.getCoreService().getResource(ResourceId.CONTRACT);
      _contractFactory = new ContractFactory(r);
    }
    return _contractFactory;
  }
}
