/*
 * Action that holds one URL string, serialized as field 0 with lengthType 1 and reported as
 * URL_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class URLAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=13, lengthType=1)
  private String _url;

  public URLAction()
  {
  }

  @Override
  public int getType()
  {
    return URL_ACTION;
  }

  /**
   * Seeds with 23 and folds in the URL string through HashCodeUtil, so the hash depends on the URL
   * alone.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _url);
    return result;
  }

  @Override
  public String toString()
  {
    return "URLAction: url=" + _url;
  }

  public String getUrl()
  {
    return _url;
  }

}
