/*
 * Callback interface that receives the non-null result of a finished attribute search.
 */
package com.pelmeria.android.ifxcore.search.attribute;

import android.support.annotation.NonNull;

public interface AttributeSearchResultListener
{
	public void attributeSearchFinished(@NonNull AttributeSearchResult result);

}
