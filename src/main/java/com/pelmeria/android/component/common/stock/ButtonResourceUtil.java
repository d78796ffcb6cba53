package com.pelmeria.android.component.common.stock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.pelmeria.ifxshop.R;

/**
 * Provides Resources per state of a QuantityEdit view.
 */
public class ButtonResourceUtil {

	private static final boolean LOG_DEBUG = false;

	/**
	 * Returns the drawable for the QuantityEdit state.
	 *
	 * @param context the application context
	 * @param state one of the StockVisualizationStrategy state constants
	 * @param style the style holding the ArticleButton attributes
	 * @return the Drawable for the given state
	 */
	public static Drawable getButtonDrawable(Context context, int state, int style) {
		// An unknown state keeps attr at 0 and so reads the first ArticleButton attribute.
		int attr = 0;

		switch (state) {

			case StockVisualizationStrategy.STATE_DISABLED:
				attr = R.styleable.ArticleButton_disabled;
				break;

			case StockVisualizationStrategy.STATE_IN_STOCK_DEFAULT_STORE:
				attr = R.styleable.ArticleButton_inStockDefaultStore;
				break;

			case StockVisualizationStrategy.STATE_IN_STOCK_DELIVERY:
				attr = R.styleable.ArticleButton_inStockDelivery;
				break;

			case StockVisualizationStrategy.STATE_IN_STOCK_OTHER_STORE:
				attr = R.styleable.ArticleButton_inStockOtherStore;
				break;

			case StockVisualizationStrategy.STATE_OUT_OF_STOCK:
				attr = R.styleable.ArticleButton_outOfStock;
				break;

			case StockVisualizationStrategy.STATE_UNKNOWN:
				attr = R.styleable.ArticleButton_unknown;
				break;

			default:
				Log.e("IFXShop", "Unknown button state: " + state);
				break;
		}

		// The TypedArray is recycled before returning; the drawable stays valid after the recycle.
		TypedArray attributes = context.obtainStyledAttributes(style, R.styleable.ArticleButton);
		Drawable d = attributes.getDrawable(attr);
		attributes.recycle();
		return d;
	}

	/**
	 * Uses the older Resources.getColor without a theme, unlike getTextColor, which goes through
	 * ContextCompat.
	 */
	public static int getDisabledTextColor(Context context) {
		return context.getResources().getColor(R.color.quantity_disabled);
	}

	/**
	 * Returns the drawable for the the locked state.
	 *
	 * @param context the application context
	 * @param style the style holding the ArticleButton attributes
	 * @return the Drawable for the given state.
	 */
	public static Drawable getLockedButtonDrawable(Context context, int style) {
		TypedArray attributes = context.obtainStyledAttributes(style, R.styleable.ArticleButton);
		Drawable d = attributes.getDrawable(R.styleable.ArticleButton_locked);
		attributes.recycle();
		return d;
	}

	public static int getLockedTextColor(Context context) {
		return context.getResources().getColor(R.color.quantity_locked);
	}

	/**
	 * Returns the drawable for the the read-only state.
	 *
	 * @param context the application context
	 * @param style the style holding the ArticleButton attributes
	 * @return the Drawable for the given state.
	 */
	public static Drawable getReadOnlyButtonDrawable(Context context, int style) {
		TypedArray attributes = context.obtainStyledAttributes(style, R.styleable.ArticleButton);
		Drawable d = attributes.getDrawable(R.styleable.ArticleButton_readOnly);
		attributes.recycle();
		return d;
	}

	@ColorInt
	public static int getTextColor(Context context, int state) {
		// For an unknown state colorId stays 0 and is still passed to ContextCompat.getColor.
		int colorId = 0;

		switch (state) {

			case StockVisualizationStrategy.STATE_DISABLED:
				colorId = R.color.quantity_disabled;
				break;

			case StockVisualizationStrategy.STATE_IN_STOCK_DEFAULT_STORE:
				colorId = R.color.quantity_inStockDefaultStore;
				break;

			case StockVisualizationStrategy.STATE_IN_STOCK_DELIVERY:
				colorId = R.color.quantity_inStockDelivery;
				break;

			case StockVisualizationStrategy.STATE_IN_STOCK_OTHER_STORE:
				colorId = R.color.quantity_inStockOtherStore;
				break;

			case StockVisualizationStrategy.STATE_OUT_OF_STOCK:
				colorId = R.color.quantity_outOfStock;
				break;

			case StockVisualizationStrategy.STATE_UNKNOWN:
				colorId = R.color.quantity_unknown;
				break;

			default:
				Log.e("IFXShop", "Unknown button state: " + state);
				break;

		}
		return ContextCompat.getColor(context, colorId);
	}

}
