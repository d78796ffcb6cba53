/*
 * Maps each resource reference type to its model wrapper. The wrapper adopts the given instance
 * instead of copying it, which keeps model and resource in step when ConfigArticleReference
 * rebuilds its slot arrays.
 */
package com.pelmeria.android.model.user.position.reference;

import com.pelmeria.android.resources.position.Reference;
import com.pelmeria.utils.common.IfxAssert;

public class PositionReferenceFactory {

	public PositionReference buildReference(Reference reference) {
		
		PositionReference ret = null;

		if (reference instanceof com.pelmeria.android.resources.position.EmptyReference) {
			ret = new EmptyReference( (com.pelmeria.android.resources.position.EmptyReference) reference );
		} 
		else if (reference instanceof com.pelmeria.android.resources.position.UnavailableArticleReference) {
			ret = new UnavailableArticleReference( (com.pelmeria.android.resources.position.UnavailableArticleReference) reference );
		} 
		else if (reference instanceof com.pelmeria.android.resources.position.StandardArticleReference) {
			ret = new StandardArticleReference( (com.pelmeria.android.resources.position.StandardArticleReference) reference );
		} 
		else if (reference instanceof com.pelmeria.android.resources.position.ConfigArticleReference) {
			ret = new ConfigArticleReference( (com.pelmeria.android.resources.position.ConfigArticleReference)reference );
		} 
		else {
			// A null reference also lands here, and its getClass call throws NullPointerException;
			// if IfxAssert.fail returns, the result is null.
			IfxAssert.fail("Unknown position reference: " + reference.getClass().getName());
		}
		return ret;
	}

}
