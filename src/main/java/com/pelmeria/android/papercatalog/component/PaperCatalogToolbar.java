/*
 * Toolbar for the catalog reader that shows page numbers and bookmark state through a left and a
 * right PaperCatalogToolbarPart. In narrow orientation only the right part is used. In wide
 * orientation both parts show, one per facing page, along with a center search button if the
 * layout has one. setup must run before updatePageNumbers, which reads the book; updatePageNumbers
 * maps a pager position to page indexes the same way the page adapter does. A configuration change
 * applies the visibility again only when the orientation really changed, and then shows the last
 * position again.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogToolbar extends LinearLayout {
    // ------ Variable Declarations ------------
    private PaperCatalogToolbarPart _leftPart;
    private PaperCatalogToolbarPart _rightPart;
    private View _searchButton;
    /**
     * Number of pager positions, set by setup. In wide mode it is compared with the position to
     * detect the last spread.
     */
    private int _pageCount;
    private int _orientation;
    /**
     * The last position passed to updatePageNumbers. It is replayed after a configuration change
     * because its mapping to pages depends on the mode.
     */
    private int _displayedIndex;
    private Book _book;

    // ------ Property Implementations ------------
    // ------ Method Implementations ------------
    public PaperCatalogToolbar(Context context) {
        super(context);
        init();
    }

    public PaperCatalogToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaperCatalogToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int orientation = DisplayUtil.getDisplayOrientation(this.getContext());
        // Only a change between narrow and wide sets the views up again; turning to the reverse of
        // the same orientation does not.
        if (!DisplayUtil.orientationsEqualIgnoreReverse(_orientation, orientation)) {
            _orientation = orientation;
            this.setupViews();
        }

        this.updatePageNumbers(_displayedIndex);

        super.onConfigurationChanged(newConfig);
    }

    public void setOnJumpClickListener(OnClickListener listener) {
        // Both parts get the same listener whether or not they are visible.
        _leftPart.setOnJumpClickListener(listener);
        _rightPart.setOnJumpClickListener(listener);
    }

    public void setOnSearchButtonClickListener(OnClickListener listener) {
        _leftPart.setOnSearchButtonClickListener(listener);
        _rightPart.setOnSearchButtonClickListener(listener);
        if (null != _searchButton)
            _searchButton.setOnClickListener(listener);
    }

    public void setup(int pageCount, Book book) {
        _pageCount = pageCount;
        _book = book;

        _leftPart.setup(book);
        _rightPart.setup(book);
    }

    public void updatePageNumbers(int newIndex) {
        String pageNumber1 = null;
        String pageNumber2 = null;
        int leftIndex = newIndex;

        if (DisplayUtil.isOrientationWide(_orientation)) {
            // A spread at position n shows indexes 2n-1 and 2n, so position 3 shows indexes 5 and
            // 6. Position 0 has only a right page and position _pageCount has only a left one. A
            // side with no page number gets null, which makes that part hide its controls.
            leftIndex = (2 * newIndex) - 1;

            if (0 == newIndex) {
                pageNumber2 = _book.getPageNumberForIndex(0);
            } else if (newIndex == _pageCount) {
                pageNumber1 = _book.getPageNumberForIndex(leftIndex);
            } else {
                pageNumber1 = _book.getPageNumberForIndex(leftIndex);
                pageNumber2 = _book.getPageNumberForIndex(leftIndex + 1);
            }

            _leftPart.pageIndexChanged(leftIndex, pageNumber1);
            _rightPart.pageIndexChanged(leftIndex + 1, pageNumber2);
        } else {
            // In narrow mode the position is the page index, and only the right part is updated.
            pageNumber2 = _book.getPageNumberForIndex(newIndex);
            _rightPart.pageIndexChanged(leftIndex, pageNumber2);
        }
        _displayedIndex = newIndex;
    }

    private void init() {
        _orientation = DisplayUtil.getDisplayOrientation(this.getContext());
        LayoutInflater.from(this.getContext()).inflate(R.layout.paper_catalog_toolbar, this);

        _searchButton = this.findViewById(R.id.search_button_center);
        _leftPart = (PaperCatalogToolbarPart)this.findViewById(R.id.left);
        _rightPart = (PaperCatalogToolbarPart)this.findViewById(R.id.right);
        this.setupViews();
    }

    /**
     * The wide branch leaves the right part's visibility as the layout set it.
     */
    private void setupViews() {
        if (DisplayUtil.isOrientationWide(_orientation)) {
            _leftPart.setVisibility(VISIBLE);
            if (null != _searchButton)
                _searchButton.setVisibility(VISIBLE);
        } else {
            _rightPart.setVisibility(VISIBLE);
            _leftPart.setVisibility(GONE);
            if (null != _searchButton)
                _searchButton.setVisibility(GONE);
        }
    }
}
