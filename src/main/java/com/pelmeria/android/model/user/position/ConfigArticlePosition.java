/*
 * Models a position for a configurable article whose slots each hold either an article reference
 * or an empty reference. The reference wrapper is built lazily from the underlying resource and
 * rebound on every state change. Slot edits go through setReference, which writes into that
 * wrapper and dispatches a state change. The config article observable, the slot objects and the
 * stock are each built once and then cached.
 */
package com.pelmeria.android.model.user.position;

import android.util.Log;

import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.stock.ConfigArticlePositionStock;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.model.user.position.reference.ConfigArticleReference;
import com.pelmeria.android.model.user.position.reference.PositionReference;
import com.pelmeria.android.model.user.position.validation.ConfigArticlePositionValidator;
import com.pelmeria.utils.common.EqualsUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfigArticlePosition extends Position {

	private static final boolean LOG_DEBUG = false;
	
	private Article.Observable _configArticleObservable;
	private List<ConfigArticlePositionSlot> _slots;
	private ConfigArticlePositionValidator _validator = new ConfigArticlePositionValidator(this);
	private ConfigArticlePositionStock _stock;

	/**
	 * Make a copy of this basket position in context of another basket (or order) position list
	 */
	@Override
    public Position copy(PositionFactory positionFactory) {
		// Copying needs the config article itself, so while it has not loaded the copy is null and
		// only a warning is logged.
		ConfigArticle configArticle = (ConfigArticle)getConfigArticle().getModel(); 
		ConfigArticlePosition cloned;
		if (configArticle == null) {
			Log.w("IFXShop", "cannot copy position: article is null");
			cloned = null; 
		} else {
			// The factory supplies a fresh id and list binding; its empty-slot reference is then
			// replaced by a clone of this reference so the slot choices carry over.
			cloned = positionFactory.createConfigArticlePosition(configArticle);
			cloned.setText(getText());
			ConfigArticleReference clonedReference = getReference().clone();
			cloned.setReference(clonedReference);
			cloned.setQuantity(getQuantity());
			try {
				// Fields are cloned rather than shared with this position.
				cloned.setFields(getFields().clone());
			} catch (CloneNotSupportedException e) {
				// this should never happen
				throw new RuntimeException(e);
			}
		}
		return cloned;
    }

	
	@Override
	public Position copyForEditing() {
		return (ConfigArticlePosition)super.copyForEditing();
	}

	/**
	 * Returns the config article reference, wrapping the resource's reference on demand.
	 */
	@Override
	public ConfigArticleReference getReference() {
		if (_reference == null) {
			_reference = new ConfigArticleReference((com.pelmeria.android.resources.position.ConfigArticleReference)getInstance().getReference());
		}
		return (ConfigArticleReference)_reference;
	}

	@Override
	protected void onStateChanged(ResourceModelState newState) {
		// Points an existing wrapper at the resource's current reference, so the wrapper does not
		// keep reading the instance it was built from.
		if (_reference != null) {
			((ConfigArticleReference)_reference).setInstance((com.pelmeria.android.resources.position.ConfigArticleReference)getInstance().getReference());
		}
		super.onStateChanged(newState);
	}

	@Override
	public boolean isLocked() {
		boolean locked = false;
		// While the config article has not loaded, only the reference's own lock state counts.
		Article configArticle = getConfigArticle().getModel();
		if (configArticle != null) {
			locked = configArticle.isLocked();
		}
		if (locked || getReference().isLocked()) {
			locked = true;
		}
		return locked;
	}

	public Article.Observable getConfigArticle() {
		if (_configArticleObservable == null) {
			int articleId = getConfigArticleId();
			// Loaded on first use and cached for the life of this position.
			_configArticleObservable = Article.load(articleId);
		}
		return _configArticleObservable;
	}

	public int getConfigArticleId() {
		return getReference().getConfigArticleId();
	}
	
	public ConfigArticlePositionSlot getSlot(int slotIndex) {
		return getSlots().get(slotIndex);
	}
	
	public int getSlotCount() {
		int slotCount = getReference().getReferences().length;
		return slotCount; 
	}
	
	public List<ConfigArticlePositionSlot> getSlots() {
		// The list is sized by the reference's slot count at first use. Slots read their reference
		// by index on each call, so later slot edits still show through.
		if (_slots == null) {
			_slots = new ArrayList<ConfigArticlePositionSlot>();
			int slotCount = getSlotCount();
			for(int i = 0; i < slotCount; i++) {
				ConfigArticlePositionSlot slot = new ConfigArticlePositionSlot(this, i);
				_slots.add(slot);
			}
		}
		return _slots;
	}

	public Stock.Observable loadStock() {
		if (_stock == null) {
			_stock = new ConfigArticlePositionStock(this);
		}
		return _stock.getObservable();
	}

	public void setReference(PositionReference slotReference, int slotIndex) {
		PositionReference oldSlotReference = getReference().getReference(slotIndex);
		// Setting a reference equal to the current one changes nothing and does not notify
		// observers.
		if (!EqualsUtil.equals(slotReference, oldSlotReference)) {
			getReference().setReference(slotReference, slotIndex);
			dispatchOnStateChanged();
		}
	}

	private void setReference(ConfigArticleReference reference) {
		_reference = reference;
		// Both the model's wrapper and the underlying resource switch to the new reference before
		// observers are notified.
		getInstance().setReference(reference.getResourceInstance());
		dispatchOnStateChanged();
	}

}
