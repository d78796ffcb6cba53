/*
 * Abstract base of the reference kinds listed in its PolymorphicObject annotation; clone returns
 * the Object.clone field copy typed as Reference.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

@PolymorphicObject(
		classes = {
			StandardArticleReference.class,
			ConfigArticleReference.class,
			EmptyReference.class,
			UnavailableArticleReference.class
		})
public abstract class Reference implements Polymorphic{
	@Override
	public Reference clone() throws CloneNotSupportedException {
		return (Reference) super.clone();
	}
}
