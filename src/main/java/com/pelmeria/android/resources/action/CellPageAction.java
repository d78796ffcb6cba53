/*
 * Action that opens a page. It stores the page as a general Page field and hands it out typed as
 * CellPage through the PageAction getter.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.HashCodeUtil;

public class CellPageAction extends Action implements PageAction
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=22)
  private Page _page;

  public CellPageAction()
  {
  }

  @Override
  public int getType()
  {
    return CELL_PAGE_ACTION;
  }

  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _page);
    return result;
  }

  @Override
  public String toString()
  {
    return "CellPageAction: page=" + _page;
  }

  /**
   * Casts the stored page. A page of any other Page subclass throws ClassCastException here, while
   * null passes through.
   */
  @Override
  public CellPage getPage()
  {
    return (CellPage) _page;
  }

}
