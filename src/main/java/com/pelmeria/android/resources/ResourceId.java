/*
 * Gathers the integer ids under which resources are requested from the core service, as
 * ResourceFactory does with ADDRESS and CONTRACT.
 */
package com.pelmeria.android.resources;

public class ResourceId
{
  /**
   * Stands apart from every other id, far above the highest grouped value, 205.
   */
  public final static int INDEX_META           = 100000;
  /**
   * The first block runs from 0 to 23 and skips 10, 11 and 14. The ids are plain ints compared by
   * value, so a new constant must take an unused value, or it cannot be told apart from the
   * constant that already has it.
   */
  public final static int SHOP_CONFIGURATIONS  = 0;
  public final static int SHOP                 = 1;
  public final static int ARTICLE              = 2;
  public final static int PRICE                = 3;
  public final static int STOCK                = 4;
  public final static int DEPARTMENT           = 5;
  public final static int ARTICLE_DETAIL       = 6;
  public final static int WAREHOUSE            = 7;
  public final static int STORE                = 8;
  public final static int CURRENCY             = 9;
  public final static int IMAGE                = 12;
  public final static int ICON                 = 13;
  public final static int INFORMATION          = 15;
  public final static int ABOUT                = 16;
  public final static int NEWS_GROUP           = 17;
  public final static int NEWS_ENTRY           = 18;
  public final static int HOME                 = 19;
  public final static int LIST_ARTICLE_GROUP   = 20;
  public final static int SEARCH_ARTICLE_GROUP = 21;
  public final static int PAPER_CATALOG        = 22;
  public final static int PAPER_CATALOG_INFO   = 23;

  /**
   * The second block runs from 100 to 113 with no gaps.
   */
  public final static int PROFILE               = 100;
  public final static int BASKET_POSITION       = 101;
  public final static int LIST                  = 102;
  public final static int ORDER                 = 103;
  public final static int ADDRESS               = 104;
  public final static int CATALOG_BOOKMARK_LIST = 105;
  public final static int ANALYTICS_MESSAGE     = 106;
  public final static int ANALYTICS_METADATA    = 107;
  public final static int FAVORITE_LIST         = 108;
  public final static int DELIVERY_DETAIL       = 109;
  public final static int ORDER_DETAIL          = 110;
  public final static int NET_PRICE             = 111;
  public final static int CONTRACT              = 112;
  public final static int SELECTED_CONTRACT     = 113;

  /**
   * The third block holds only 204 and 205.
   */
  public final static int CACHED_IMAGE          = 204;
  public final static int EXTERNAL_IMAGE        = 205;
}
