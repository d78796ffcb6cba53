/*
 * One half of the reader toolbar: a jump button labeled with a page number, a bookmark toggle and,
 * on the right side, a search button. The side comes from a styled XML attribute and is read
 * before init, because init uses it to align the bookmark and place the search button.
 * pageIndexChanged moves the part to a new page index and label. setup attaches the book,
 * registers the part as an observer of the bookmark list and wires the bookmark toggle. Each
 * bookmark list update repaints the icon for the current index.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkDialog;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogToolbarPart extends RelativeLayout implements CatalogBookmarkListObserver {
    // ------ Variable Declarations ------------
    public static final int SIDE_LEFT = 0;
    /**
     * Values of the side attribute. A part built in code defaults to the right side, while one
     * inflated from XML without the attribute gets the left side.
     */
    public static final int SIDE_RIGHT = 1;

    /**
     * -2 matches no real index, including the -1 that a left part receives for the first wide
     * spread, so the first pageIndexChanged call always takes effect.
     */
    private int _index = -2;
    private int _side = SIDE_RIGHT;

    private Button _jumpButton;

    private ImageView _bookmark;
    private View _searchButton;
    private BookmarkDialog _bookmarkDialog;

    private Book _book;

    // ------ Property Implementations ------------
    // ------ Method Implementations ------------

    public PaperCatalogToolbarPart(Context context) {
        super(context);
        init();
    }

    public PaperCatalogToolbarPart(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PaperCatalogToolbarPart);
        _side = styledAttributes.getInt(R.styleable.PaperCatalogToolbarPart_side, SIDE_LEFT);
        styledAttributes.recycle();

        init();
    }

    public PaperCatalogToolbarPart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PaperCatalogToolbarPart, defStyle, 0);
        _side = styledAttributes.getInt(R.styleable.PaperCatalogToolbarPart_side, SIDE_LEFT);
        styledAttributes.recycle();

        init();
    }

    public void onCatalogBookmarkListUpdated(CatalogBookmarkList bookmarkList) {
        boolean isBookmarked;
        // The icon follows whether the updated list has a bookmark at the current index.
        isBookmarked = bookmarkList.getBookmark(_index) != null;
        Drawable bookmarkDrawable = getBookmarkDrawable(isBookmarked);
        _bookmark.setImageDrawable(bookmarkDrawable);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the right part has a search button to manage. It is hidden in wide orientation or
        // on a tablet and shown otherwise, the same rule init applies.
        if (SIDE_RIGHT == _side) {
            boolean isTablet = App.getInstance().isTablet();
            if ((DisplayUtil.isOrientationWide(this.getContext()) || isTablet))
                _searchButton.setVisibility(GONE);
            else
                _searchButton.setVisibility(VISIBLE);
        }
    }

    public void pageIndexChanged(int newIndex, String pageNumber) {
        boolean isBookmarked;
        // A call with an unchanged index is ignored entirely, including any new page label it
        // carries.
        if (_index != newIndex) {
            _index = newIndex;

            if (null != _bookmark) {
                isBookmarked = _book.isPageBookmarked(_index);
                Drawable bookmarkDrawable = getBookmarkDrawable(isBookmarked);
                _bookmark.setImageDrawable(bookmarkDrawable);
            }

            // A null or empty label means this side has no page, such as the left side of the
            // first spread. The jump button and bookmark are then made INVISIBLE, which keeps
            // their space in the layout.
            if (null != pageNumber && pageNumber.length() > 0) {
                _jumpButton.setVisibility(VISIBLE);
                _bookmark.setVisibility(VISIBLE);
                _jumpButton.setText(pageNumber);
            } else {
                _jumpButton.setVisibility(INVISIBLE);
                _bookmark.setVisibility(INVISIBLE);
            }
        }
    }

    public void setOnJumpClickListener(OnClickListener listener) {
        if (null != _jumpButton)
            _jumpButton.setOnClickListener(listener);
    }

    public void setOnSearchButtonClickListener(OnClickListener listener) {
        if (null != _searchButton)
            _searchButton.setOnClickListener(listener);
    }

    public void setup(Book book) {
        _book = book;
        // Registers this part for bookmark list changes. setup must come before any tap on the
        // bookmark, because the tap handler reads _book.
        _book.addCatalogBookmarkListObserver(this, true);

        if (null != _bookmark) {
            _bookmark.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    boolean isBookmarked;
                    // A tap removes the bookmark at the current index if there is one. Otherwise
                    // it opens the add-bookmark dialog with a default name built from the page_f
                    // string and the page's label.
                    isBookmarked = _book.isPageBookmarked(_index);
                    if (isBookmarked) {
                        _book.removeBookmark(_index);
                    } else {
                        synchronized (this) {
                            if (null == _bookmarkDialog || !_bookmarkDialog.isShowing()) {
                                BookmarkHelper helper = new BookmarkHelper(getContext(), _book);
                                String localeLabel = _book.getPageNumberForIndex(_index);
                                String defaultName = getContext().getString(R.string.page_f, localeLabel);
                                helper.showAddBookmarkDialog(_index, defaultName);
                            }
                        }
                    }
                }
            });
        }
    }

    private Drawable getBookmarkDrawable(boolean onOrOff) {
        Drawable bookmarkDrawable;

        Context context = this.getContext();
        // Both icons come from the PaperCatalogBookmark style. The TypedArray is recycled once the
        // one drawable has been read.
        TypedArray styledAttributes = context.obtainStyledAttributes(R.style.PaperCatalogBookmark, R.styleable.PaperCatalogBookmark);
        int resourceID = onOrOff ? R.styleable.PaperCatalogBookmark_bookmark_on : R.styleable.PaperCatalogBookmark_bookmark_off;
        bookmarkDrawable = styledAttributes.getDrawable(resourceID);
        styledAttributes.recycle();
        return bookmarkDrawable;
    }

    private void init() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.paper_catalog_toolbar_part, this);

        _bookmark = (ImageView)findViewById(R.id.bookmark);
        _searchButton = findViewById(R.id.search_button);
        _jumpButton = (Button)findViewById(R.id.jump);
        // Set up the layout parameters
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);

        // The bookmark is pinned to the part's own side. The right part also pins its search
        // button to its left edge and shows it only when the device is not a tablet and the
        // orientation is not wide; otherwise the button keeps the layout's visibility.
        switch (_side) {
            case SIDE_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case SIDE_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                LayoutParams searchButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                searchButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                _searchButton.setLayoutParams(searchButtonParams);
                boolean isTablet = App.getInstance().isTablet();
                if (!(isTablet || DisplayUtil.isOrientationWide(this.getContext())))
                    _searchButton.setVisibility(VISIBLE);
                break;
        }
        _bookmark.setLayoutParams(params);
    }
}
