/*
 * Represents one slot of a configurable article position by its index. It reads and writes that
 * position's slot reference array directly and keeps no state of its own beyond the position and
 * the index.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.user.position.reference.EmptyReference;
import com.pelmeria.android.model.user.position.reference.PositionReference;
import com.pelmeria.android.model.user.position.reference.StandardArticleReference;

public class ConfigArticlePositionSlot {

	private ConfigArticlePosition _position;
	private int _index;
	
	public ConfigArticlePositionSlot(ConfigArticlePosition position, int slotIndex) {
		_position = position;
		_index = slotIndex;
	}

	@Override
	public String toString() {
		Article.Observable articleObs = getArticle();
		return "Slot index=" + _index + ", articleId=" + ((articleObs != null) ? articleObs.getArticleId() : null); 
	}

	public void clear() {
		setArticle(null);
	}
	
	public Article.Observable getArticle() {
		// Returns null both for an empty slot and for any reference type other than a standard
		// article reference.
		PositionReference positionReference = getPosition().getReference().getReferences()[_index];
		Article.Observable article = null;
		if (positionReference instanceof StandardArticleReference) {
			article = ((StandardArticleReference)positionReference).getArticleObservable();
		}
		return article;
	}

	public ConfigArticleSlot getConfigArticleSlot() {
		ConfigArticleSlot configArticleSlot = null; 
		Article.Observable configArticleObts = getPosition().getConfigArticle();
		// The model is null while the config article is still loading; no slot definition is
		// returned then.
		ConfigArticle configArticle = (ConfigArticle)configArticleObts.getModel();
		if (configArticle != null) {
			configArticleSlot = configArticle.getConfigArticleSlots().get(_index);
		}
		return configArticleSlot; 
	}

	public int getIndex() {
		return _index;
	}

	public ConfigArticlePosition getPosition() {
		return _position;
	}

	public boolean isEmpty() {
		PositionReference reference = getPosition().getReference().getReferences()[_index];
		return reference instanceof EmptyReference;
	}

	public void setArticle(Article.Observable articleObservable) {
		PositionReference slotPositionReference;
		// A null article clears the slot by storing an empty reference.
		if (articleObservable != null) {
			slotPositionReference = new StandardArticleReference(articleObservable);			
		} else {
			slotPositionReference = new EmptyReference();			
		}
		// The position notifies observers only if the new reference differs from the current one.
		getPosition().setReference(slotPositionReference, _index);
	}
}
