/*
 * Action that opens a page. It stores the page as a general Page field and hands it out typed as
 * HtmlPage through the PageAction getter.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.utils.common.HashCodeUtil;

public class HtmlPageAction extends Action implements PageAction
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=22)
  private Page _page;

  public HtmlPageAction()
  {
  }

  @Override
  public int getType()
  {
    return HTML_PAGE_ACTION;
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
    return "HtmlPageAction: page=" + _page;
  }

  /**
   * Casts the stored page. Any page that is not an HtmlPage throws ClassCastException, and a null
   * page is returned as null.
   */
  @Override
  public HtmlPage getPage()
  {
    return (HtmlPage) _page;
  }

}
