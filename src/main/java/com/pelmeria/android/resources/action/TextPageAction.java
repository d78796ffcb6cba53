/*
 * Action that opens a page. It stores the page as a general Page field and hands it out typed as
 * TextPage through the PageAction getter.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;
import com.pelmeria.utils.common.HashCodeUtil;

public class TextPageAction extends Action implements PageAction
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=22)
  private Page _page;

  public TextPageAction()
  {
  }

  @Override
  public int getType()
  {
    return TEXT_PAGE_ACTION;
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
    return "TextPageAction: page=" + _page;
  }

  /**
   * Casts the stored page. Any page that is not a TextPage throws ClassCastException, and a null
   * page is returned as null.
   */
  @Override
  public TextPage getPage()
  {
    return (TextPage) _page;
  }

}
