/*
 * Action that holds one email address string, serialized as field 0 and reported as EMAIL_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class EMailAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=13)
  private String _address;

  public EMailAction()
  {
  }

  @Override
  public int getType()
  {
    return EMAIL_ACTION;
  }

  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _address);
    return result;
  }

  @Override
  public String toString()
  {
    return "EMailAction: address=" + _address;
  }

  /**
   * Returns the _address field under the email-address name. That field alone also feeds hashCode.
   */
  public String getEmailAddress()
  {
    return _address;
  }
}
