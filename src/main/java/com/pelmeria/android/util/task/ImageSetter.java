/*
 * Callback that receives a bitmap once a background load has finished.
 */
package com.pelmeria.android.util.task;

import android.graphics.Bitmap;

public interface ImageSetter {
	public void setImage(Bitmap bitmap);
}
