/*
 * Shows a store's image as a list row that reports itself disabled; the constructor inflates the
 * row and requests the image, and onImageUpdated puts the loaded bitmap into the row's image view.
 */
package com.pelmeria.android.component.storelocator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.ifxshop.R;

public class StoreImageItem extends ListItem implements ImageObserver {

    @SuppressLint("InflateParams")
    public StoreImageItem(Context context, Store store) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.list_item_store_detail_image, null);
        setView(view);

        ImageSize size = getIconSize();
        // The item passes itself as the observer, so the bitmap arrives later through
        // onImageUpdated.
        Image.load(store.getImageId(), size, this);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onImageUpdated(Image image) {
        View view = getView();
        ImageView imageView = (ImageView)view.findViewById(R.id.image);
        imageView.setImageBitmap(image.getBitmap());
    }

    /**
     * Requests a square as wide as the display in pixels; on a display 1080 pixels wide the
     * requested size is 1080 by 1080.
     */
    private ImageSize getIconSize() {
        WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int width = size.x;
        return new ImageSize(width, width);
    }
}
