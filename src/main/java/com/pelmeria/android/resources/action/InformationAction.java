/*
 * Action that carries one int information id, serialized as field 0 and reported as
 * INFORMATION_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class InformationAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=6)
  private int _informationId;

  public InformationAction()
  {
  }

  @Override
  public int getType()
  {
    return INFORMATION_ACTION;
  }

  /**
   * Seeds with 23 and folds in the information id through HashCodeUtil, so the hash rests on that
   * id alone.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _informationId);
    return result;
  }

  @Override
  public String toString()
  {
    return "InformationAction: identifier=" + _informationId;
  }

  public int getInformationId()
  {
    return _informationId;
  }
}
