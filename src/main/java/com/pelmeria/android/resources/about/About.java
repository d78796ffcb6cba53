/*
 * Holds five optional Integer ids, one each for contact, terms and conditions, costs info, company
 * details and privacy policy, declared as serialized fields 0 to 4 in that order. Each boxed field
 * can be null, and unboxing a null into an int throws NullPointerException, so callers should
 * check first. toString lists the fields alphabetically by name, not in field order.
 */
package com.pelmeria.android.resources.about;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class About
{
  @SerializableField(position=0, type=6, optional=true)
  private Integer _contactId;

  @SerializableField(position=1, type=6, optional=true)
  private Integer _termsConditionsId;

  @SerializableField(position=2, type=6, optional=true)
  private Integer _costsInfoId;

  @SerializableField(position=3, type=6, optional=true)
  private Integer _companyDetailsId;

  @SerializableField(position=4, type=6, optional=true)
  private Integer _privacyPolicyId;

  public About()
  {
  }

  @Override
  public String toString()
  {
    return "About [_companyDetailsId=" + _companyDetailsId + ", _contactId=" + _contactId + ", _costsInfoId=" + _costsInfoId + ", _privacyPolicyId=" + _privacyPolicyId + ", _termsConditionsId=" + _termsConditionsId + "]";
  }

  public Integer getCompanyDetailsId()
  {
    return _companyDetailsId;
  }

  public Integer getContactId()
  {
    return _contactId;
  }

  public Integer getCostsInfoId()
  {
    return _costsInfoId;
  }

  public Integer getPrivacyPolicyId()
  {
    return _privacyPolicyId;
  }

  public Integer getTermsConditionsId()
  {
    return _termsConditionsId;
  }

}
