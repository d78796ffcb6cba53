/*
 * Contract for an image component whose picture can come from a resource id, a Drawable or a
 * Bitmap, and whose look comes from an ImageStyle.
 */
package com.pelmeria.android.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface ImageUI extends ComponentUI {

	public void setImageResourceId(int resourceId);

	public void setImageDrawable(Drawable drawable);

	public void setImageBitmap(Bitmap bitmap);

	public void applyStyle(ImageStyle style);
}
