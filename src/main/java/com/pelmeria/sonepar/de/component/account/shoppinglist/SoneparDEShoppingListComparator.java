/*
 * Orders shopping lists for display. Personal lists come before company lists, and within each
 * group lists are sorted by name, ignoring case.
 */
package com.pelmeria.sonepar.de.component.account.shoppinglist;

import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.sonepar.de.resources.SoneparDEShoppingListFields;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale/de", productId = ShoppingListComparator.class)
public class SoneparDEShoppingListComparator implements ShoppingListComparator
{

   @Override
   public int compare(ShoppingList shoppingList1, ShoppingList shoppingList2)
   {
      boolean isCompanyShoppingList1 = isCompanyShoppingList(shoppingList1);
      boolean isCompanyShoppingList2 = isCompanyShoppingList(shoppingList2);

      String name1 = shoppingList1.getName();
      String name2 = shoppingList2.getName();

      // For example, comparing a company list with a personal one returns 1, so the company list
      // sorts after it whatever the names are.
      if(isCompanyShoppingList1 != isCompanyShoppingList2)
      {
         return isCompanyShoppingList1 ? 1 : -1;
      }

      // Names are compared without a null check, so both lists must have a name.
      return name1.compareToIgnoreCase(name2);
   }

   private boolean isCompanyShoppingList(ShoppingList shoppingList)
   {
      boolean res = false;
      ShoppingListFields fields = shoppingList.getFields();
      // Lists whose fields are not the custom type are treated as personal lists.
      if (fields instanceof SoneparDEShoppingListFields)
         res = ((SoneparDEShoppingListFields) fields).isCompanyShoppingList();
      return res;
   }

}
