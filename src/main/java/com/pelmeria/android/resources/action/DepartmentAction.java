/*
 * Action that names one department by its int id, serialized as field 0 and reported as
 * DEPARTMENT_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class DepartmentAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=6)
  private int _departmentId;

  public DepartmentAction()
  {
  }

  @Override
  public int getType()
  {
    return DEPARTMENT_ACTION;
  }

  /**
   * Seeds with 23 and folds in only the department id through HashCodeUtil, so the hash depends on
   * that id alone.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _departmentId);
    return result;
  }

  @Override
  public String toString()
  {
    return "DepartmentAction: id=" + _departmentId;
  }

  public int getDepartmentId()
  {
    return _departmentId;
  }
}
