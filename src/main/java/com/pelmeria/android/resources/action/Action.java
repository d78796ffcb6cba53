/*
 * Base class of all actions. The PolymorphicObject annotation lists the twelve concrete
 * subclasses, and each subclass reports its kind through getType using one of the constants below.
 * Subclasses add their own serialized fields, and most of them override hashCode from those
 * fields.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(classes = {ArticleAction.class, 
                             ArticlesAction.class, 
                             CellPageAction.class, 
                             EMailAction.class, 
                             HtmlPageAction.class, 
                             InformationAction.class, 
                             MapAction.class, 
                             TelephoneAction.class, 
                             TextPageAction.class, 
                             URLAction.class,
                             DepartmentAction.class,
                             PaperCatalogAction.class})
public abstract class Action implements Polymorphic
{
  // These are the type codes that getType returns. They run from 0 to 12 with 3 unassigned, and
  // each value is used by exactly one subclass. A new action therefore needs an unused value, and
  // its class belongs in the classes list above.
  public final static int ARTICLE_ACTION    = 0;
  public final static int ARTICLES_ACTION   = 1;
  public final static int CELL_PAGE_ACTION  = 2;
  public final static int EMAIL_ACTION      = 4;
  public final static int HTML_PAGE_ACTION  = 5;
  public final static int INFORMATION_ACTION = 6;
  public final static int MAP_ACTION        = 7;
  public final static int TELEPHONE_ACTION  = 8;
  public final static int TEXT_PAGE_ACTION  = 9;
  public final static int URL_ACTION        = 10;
  public final static int DEPARTMENT_ACTION = 11;
  public final static int PAPER_CATALOG_ACTION = 12;

  private static final long serialVersionUID = 1L;

  public Action()
  {
  }

  @Override
  public String toString()
  {
    return "Action:";
  }
}
