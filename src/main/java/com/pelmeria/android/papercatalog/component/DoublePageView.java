/*
 * Shows two catalog pages side by side as one zoomable spread. The constructor inflates a
 * container layout into this view and places one SinglePageView in each of its left and right
 * slots. onMeasure gives each child half the available width, and onLayout places the two children
 * next to each other from the top-left corner. Zoom, page-index and hotspot calls are forwarded to
 * both pages; the right page's zoom rectangle is shifted by one page width so both follow a single
 * rectangle across the spread.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.ZoomableView;

public class DoublePageView extends ViewGroup implements ZoomableView
{
    private static final boolean LOG_DEBUG = false;

    private SinglePageView _leftPageView;
    private SinglePageView _rightPageView;

    public DoublePageView(Context context, PdfCore pdfCore, Book book)
    {
        super(context);

        _leftPageView = new SinglePageView(context, pdfCore, book);
        _rightPageView = new SinglePageView(context, pdfCore, book);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Attaching to this view makes the layout's containers children of it, so the findViewById
        // calls below can locate the left and right slots.
        layoutInflater.inflate(R.layout.double_page_container, this, true);

        setBackgroundColor(Color.WHITE);

        RelativeLayout leftPageContainer = (RelativeLayout) findViewById(R.id.left);
        leftPageContainer.addView(_leftPageView);

        RelativeLayout rightPageContainer = (RelativeLayout) findViewById(R.id.right);
        rightPageContainer.addView(_rightPageView);
    }

    @Override
    public void onStartZooming()
    {
        _leftPageView.onStartZooming();
        _rightPageView.onStartZooming();
    }

    @Override
    public void onZoomTo(int left, int top, int right, int bottom)
    {
        // Uses the left page's width for both pages, which holds because onMeasure gives every
        // child the same width spec. Example: with a page width of 600, the zoom rectangle
        // 100..1500 becomes -500..900 for the right page.
        int pageWidth = _leftPageView.getMeasuredWidth();

        _leftPageView.onZoomTo(left, top, right, bottom);
        // the right page is shifted by one page width
        _rightPageView.onZoomTo((left - pageWidth), top, (right - pageWidth), bottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // Nothing is positioned unless there are exactly two children, the left container first.
        if (getChildCount() == 2)
        {
            // Positions start at 0,0 rather than l and t because child layout coordinates are
            // relative to this view.
            int left = 0;
            int top = 0;

            View leftContainer = getChildAt(0);
            int leftContainerWidth = leftContainer.getMeasuredWidth();
            leftContainer.layout(left, top, (left + leftContainerWidth), (top + leftContainer.getMeasuredHeight()));
            left += leftContainerWidth;

            View rightContainer = getChildAt(1);
            int rightContainerWidth = rightContainer.getMeasuredWidth();
            rightContainer.layout(left, top, (left + rightContainerWidth), (top + rightContainer.getMeasuredHeight()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Each child gets half the width. Example: an exact width of 1080 gives two 540 children
        // and a measured width of 1080; an odd 1081 gives 540 each and a measured width of 1080.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) / 2;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        for (int i = 0; i < getChildCount(); ++i)
        {
            View child = getChildAt(i);

            int childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
            // Every child gets this view's height spec unchanged, and the tallest child decides
            // the measured height.
            int childHeightSpec = MeasureSpec.makeMeasureSpec(desiredHeight, heightMode);

            measureChild(child, childWidthSpec, childHeightSpec);

            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }

        setMeasuredDimension(width, height);
    }

    public void setOnHotspotClickedListener(OnHotspotClickedListener onHotspotClickedListener)
    {
        _leftPageView.setOnHotspotClickedListener(onHotspotClickedListener);
        _rightPageView.setOnHotspotClickedListener(onHotspotClickedListener);
    }

    /**
     * Each page view shows its own page index, so a spread can pair any two pages.
     */
    public void setPageIndexes(int leftPageIndex, int rightPageIndex)
    {
        _leftPageView.setPageIndex(leftPageIndex);
        _rightPageView.setPageIndex(rightPageIndex);
    }
}
