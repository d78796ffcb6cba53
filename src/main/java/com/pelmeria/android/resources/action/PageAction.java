package com.pelmeria.android.resources.action;

import com.pelmeria.android.resources.page.Page;

/**
 * An action that opens a page held in the action itself.
 */
public interface PageAction
{
  Page getPage();
}
