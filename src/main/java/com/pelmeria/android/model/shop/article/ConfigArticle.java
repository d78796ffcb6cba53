package com.pelmeria.android.model.shop.article;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.article.ConfigArticleFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Configurable article model
 * <p>
 * Every function of the article is available in a config article.
 * Additionally, the config article has slots ({@link #getConfigArticleSlots()}).
 * </p>
 */
public class ConfigArticle extends Article {

	/**
	 * Cached slot wrappers; null means they must be rebuilt from the current resource.
	 */
	private List<ConfigArticleSlot> _configArticleSlots;

	@Override
	public int getArticleId() {
		return ((Ident32) getId()).getId32();
	}

	@Override
	public com.pelmeria.android.resources.article.ConfigArticle getInstance() {
		return (com.pelmeria.android.resources.article.ConfigArticle) super.getInstance();
	}

	@Override
	protected void onStateChanged(ResourceModelState newState) {

		// The cache is cleared under the same lock as getConfigArticleSlots, so no half-built list
		// is exposed, before observers are notified.
		synchronized (this) {
			_configArticleSlots = null;
		}

		super.onStateChanged(newState);

	}

	/**
	 * Returns the slots of this config article. The list is built from the
	 * resource on the first call after each state change.
	 *
	 * @return List of {@link ConfigArticleSlot}s, each with its position
	 */
	public synchronized List<ConfigArticleSlot> getConfigArticleSlots() {

		if (_configArticleSlots == null) {

			_configArticleSlots = new ArrayList<ConfigArticleSlot>();
			// Positions are 0-based in resource order, e.g. three slots get 0, 1 and 2.
			int position = 0;

			for(com.pelmeria.android.resources.article.ConfigArticleSlot entityConfigArticleSlot : this.getInstance()
				.getConfigArticleSlots()) {

				ConfigArticleSlot configArticleSlot = new ConfigArticleSlot(entityConfigArticleSlot, position);
				_configArticleSlots.add(configArticleSlot);
				position++;
			}
		}

		return _configArticleSlots;
	}

	public ConfigArticleFields getFields() {
		return getInstance().getFields();
	}

	public int getSlotCount()
	{
		// Calling this builds the slot list if it is not yet cached.
		return getConfigArticleSlots().size();
	}

}
