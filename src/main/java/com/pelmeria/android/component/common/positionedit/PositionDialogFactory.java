/*
 * Contract for opening four position dialogs: adding an article to the basket with a given
 * quantity, editing a position, copying a position to the basket, and adding or replacing a
 * position. Each method takes the context to show in, the analytics category and context used for
 * tracking, and a listener that is told when the position was edited. The same @ProductId
 * annotation marks the interfaces that the controllers obtain through Factory.instance.create.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;

import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface PositionDialogFactory {

    void showAddToBasketDialog(Context context, Article article, int quantity,
                               TrackCategory trackCategory, TrackContext trackContext,
                               PositionEditedListener listener);
    void showPositionEditDialog(Context context, Position position,
                                TrackCategory trackCategory, TrackContext trackContext,
                                PositionEditedListener listener);
    void showCopyToBasketDialog(Context context, Position position,
                                TrackCategory trackCategory, TrackContext trackContext,
                                PositionEditedListener listener);
    void showPositionAddOrReplaceDialog(Context context, Position position,
                                        TrackCategory trackCategory, TrackContext trackContext,
                                        PositionEditedListener listener);
}
