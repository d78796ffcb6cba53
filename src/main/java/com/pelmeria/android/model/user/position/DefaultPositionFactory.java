/*
 * Builds position models for standard and configurable articles, bound to an optional position
 * list given at construction. Each model is created through the list resource and wraps a freshly
 * built resource position. Its fields come from createPositionFields and its id from the app's id
 * generator. The protected helpers are reused by subclasses such as the basket factory.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.ConfigArticleSlot;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.ConfigArticleReference;
import com.pelmeria.android.resources.position.EmptyReference;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.position.Reference;
import com.pelmeria.android.resources.position.StandardArticleReference;

import java.util.List;

public class DefaultPositionFactory implements PositionFactory {

	/**
	 * Null when built with the no-argument constructor or given a null list; positions are then
	 * bound to no list.
	 */
	private PositionList _positionList;
	
	public DefaultPositionFactory() {
	}
	
	public DefaultPositionFactory(PositionList positionList) {
		_positionList = positionList;
	}
	
	@Override
    public StandardArticlePosition createArticlePosition(Article article, int quantity) {
		App app = App.getInstance();
		// create position
		PositionFields fields = createPositionFields();
		Reference reference = new StandardArticleReference(article.getArticleId());
		com.pelmeria.android.resources.position.Position position = new com.pelmeria.android.resources.position.Position(reference, quantity, fields);
		IdGenerator idGenerator = app.getIdGenerator();
		IdentByteArray articlePositionId = idGenerator.generateArticlePositionId(article);
		Resource rManager = app.getCoreService().getResource(ResourceId.LIST);
		// The model is created bare, then given its resource position, list and id by hand.
		StandardArticlePosition positionModel = rManager.createInstance(StandardArticlePosition.class);
		positionModel.setResourceInstance(position, false);
		positionModel.setPositionList(_positionList);
		// The id is derived from the article, whereas configurable positions get a plain generated
		// id.
		positionModel.setId(articlePositionId);
		return positionModel;
    }

	@Override
    public ConfigArticlePosition createConfigArticlePosition(ConfigArticle configArticle) {
		App app = App.getInstance();
		// create position
		com.pelmeria.android.resources.position.Position p = new com.pelmeria.android.resources.position.Position();
		com.pelmeria.android.resources.position.ConfigArticleReference reference = createConfigArticleReference(configArticle);
		p.setReference(reference);
		PositionFields fields = createPositionFields();
		p.setFields(fields);
		Resource rManager = app.getCoreService().getResource(ResourceId.LIST);
		ConfigArticlePosition positionModel = rManager.createInstance(ConfigArticlePosition.class);
		positionModel.setResourceInstance(p, false);
		positionModel.setPositionList(_positionList);
		IdGenerator idGenerator = app.getIdGenerator();
		IdentByteArray positionId = idGenerator.generatePositionId();
		positionModel.setId(positionId);
		return positionModel;
    }

	protected ConfigArticleReference createConfigArticleReference(ConfigArticle configArticle) {
		ConfigArticleReference reference = new ConfigArticleReference();
		int configArticleId = configArticle.getArticleId();
		reference.setConfigArticleId(configArticleId);
		List<ConfigArticleSlot> configArticleSlots = configArticle.getConfigArticleSlots();
		int slotCount = configArticleSlots.size();
		// One empty reference per config article slot: three slots give three EmptyReference
		// entries, and no slots give an empty array.
		Reference[] slotReferences = new Reference[slotCount];
		for(int i = 0; i < slotCount; i++) {
			slotReferences[i] = new EmptyReference();
		}
		reference.setReferences(slotReferences);
		return reference;
	}

	/**
	 * Fields come from the basket position resource, while positions use the list resource.
	 */
	protected PositionFields createPositionFields() {
		Resource rm = App.getInstance().getCoreService().getResource(ResourceId.BASKET_POSITION);
		PositionFields fields = rm.createInstance(PositionFields.class);
		return fields;
	}
}
