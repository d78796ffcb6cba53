/*
 * Offers a quantity change in a position's context menu only when the position is not an
 * UnavailableArticlePosition, the list type is 256 (which ListTypeUtil maps to the List category)
 * and the hasQuantityInLists config flag is on; every other case returns false.
 */
package com.pelmeria.android.component.common.positionlists;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PositionContextMenuStrategy.class)
public class DefaultPositionContextMenuStrategy implements PositionContextMenuStrategy {

	@Override
	public boolean showChangeQuantity(Position currentPosition, int listType) {
		boolean showChangeQuantity = false;

		App app = App.getInstance();
		if (!(currentPosition instanceof UnavailableArticlePosition)) {
			if (listType == 256) {
				showChangeQuantity = app.getConfigBool(R.bool.hasQuantityInLists);
			}
		}

		return showChangeQuantity;
	}

}
