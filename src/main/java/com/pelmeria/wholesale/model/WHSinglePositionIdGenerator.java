/*
 * Overrides only the article position id, converting the article id with IdUtil.idToBytes and
 * adding no random part. All other ids come from WHIdGenerator.
 */
package com.pelmeria.wholesale.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.util.IdUtil;

public class WHSinglePositionIdGenerator extends WHIdGenerator {
	@Override
	public IdentByteArray generateArticlePositionId(final Article article) {
		int articleId = article.getArticleId();
		byte[] bytes = IdUtil.idToBytes(articleId);
		
		return new IdentByteArray(bytes);
	}
}
