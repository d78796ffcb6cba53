/*
 * Action that carries a title and an array of article ids, serialized as fields 0 and 1 and
 * reported as ARTICLES_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

public class ArticlesAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=13)
  private String _title;

  @SerializableField(position=1, type=18, lengthType=0)
  private int[] _articleIds;

  public ArticlesAction()
  {
  }

  @Override
  public int getType()
  {
    return ARTICLES_ACTION;
  }

  /**
   * Folds the title and then the id array into the seed 23 through HashCodeUtil.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _title);
    result = HashCodeUtil.hash(result, _articleIds);
    return result;
  }

  /**
   * Prints only the ids, for example ArticlesAction: id=[4, 7]. The title is left out.
   */
  @Override
  public String toString()
  {
    return "ArticlesAction: id=" + Arrays.toString(_articleIds);
  }

  public int[] getArticleIds()
  {
    return _articleIds;
  }

  public String getTitle()
  {
    return _title;
  }
}
