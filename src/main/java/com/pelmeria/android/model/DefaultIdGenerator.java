/*
 * Default IdGenerator registered under the commerce product path. Every generate method wraps a
 * new IdUtil.generateRandomId() result in an IdentByteArray, except the shopping-list overload
 * that takes server bytes.
 */
package com.pelmeria.android.model;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.util.IdUtil;
import com.pelmeria.utils.componentfactory.Product;

@Product(path="commerce", productId=IdGenerator.class)
public class DefaultIdGenerator implements IdGenerator {

	@Override
	public IdentByteArray generateAddressId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray generateArticlePositionId(Article article) {
		// The article is not used; position ids are random like the others.
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray generateContractId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray generatePositionId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray generateShoppingListId() {
		return new IdentByteArray(IdUtil.generateRandomId());
	}

	@Override
	public IdentByteArray generateShoppingListId(byte[] serverGeneratedId) {
		// Wraps the server-supplied bytes as given, without any random part.
		return new IdentByteArray(serverGeneratedId);
	}

	@Override
	public boolean isShoppingListIdExternal(IdentByteArray id) {
		// Always false, even for ids built from server-generated bytes.
		return false;
	}

}
