package com.pelmeria.android.common.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A non-scrolling version of a GridView.  Element views are provided by an attached Adapter.
 *
 * Layout specification varies from GridView by specifying column width and spacing instead of
 * explicit number of column and horizontal spacing.
 *
 * StaticGridView only supports vertical orientation.
 */
public class StaticGridView extends ViewGroup
{
	public final static int DEFAULT_VERTICAL_SPACING = 0;
	public final static int DEFAULT_HORIZONTAL_SPACING = 0;
	
	private static final boolean LOG_DEBUG = false;
	
	/**
	 * Adapter to provide views
	 */
	private Adapter _adapter;

	/**
	 * Current width of each column.  Based on requested space and column requirements.
	 */
	private int _columnWidth;

	/**
	 *  Current horizontal spacing in effect including requested spacing and adjusting
	 * for column widths to fit within the allocated grid view space.
	 */
	private int _horizontalSpacing;
	
	/**
	 * Number of columns current in use.
	 */
	private int _numColumns;
	
	/**
	 * Requested width of each column.
	 */
	private int _requestedColumnWidth;
	
	/**
	 * Requested horizontal spacing between column items
	 */
	private int _requestedHorizontalSpacing;
	
	/**
	 * Requested vertical spacing between row items
	 */
	private int _requestedVerticalSpacing;
	
	/**
	 * Current vertical spacing.  Currently same as requested.
	 */
	private int _verticalSpacing;
	
	public StaticGridView(Context context)
	{
		this(context, null);
	}

	public StaticGridView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.StaticGridView);
		// -1 means no width was given, so determineColumns falls back to two columns.
		_requestedColumnWidth = styledAttributes.getDimensionPixelSize(R.styleable.StaticGridView_android_columnWidth, -1);
		_requestedHorizontalSpacing = styledAttributes.getDimensionPixelSize(R.styleable.StaticGridView_android_horizontalSpacing, DEFAULT_HORIZONTAL_SPACING);
		_requestedVerticalSpacing = styledAttributes.getDimensionPixelSize(R.styleable.StaticGridView_android_verticalSpacing, DEFAULT_VERTICAL_SPACING);

		// TypedArrays are pooled and must be recycled after reading.
		styledAttributes.recycle();
	}

	@Override
	protected void onLayout(boolean changed, int leftPosition, int topPosition, int rightPosition, int bottomPosition) 
	{
		int x= getPaddingLeft();
		int y = getPaddingTop();

		int measuredWidth = getMeasuredWidth() - getHorizontalPadding();
		
		List<View> children = getLayoutChildren();
		int count = children.size();

		for (int index = 0; index<count; index++)
		{
			View child = children.get(index);
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();

			// check if we'll go past the right edge, and if so, move down one and reset back to left
			if ((x + width) > (getPaddingLeft() + measuredWidth))
			{
				x = getPaddingLeft();
				// The new row is offset by the current child's height, so uneven heights may
				// overlap.
				y += (_verticalSpacing + height);
			}

			child.layout(x, y, x + width, y + height);

			x += (_horizontalSpacing + width);
		}
	}

	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) 
	{
		int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getHorizontalPadding();
		determineColumns(availableWidth);

		int height = 0;
		int gridHeight = 0;

		List<View> children = getLayoutChildren();
		for (View child : children)
		{
			LayoutParams lp = child.getLayoutParams();
			// Height is left unconstrained while width is fixed to the column width unless the
			// child's layout params say otherwise.
			int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.height);
			int widthSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(_columnWidth, MeasureSpec.EXACTLY), 0, lp.width);

			child.measure(widthSpec, heightSpec);
			
			// Only the first visible child sets the row height used in measuring.
			if ((gridHeight == 0))
			{
				gridHeight = child.getMeasuredHeight();
			}
		}

		int width = MeasureSpec.getSize(widthMeasureSpec);

		// For example, 5 children in 2 columns give 3 rows.
		int rows = (int)Math.ceil((double)children.size() / _numColumns);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY)
		{
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		else
		{
			// Spacing lies only between rows, so zero children give a height of just the padding.
			height = rows * gridHeight + Math.max(0, rows - 1) * _verticalSpacing + getVerticalPadding();
		}

		setMeasuredDimension(width, height);
	}

	/**
	 * @return the adapter
	 */
	public Adapter getAdapter() 
	{
		return _adapter;
	}

	/**
	 * @param adapter the adapter to set
	 */
	public void setAdapter(Adapter adapter) 
	{
		_adapter = adapter;
		update();
	}
	
	/**
	 * Fits as many columns as fit, then spreads the unused width into the gaps.
	 */
	private void determineColumns(int availableSpace) 
	{
		int horizontalSpacing = _requestedHorizontalSpacing;
		int columnWidth = _requestedColumnWidth;

		_verticalSpacing = _requestedVerticalSpacing;

		// Given available space, controlling horizontal spacing, and column width,
		// determine number of columns
		if (columnWidth > 0)
		{
			// One extra spacing is added because n columns need only n-1 gaps; with 330 available,
			// width 100 and spacing 10, that is 340/110, which gives 3.
			_numColumns = (availableSpace + horizontalSpacing) / (columnWidth + horizontalSpacing);
		}
		else
		{
			// column width not specified so just set 2 columns
			_numColumns = 2;
			columnWidth = Math.max(0, (availableSpace - horizontalSpacing) / _numColumns);
		}
		
		// Narrow space still yields one column, and also prevents division by zero in onMeasure.
		if (_numColumns <= 0)
		{
			_numColumns = 1;
		}
		
		// extra space leftover in the grid view after columns placed in grid view, including
		// requested horizontal spacing
		int leftOverSpace = (availableSpace - _numColumns * columnWidth - (_numColumns -1) * horizontalSpacing);
		_columnWidth = columnWidth;
		
		if (_numColumns > 1)
		{
			// Continuing the example: 330 - 300 - 20 = 10 is left over, so the spacing becomes
			// 10/2 + 10 = 15.
			_horizontalSpacing = (leftOverSpace) / (_numColumns - 1) + horizontalSpacing;
		}
		else
		{
			_horizontalSpacing = horizontalSpacing + leftOverSpace;
		}
	}

	private int getHorizontalPadding() 
	{
		return getPaddingLeft() + getPaddingRight();
	}

	private List<View> getLayoutChildren()
	{
		List<View> children = new ArrayList<View>();
		for (int index = 0; index<getChildCount(); index++)
		{
			View child = getChildAt(index);
			if (child.getVisibility() != View.GONE)
			{
				children.add(child);
			}
		}
		return children;
	}

	private int getVerticalPadding()
	{
		return getPaddingTop() + getPaddingBottom();
	}

	private void update() 
	{
		// The views of an earlier adapter are replaced; a null adapter throws.
		removeAllViews();
		int count = _adapter.getCount();
		for (int index = 0; index < count; index++)
		{
			View view = _adapter.getView(index, null, null);
			addView(view);
		}
	}
}
