/*
 * Action that names one paper catalog by its int id, serialized as field 0 and reported as
 * PAPER_CATALOG_ACTION. toString gives, for example, PaperCatalogAction [_paperCatalogId=7].
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

public class PaperCatalogAction extends Action
{
  private static final long serialVersionUID = 1L;

  @SerializableField(position = 0, type = 6)
  private int _paperCatalogId;

  public PaperCatalogAction() {
  }

  @Override
  public int getType() {
    return PAPER_CATALOG_ACTION;
  }

  @Override
  public String toString() {
    return "PaperCatalogAction [_paperCatalogId=" + _paperCatalogId + "]";
  }

  public int getPaperCatalogId() {
    return _paperCatalogId;
  }
}
