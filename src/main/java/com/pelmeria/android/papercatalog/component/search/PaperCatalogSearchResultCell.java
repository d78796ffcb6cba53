/*
 * Binds one search-result row to a catalog Page and shows that page's thumbnail and a localized
 * page label. The nested factory inflates the row layout, wires its image and text views into a
 * new cell and attaches the row view. The adapter then reuses the cell and calls setCellModel for
 * each page it shows. The cell receives thumbnail loads as an observer and cancels the previous
 * page when it is bound to a different one.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.papercatalog.component.model.Page;
import com.pelmeria.android.papercatalog.component.model.Thumbnail;
import com.pelmeria.ifxshop.R;

public class PaperCatalogSearchResultCell implements Cell, Thumbnail.ThumbnailObserver {

    private ImageView _imageView;
    private String _prefix;
    private TextView _textView;
    private View _view;
    private Page _page;

    public PaperCatalogSearchResultCell(Context context) {
        // The prefix is read once, and setPageNumber joins it to the number with a space: prefix P
        // and number 12 give "P 12".
        _prefix = context.getResources().getString(R.string.page);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onThumbnailLoaded(Bitmap bitmap) {
        setImage(bitmap);
    }

    @Override
    public void setCellModel(Object cellModel) {
        if (cellModel == null || !(cellModel instanceof Page)) {
            return;
        }

        Page page = (Page) cellModel;
        // Binding the same page again returns early, so no second thumbnail request is made.
        if (_page == page) {
            return;
        }

        // Clearing the image first stops the old page's bitmap from showing in the reused row; the
        // previous page is then cancelled before the new load starts.
        if (_page != null) {
            setImage(null);
            _page.cancel();
        }

        // The thumbnail is requested before _page is updated, and the bitmap arrives later through
        // onThumbnailLoaded.
        page.getThumbnail().loadImage(this);
        _page = page;

        // Set the page number
        setPageNumber(page.getPageNumber());
    }

    public void setView(View view) {
        _view = view;
    }

    private void setImage(Bitmap bitmap) {
        // Both setters do nothing until the factory has assigned the views.
        if (_imageView != null) {
            // A recycled bitmap is replaced by null, since drawing a recycled Bitmap throws.
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap = null;
            }

            _imageView.setImageBitmap(bitmap);
        }
    }

    private void setPageNumber(String text) {
        if (_textView != null) {
            if (text == null) {
                _textView.setText(null);
            } else {
                _textView.setText(_prefix + " " + text);
            }
        }
    }

    public static class PaperCatalogSearchResultCellFactory {
        protected Context _context;
        protected LayoutInflater _layoutInflater;

        public PaperCatalogSearchResultCellFactory(Context context) {
            _context = context;
            _layoutInflater = LayoutInflater.from(context);
        }

        public Cell createCell() {
            // Inflating with a null parent leaves the row without parent layout params.
            View view = _layoutInflater.inflate(R.layout.list_item_paper_catalog_search_result, null);
            // The factory writes the private view fields directly; getHolder can be overridden to
            // supply a subclass.
            PaperCatalogSearchResultCell holder = getHolder(_context);
            holder._imageView = (ImageView) view.findViewById(R.id.image);
            holder._textView = (TextView) view.findViewById(R.id.text);
            holder.setView(view);

            return holder;
        }

        protected PaperCatalogSearchResultCell getHolder(Context context) {
            return new PaperCatalogSearchResultCell(context);
        }
    }
}
