package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;

import java.util.ArrayList;
import java.util.List;

/**
 * In-memory list of positions that also tracks modified positions for later saving. Positions with
 * quantity 0 in the modified list stand for deletions.
 */
public class Positions {

	private static final boolean LOG_DEBUG = false;

	private PositionList _positionList;
	private App _app;
	private List<Position> _positions;
	private AddPositionStrategy _addPositionStrategy;
	private List<Position> _modifiedPositions;

	public Positions(PositionList positionList) {
		_positionList = positionList;
		_app = App.getInstance();
		_positions = new ArrayList<Position>();
		_addPositionStrategy = _app.getAddQuantityStrategy();
		_modifiedPositions = new ArrayList<Position>();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Positions:\n");
		for (Position position : _positions) {
			sb.append(position.getId() + ": " + position);
		}
		return sb.toString();
	}

	/**
	 * Adds the specified position to this model as NEW position.
	 * 
	 * @param position
	 *            must not be null and must have non null id;
	 * @return quantity of the added {@link Position}.
	 */
	public int addPosition(Position position) {
		if (position == null) {
			throw new IllegalArgumentException("position is null");
		} else if (position.getId() == null) {
			throw new IllegalArgumentException("position id is null");
		} else {
			// The quantity may not be synchronized with the other accessors, since doAddPosition
			// takes no lock.
			Positions positions = this;
			int totalQuantity = positions.doAddPosition(position);
			return totalQuantity;
		}
	}

	/**
	 * Adjusts the quantities of the article positions to the quantity step of
	 * their articles. Only positions with associated articles are considered.
	 * 
	 * Note: This method does not post a change notification.
	 * 
	 * @return <code>true</code> if any position was modified.
	 */
	public synchronized boolean adjustToQuantityStep() {
		boolean modified = false;
		for (Position position : getPositions()) {
			if (position instanceof StandardArticlePosition) {
				Article article = ((StandardArticlePosition) position).getArticle();
				if (article != null) {
					int quantityStep = article.getQuantityStep();
					// Uses |= so every position is adjusted, even after an earlier one has
					// reported a change.
					modified |= position.adjustToQuantityStep(quantityStep);
				}
			}

		}
		return modified;
	}

	/**
	 * Removes all positions.
	 * 
	 * This method does not post a change notification.
	 */
	public void clear() {

		for (Position position : _positions) {
			// Quantity is set to 0 before marking, so each cleared position is recorded as a
			// deletion.
			position.setQuantity(0);
			markAsModified(position);
		}

		// A new list replaces the old one, so earlier copies returned by getPositions stay intact.
		_positions = new ArrayList<Position>();

	}

	public void clearModifiedPositions() {
		_modifiedPositions.clear();
	}

	public synchronized boolean contains(Ident positionId) {
		return getIndex(positionId) != -1;
	}

	/**
	 * Returns the count of positions.
	 */
	public synchronized int count() {
		return _positions.size();
	}

	public void deletePosition(Position position) {
		removePosition(position.getId());
	}

	public void deletePositions(List<Position> positions) {
		for (Position position : positions) {
			removePosition(position.getId());
		}
	}

	/**
	 * Returns all modified positions.
	 * 
	 * @see Positions#markAsModified(Position)
	 */
	public List<Position> getModifiedPositions() {
		// Returns the live list, not a copy.
		return _modifiedPositions;
	}

	/**
	 * Returns the position with the specified id or null, if a position with
	 * specified ID cannot be found.
	 */
	public synchronized Position getPosition(Ident positionId) {
		final int i = getIndex(positionId);
		return (i != -1 && _positions != null) ? _positions.get(i) : null;
	}

	/**
	 * Returns the first standard article position with the specified article
	 * id or null, if no such position can be found.
	 */
	public synchronized Position getPosition(int articleId) {
		final int i = getIndex(articleId);
		return (i != -1 && _positions != null) ? _positions.get(i) : null;
	}

	/**
	 * Returns copy of current list of positions.
	 */
	public synchronized List<Position> getPositions() {
		// Returns a copy so callers can iterate while this list changes.
		return new ArrayList<Position>(_positions);
	}

