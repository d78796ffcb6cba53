/*
 * Type under which the component factory produces key/value list rows bound to a pair of strings.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.keyvalue;

import android.util.Pair;

import com.pelmeria.sonepar.de.shop.recyclerview.RecyclerViewItem;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface KeyValueItem extends RecyclerViewItem<Pair<String,String>> {
}
