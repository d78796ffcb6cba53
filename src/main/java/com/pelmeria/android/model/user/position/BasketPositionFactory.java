/*
 * Creates basket positions for standard and configurable articles through the app's resource model
 * manager as basket position resources, and attaches each new position to the app's basket. The
 * position fields and a configurable article reference with every slot empty come from helpers
 * inherited from DefaultPositionFactory. Unlike the parent factory, this one ignores any list
 * passed to it and always binds positions to the basket.
 */
package com.pelmeria.android.model.user.position;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.position.ConfigArticleReference;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.position.Reference;
import com.pelmeria.android.resources.position.StandardArticleReference;
import com.pelmeria.utils.common.IfxAssert;

public class BasketPositionFactory extends DefaultPositionFactory {

	@Override
    public StandardArticlePosition createArticlePosition(Article article, int quantity) {
		App app = App.getInstance();
		// create position
		PositionFields fields = createPositionFields();
		Reference reference = new StandardArticleReference(article.getArticleId());
		com.pelmeria.android.resources.position.Position position = new com.pelmeria.android.resources.position.Position(reference, quantity, fields);
		IdGenerator idGenerator = app.getIdGenerator();
		// The id is derived from the article, while configurable positions get a plain generated
		// position id.
		IdentByteArray positionId = idGenerator.generateArticlePositionId(article);
		StandardArticlePosition positionModel = (StandardArticlePosition)app.getResourceModelManager().createModel(ResourceId.BASKET_POSITION, positionId, position);
		// Guards the cast result before the basket is set on it, since the manager may return no
		// model for this id.
		IfxAssert.assertNotNull(positionModel, "Could not create basket position with id " + positionId);
		// add position to basket
		positionModel.setPositionList(app.getBasket());
		return positionModel;
    }

	@Override
    public ConfigArticlePosition createConfigArticlePosition(ConfigArticle configArticle) {
		App app = App.getInstance();
		// create position
		com.pelmeria.android.resources.position.Position position = new com.pelmeria.android.resources.position.Position();
		// Every slot of the new reference starts empty; callers fill slots afterwards through the
		// position's slot objects.
		ConfigArticleReference reference = createConfigArticleReference(configArticle);
		position.setReference(reference);
		PositionFields fields = createPositionFields();
		position.setFields(fields);
		IdGenerator idGenerator = app.getIdGenerator();
		IdentByteArray positionId = idGenerator.generatePositionId();
		ConfigArticlePosition positionModel = (ConfigArticlePosition)app.getResourceModelManager().createModel(ResourceId.BASKET_POSITION, positionId, position);
		IfxAssert.assertNotNull(positionModel, "Cannot create model");
		// add position to basket
		positionModel.setPositionList(app.getBasket());
		return positionModel;
    }
}
