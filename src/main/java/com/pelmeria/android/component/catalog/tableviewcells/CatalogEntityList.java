package com.pelmeria.android.component.catalog.tableviewcells;

import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.model.entitylist.ResourceModelEntityList;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity list of a catalog level: its departments first, then its articles, each in the order of
 * the given ids.
 */
public class CatalogEntityList extends ResourceModelEntityList
{
  /**
   * Null arrays count as empty.
   */
  @SuppressWarnings("unchecked")
  public void setData(int[] departmentIds, int[] articleIds)
  {
    // Departments are added before articles.
    List<ResourceModelObservable> observables = new ArrayList<ResourceModelObservable>();
    if (departmentIds != null)
    {
      observables.addAll(Department.load(departmentIds));
    }
    if (articleIds != null)
    {
      observables.addAll(Article.load(articleIds));
    }
    // The entities are replaced even when both arrays are null, which leaves an empty list.
    setEntitiesObservables(observables);
  }
}
