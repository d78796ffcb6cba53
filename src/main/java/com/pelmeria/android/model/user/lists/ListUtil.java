package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for position copy operations.
 *
 */
public final class ListUtil {

	/**
	 * Private constructor
	 */
	private ListUtil() {
	}

	/**
	 * Tries to add a position including the article with the specified quantity
	 * to the basket and returns the quantity added.
	 * 
	 * @param article
	 *            Provides article to be added to basket
	 * @param quantity
	 *            quantity of article position.
	 */
	public static int addToBasket(Article article, int quantity) {
		App app = App.getInstance();

		Basket basket = app.getBasket();
		StandardArticlePosition position = basket.getPositionFactory().createArticlePosition(
				article, quantity);
		AddPositionStrategy addPositionStrategy = app.getAddQuantityStrategy();
		// The result is the quantity added; the basket is saved only when that is positive.
		int result = addPositionStrategy.addPosition(basket, position);

		if (result > 0) {
			basket.save();
		}
		return result;
	}

	/**
	 * Returns the quantity that can be added to the basket without violating
	 * the maximum per order quantity for the specified article.
	 * 
	 * This methods takes the current quantity of this article in the basket
	 * into account.
	 * 
	 * @param article
	 *            the article in question. Must not be null.
	 * @return the quantity that can be added to the basket without violating
	 *         the maximum per order quantity for the specified article.
	 */
	public static int availableQuantityBeforeMaxPerOrderReached(Article article) {
		App app = App.getInstance();
		Basket basket = app.getBasket();
		int basketQuantity = basket.getTotalQuantity(article.getArticleId());
		int maxPerOrder = article.getMaximumPerOrder();

		// Clamped at 0. Example: max 10 with 12 already in the basket gives 0, not -2.
		return Math.max(maxPerOrder - basketQuantity, 0);
	}

	/**
	 * Removes all positions from the specified list.
	 * 
	 * @param list
	 *            The list to Clear
	 */
	public static void clearList(PositionList list) {
		list.clear();
		list.save();
	}

	/**
	 * Copies the specified position into the basket.
	 * 
	 * The position is only copied if it is not locked, not invalid and, for
	 * article positions, does not exceed the maximum per order quantity.
	 * 
	 * @param position
	 *            Must not be <code>null</code>.
	 * @return <code>true</code> if the position was copied. <code>false</code>
	 *         if it was not copied because of restrictions.
	 */
	public static boolean copyToBasket(Position position) {
		App app = App.getInstance();
		Basket basket = app.getBasket();

		// The basket is saved only when something changed.
		boolean ret = copyPositionToBasket(position, basket);
		if (ret) {
			basket.save();
		}

		return ret;
	}

	/**
	 * Copies the specified positions into the basket.
	 * 
	 * Each position is only copied if it is not locked, not invalid and, for
	 * article positions, does not exceed the maximum per order quantity.
	 * 
	 * @return The number of positions successfully copied to basket
	 */
	public static int copyToBasket(List<Position> positions) {
		App app = App.getInstance();
		Basket basket = app.getBasket();

		int retCount = 0;
		for (Position position : positions) {
			boolean copied = copyPositionToBasket(position, basket);
			if (copied) {
				retCount++;
			}
		}

		// A single save after the whole batch, and none if nothing was copied.
		if (retCount > 0) {
			basket.save();
		}

		return retCount;
	}

	/**
	 * Copies the specified position to shopping list.
	 * 
	 * This position is only added to the shopping list if it is not locked.
	 * 
	 * @param position
	 *            must not be <code>null</code>
	 * @param shoppingList
	 *            must not be <code>null</code>
	 * @return <code>true</code> if the value was copied. <code>false</code> if
	 *         it was not copied because of restrictions.
	 */
	public static boolean copyToShoppingList(Position position, ShoppingList shoppingList) {
		boolean ret = copyPositionToShoppingList(position, shoppingList);
		if (ret) {
			shoppingList.save();
		}

		return ret;
	}

	/**
	 * Copies the specified positions to shopping list.
	 * 
	 * Each position is only added to the shopping list if it is not locked.
	 * 
	 * @return The number of positions successfully copied to the shopping list
	 */
	public static int copyToShoppingList(List<Position> positions, ShoppingList shoppingList) {

		int retCount = 0;
		for (Position position : positions) {
			boolean copied = copyPositionToShoppingList(position, shoppingList);
			if (copied) {
				retCount++;
			}
		}

		if (retCount > 0) {
			shoppingList.save();
		}

		return retCount;
	}

	/**
	 * Deletes the positions from the specified list.
	 * 
	 * Each position is only deleted if it can be deleted, see
	 * {@link Position#isReadOnly()}.
	 * 
	 * @param positions
	 *            positions to be deleted
	 * @param list
	 *            provides delete operation
	 */
	public static void deletePositions(List<Position> positions, PositionList list) {

		List<Position> pos = new ArrayList<Position>();
		for (Position p : positions) {
			if (p.isReadOnly() == false) {
				pos.add(p);
			}
		}

		if (!pos.isEmpty()) {
			list.deletePositions(pos);
			list.save();
		}
	}

	/**
	 * Rejects locked and invalid positions, standard article positions without an article, and
	 * positions over the per-order limit. Other position types pass without a limit check.
	 */
	private static boolean copyPositionToBasket(Position position, Basket basket) {
		boolean ret = true;
		if (position.isLocked()) {
			ret = false;
		} else if (position.getValidity() == PositionValidity.INVALID) {
			ret = false;
		} else if (position instanceof StandardArticlePosition) {
			// Check if order limit is reached
			int copiedQuantity = position.getQuantity();
			Article article = ((StandardArticlePosition) position).getArticle();
			if (article == null) {
				ret = false;
			} else if (copiedQuantity > availableQuantityBeforeMaxPerOrderReached(article)) {
				ret = false;
			}
		}

		if (ret) {
			AddPositionStrategy addPositionStrategy = App.getInstance().getAddQuantityStrategy();
			addPositionStrategy.addPosition(basket, position);
		}

		return ret;
	}

	/**
	 * Only locked positions are rejected; shopping lists have no validity or order limit.
	 */
	private static boolean copyPositionToShoppingList(Position position, ShoppingList shoppingList) {
		boolean ret = true;
		if (position.isLocked()) {
			ret = false;
		}

		if (ret) {
			AddPositionStrategy addPositionStrategy = App.getInstance().getAddQuantityStrategy();
			addPositionStrategy.addPosition(shoppingList, position);
		}

		return ret;
	}

}
