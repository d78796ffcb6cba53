/*
 * Action that names one article by its int id, serialized as field 0 and reported as
 * ARTICLE_ACTION.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

public class ArticleAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position=0, type=6)
  private int _articleId;

  public ArticleAction()
  {
  }

  @Override
  public int getType()
  {
    return ARTICLE_ACTION;
  }

  /**
   * Starts from the seed 23 and folds in the article id through HashCodeUtil, so the hash depends
   * only on that id.
   */
  @Override
  public int hashCode()
  {
    int result = 23;
    result = HashCodeUtil.hash(result, _articleId);
    return result;
  }

  @Override
  public String toString()
  {
    return "ArticleAction: id=" + _articleId;
  }

  public int getArticleId()
  {
    return _articleId;
  }
}
