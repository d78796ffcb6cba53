/*
 * Action that holds one telephone number as a string, serialized as field 0 and reported as
 * TELEPHONE_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class TelephoneAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=13)
  private String _number;

  public TelephoneAction()
  {
  }

  @Override
  public int getType()
  {
    return TELEPHONE_ACTION;
  }

  /**
   * Seeds with 23 and folds in the number through HashCodeUtil, so the hash depends only on the
   * number string.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _number);
    return result;
  }

  @Override
  public String toString()
  {
    return "TelephoneAction: number=" + _number;
  }

  public String getNumber()
  {
    return _number;
  }
}
