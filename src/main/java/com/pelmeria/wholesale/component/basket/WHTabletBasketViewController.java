/*
 * Tablet variant of the wholesale basket screen. It stacks the inherited edit bar and a
 * basket-total toolbar in one bottom container and shows one of them at a time, switching with
 * edit mode. It also unsubscribes the toolbar from the basket when the screen is destroyed.
 */
package com.pelmeria.wholesale.component.basket;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmeria.android.component.basket.BasketViewController;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce/wholesale", productId = BasketViewController.class, qualifier = "TABLET")
public class WHTabletBasketViewController extends WHBasketViewController {

    protected static final int MESSAGE_BASKET_UPDATED = 1;

    private View _editToolBar;
    private BasketTabletToolbar _basketSummary;
    private View _summaryToolBar;
    private TextView _basketTextView;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateBottomBar(LayoutInflater layoutInflater) {
        _editToolBar = super.onCreateBottomBar(layoutInflater);

        // The screen starts outside edit mode: the edit bar is hidden and the summary toolbar
        // stays visible until toggleEditMode swaps them.
        _editToolBar.setVisibility(View.GONE);

        Basket basket = getApp().getBasket();

        _basketSummary = createBasketToolbar(getContext(), basket, _basketTextView);

        _summaryToolBar = _basketSummary.getView();

        FrameLayout container = new FrameLayout(getContext());
        container.addView(_editToolBar);
        container.addView(_summaryToolBar);

        return container;
    }

    @Override
    public void onDestroy() {
        // Removes the basket subscription that the toolbar itself added in its constructor.
        getApp().getBasket().removeBasketValueObserver(_basketSummary);
        super.onDestroy();
    }

    @Override
    protected void toggleEditMode() {
        super.toggleEditMode();
        // _editing is read after super.toggleEditMode has run, so the bars match the mode it
        // leaves.
        if (_editing) {
            _editToolBar.setVisibility(View.VISIBLE);
            _summaryToolBar.setVisibility(View.GONE);
        } else {
            _editToolBar.setVisibility(View.GONE);
            _summaryToolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hook that subclasses can override to supply a different toolbar.
     */
    protected BasketTabletToolbar createBasketToolbar(Context context, Basket basket, TextView basketTextView) {
        return new BasketTabletToolbar(context, basket, basketTextView);
    }
}