	/**
	 * Returns the TOTAL quantity of the specified article.
	 * 
	 * This includes all positions containing this article.
	 */
	public int getTotalQuantity(int articleId) {

		int quantity = 0;

		for (Position position : _positions) {

			if (position instanceof StandardArticlePosition) {
				StandardArticlePosition aPosition = (StandardArticlePosition) position;

				if (aPosition.getArticleId() == articleId) {
					quantity += aPosition.getQuantity();
				}

			} else if (position instanceof ConfigArticlePosition) {
				ConfigArticlePosition configArticlePosition = (ConfigArticlePosition) position;

				// A configured article that matches as a whole counts its quantity, and its slots
				// are skipped to avoid counting it twice.
				if (configArticlePosition.getConfigArticleId() == articleId) {
					quantity += position.getQuantity();
					continue;
				}

				for (ConfigArticlePositionSlot slot : configArticlePosition.getSlots()) {
					final Article.Observable articleObservable = slot.getArticle();
					if (articleObservable != null && articleObservable.getArticleId() == articleId) {
						// Example: two slots with the article in a position of quantity 3 gives
						// 6.
						quantity += configArticlePosition.getQuantity(); // each slot counts once per position quantity
					}
				}

			}

		}

		return quantity;

	}

	/**
	 * Returns the TOTAL quantity of the specified Position.
	 * 
	 * This includes all positions in the position list that are reference
	 * equal to the specified position.
	 */
	public int getTotalQuantity(Position position) {
		int quantity = 0;
		for (Position listPosition : getPositions()) {
			if (position.isReferenceEqual(listPosition)) {
				quantity += listPosition.getQuantity();
			}
		}
		return quantity;
	}

	public synchronized boolean isEmpty() {
		return _positions.isEmpty();
	}

	/**
	 * Marks the specified position as modified.
	 */
	public void markAsModified(Position position) {
		// Only add position to the modified list, if its quantity is 0 (= to be
		// deleted) OR it is contained in the current list (=to be saved)
		if ((position.getQuantity() == 0) || _positions.contains(position)) {
			_modifiedPositions.add(position);
		}
	}

	/**
	 * Sets the list of positions.
	 * 
	 * This method does not post a change notification.
	 */
	public void setPositions(List<Position> positions) {
		// Keeps the caller's list by reference; later changes to it show up here.
		_positions = positions;
	}

	/**
	 * Updates the quantity of the position with the specified id. If the
	 * quantity is set to 0, the position is removed from list.
	 * 
	 * @param positionId
	 *            the id of position to be updated
	 * @param quantity
	 *            the new quantity for this position
	 * @return the quantity of the position after update, or 0 if it was
	 *         removed or not found.
	 */
	public int updateQuantity(Ident positionId, int quantity) {
		int ret = 0;
		// Quantity 0 means deletion, so the method returns 0.
		if (quantity == 0) {
			// Delete position
			removePosition(positionId);
		} else {
			final int i = getIndex(positionId);
			if (i != -1) {
				Position position = _positions.get(i);
				position.setQuantity(quantity);
				markAsModified(position);
				ret = position.getQuantity();
			}
		}
		return ret;
	}

	private int doAddPosition(Position position) {
		_positions.add(position);
		position.setPositionList(_positionList);

		int ret = position.getQuantity();
		markAsModified(position);
		return ret;
	}

	/**
	 * Returns the index of the specified position.
	 */
	private synchronized int getIndex(Ident positionId) {
		if (_positions != null) {
			for (int i = 0, length = _positions.size(); i < length; i++) {
				Position position = _positions.get(i);
				Ident id = position.getId();
				// positionId must not be null; the positions' ids may be null.
				if (positionId.equals(id)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns the index of the first standard article position with the
	 * specified article id, or -1.
	 */
	private synchronized int getIndex(int articleId) {
		if (_positions != null) {
			for (int i = 0, length = _positions.size(); i < length; i++) {
				Position position = _positions.get(i);
				if (position instanceof StandardArticlePosition) {
					StandardArticlePosition aPosition = (StandardArticlePosition) position;
					if (aPosition.getArticleId() == articleId) {
						return i;
					}
				}

			}
		}
		return -1;
	}

	/**
	 * Removes the specified position from this model.
	 * 
	 * Note: This method does not post a change notification.
	 * 
	 * @param positionId
	 *            the id of the position to be removed.
	 * @return <code>true</code> if the position was removed.
	 */
	private boolean removePosition(Ident positionId) {
		boolean removed = false;

		int i = getIndex(positionId);
		if (i != -1) {
			Position position = _positions.remove(i);
			// Quantity 0 marks the removed position as a deletion in markAsModified.
			position.setQuantity(0);
			markAsModified(position);
			removed = true;
		}

		return removed;
	}
}
