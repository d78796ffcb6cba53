/*
 * Type under which the component factory produces title-and-text list rows bound to a pair of
 * strings.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.titleandtext;

import android.util.Pair;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TitleAndTextItem extends RecyclerViewItem<Pair<String,String>> {
}
