/*
 * Works in two passes over the children that are not GONE. onMeasure wraps a child onto a new line
 * once it would pass the line limit, summing line heights into the total height. onLayout runs the
 * same wrapping test on the measured sizes to place each child. The two tests must stay alike, or
 * children land in other rows than the ones measured for. Spacing goes only between children and
 * between lines, never at the edges.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line where a child does not fit.
 */
public class FlowLayout extends ViewGroup {

	private int _horizontalSpacing;
	private int _verticalSpacing;

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHorizontalSpacing(int horizontalSpacing) {
		_horizontalSpacing = horizontalSpacing;
		requestLayout();
	}

	public void setVerticalSpacing(int verticalSpacing) {
		_verticalSpacing = verticalSpacing;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// An unspecified width gives an unbounded line, so all children then share one line.
		int maxWidth = (widthMode == MeasureSpec.UNSPECIFIED) ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
		int lineLimit = maxWidth - getPaddingLeft() - getPaddingRight();
		int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, lineLimit), (widthMode == MeasureSpec.UNSPECIFIED) ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

		int x = 0;
		int lineHeight = 0;
		int height = 0;
		int widest = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			child.measure(childWidthSpec, childHeightSpec);
			int childWidth = child.getMeasuredWidth();
			// The x > 0 check keeps a child wider than the line from opening an empty line before
			// it. Example: limit 100, spacing 0, widths 60 and 50: the second starts at x = 60, 60
			// + 50 = 110 > 100, so it wraps.
			if (x > 0 && x + childWidth > lineLimit) {
				height += lineHeight + _verticalSpacing;
				x = 0;
				lineHeight = 0;
			}
			x += childWidth + _horizontalSpacing;
			// x already includes the spacing after this child, so it is taken off to get the
			// line's real width.
			widest = Math.max(widest, x - _horizontalSpacing);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		height += lineHeight + getPaddingTop() + getPaddingBottom();
		int width = widest + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int lineLimit = r - l - getPaddingRight();
		int x = getPaddingLeft();
		int y = getPaddingTop();
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + childWidth > lineLimit) {
				x = getPaddingLeft();
				y += lineHeight + _verticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + childWidth, y + childHeight);
			x += childWidth + _horizontalSpacing;
			lineHeight = Math.max(lineHeight, childHeight);
		}
	}
}
