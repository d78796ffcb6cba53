/*
 * Tablet variant of the basket controller, registered under the TABLET qualifier. Its bottom bar
 * stacks the inherited edit toolbar and a basket summary toolbar in one FrameLayout and keeps only
 * one of them visible. The summary shows at start and the edit bar shows while editing;
 * toggleEditMode switches between them after the base toggle runs.
 */
package com.pelmeria.sonepar.de.component.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.component.basket.BasketTabletToolbar;

@Product(path = "commerce/wholesale/de", productId = BasketViewController.class, qualifier = "TABLET")
public class SoneparDETabletBasketViewController extends SoneparDEBasketViewController
{

   protected static final int MESSAGE_BASKET_UPDATED = 1;

   private BasketTabletToolbar _basketSummary;
   private TextView _basketTextView;
   private View _editToolBar;
   private View _summaryToolBar;

   @SuppressLint("InflateParams")
   @Override
   public View onCreateBottomBar(LayoutInflater layoutInflater)
   {
      // create edit tool bar
      _editToolBar = super.onCreateBottomBar(layoutInflater);
      _editToolBar.setVisibility(View.GONE);

      // create basket toolbar
      Basket basket = getApp().getBasket();
      // The summary toolbar is made through the overridable createBasketToolbar so a subclass can
      // supply its own toolbar.
      _basketSummary = createBasketToolbar(getContext(), basket, _basketTextView);
      _summaryToolBar = _basketSummary.getView();

      // build framelayout containing both toolbars
      FrameLayout frameLayout = new FrameLayout(getContext());
      frameLayout.addView(_editToolBar);
      frameLayout.addView(_summaryToolBar);

      return frameLayout;
   }

   @Override
   public void onDestroy()
   {
      // The summary is removed from the basket's value observers before the base teardown. This
      // needs onCreateBottomBar to have run, since _basketSummary is set only there.
      getApp().getBasket().removeBasketValueObserver(_basketSummary);
      super.onDestroy();
   }

   @Override
   protected void toggleEditMode()
   {
      // The check below reads _editing after the base call, so it reflects the state the base
      // toggle left.
      super.toggleEditMode();

      // switch the active toolbar
      if(_editing)
      {
         _editToolBar.setVisibility(View.VISIBLE);
         _summaryToolBar.setVisibility(View.GONE);
      }
      else
      {
         _editToolBar.setVisibility(View.GONE);
         _summaryToolBar.setVisibility(View.VISIBLE);
      }
   }

   protected BasketTabletToolbar createBasketToolbar(Context context, Basket basket, TextView basketTextView)
   {
      return new BasketTabletToolbar(context, basket, basketTextView);
   }

}
