/*
 * Lays out the top departments as a grid of image tiles inside a full-size frame. Columns, icon
 * size and margins are sized from the frame's measured height and the screen width. The frame's
 * layout-change callback works in two passes: an orientation change clears the grid and marks a
 * pending measure, and the next layout records the height and rebuilds. updateView does nothing
 * until it has a nonzero height and a nonempty id list, so setTopDepartmentIds may come before or
 * after the first measurement.
 */
package com.pelmeria.wholesale.component.world.departments;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.pelmeria.android.App;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.tiles.ImageTile.ImageTileStyle;
import com.pelmeria.android.ui.tiles.ImageTileGrid.ImageTileGridStyle;
import com.pelmeria.android.ui.tiles.ImageTileGrid.ImageTileGridUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product (path = "commerce/wholesale", productId = AssortmentController.class)
public class DefaultAssortmentController implements AssortmentController, ComponentAssembly, View.OnLayoutChangeListener {

	private final static boolean LOG_DEBUG = false;

	private final static float IMAGEVIEW_MAX_SIZE = 130f;

	private static final float TEXTVIEW_HEIGHT_PHONE = 35f;
	private static final float TEXTVIEW_HEIGHT_TABLET = 41f;
	// Height reserved under each icon for the title; getCellHeight adds it to the icon height.
	private static final float TEXTVIEW_HEIGHT = StyleUtil.getValueForDevice(TEXTVIEW_HEIGHT_PHONE, TEXTVIEW_HEIGHT_TABLET);

	@Inject
	private Context _context;

	@Inject
	private ComponentFactory _factory;

	private ImageTileStyle _cellStyle;

	private ImageTileGridStyle _gridStyle;

	private ImageTileGridUI _assortmentComponent;

	private EventHandler _eventHandler;
	private int _viewHeight = 0;
	// -1 means no orientation has been seen yet
	private int _orientation = -1;

	private FrameLayoutUI _measureFrame;

	private int[] _topDepartmentIds;
	// True only between an orientation reset and the layout pass that measures the new height.
	private boolean _justChangedOrientation = false;
	private int _departmentsCount = 0;

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {

		createMeasureFrame(factory);
		
		_assortmentComponent = factory.create(ImageTileGridUI.class);
		
		_measureFrame.addChild(_assortmentComponent);
	}

	@Override
	public ComponentUI getAssortment() {

		return _measureFrame;
	}

	@Override
	public void setEventHandler(EventHandler eventHandler) {

		_eventHandler = eventHandler;
	}

	@Override
	public void setTopDepartmentIds(int[] departmentIds) {

		_topDepartmentIds = departmentIds;
		// departmentIds must not be null. An empty array leaves the grid unbuilt, because
		// updateView skips a zero count.
		_departmentsCount = departmentIds.length;
		updateView();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

		int newOrientation = _context.getResources().getConfiguration().orientation;

		// The first layout also takes this branch, since -1 matches no orientation value. So the
		// first build always needs a second layout pass.
		if (_orientation != newOrientation) {

			resetGridAndRecalculateHeight(newOrientation);
		}

		else if (_justChangedOrientation) {

			measureHeightAndRecalculateStyle(v);
		}
	}

	private void resetGridAndRecalculateHeight(int newOrientation) {

		// The height is not read here. It is read on the next layout change, when
		// _justChangedOrientation routes to measureHeightAndRecalculateStyle.
		_assortmentComponent.removeAllTiles();
		
		_orientation = newOrientation;
		_justChangedOrientation = true;
	}

	private void measureHeightAndRecalculateStyle(View v) {

		// Cleared before rebuilding, so later layout changes in the same orientation fall through
		// both branches and do not rebuild again.
		_justChangedOrientation = false;
		_viewHeight = v.getHeight();
		
		updateView();
	}

	private void createMeasureFrame(ComponentFactory factory) {

		_measureFrame = factory.create(FrameLayoutUI.class);

		FrameLayoutStyle measureStyle = factory.create(FrameLayoutStyle.class);
		measureStyle.setBackgroundColor(AppTheme.getDepartmentsColor());
		measureStyle.setWidth(LayoutParams.MATCH_PARENT);
		measureStyle.setHeight(LayoutParams.MATCH_PARENT);

		_measureFrame.applyStyle(measureStyle);
		_measureFrame.getRoot().addOnLayoutChangeListener(this);
	}

	private void updateView() {

		if (_viewHeight == 0 || _departmentsCount == 0) {
			return ;
		}

		recalculateStyle();

		reinsertDepartmentsAndApplyStyle();
	}

	private void recalculateStyle() {

		// New style objects are made on every pass, so adjustments from an earlier orientation do
		// not carry over. Padding, spacing and icon size are read from these fresh styles until
		// they are adjusted.
		_gridStyle = _factory.create(ImageTileGridStyle.class);

		_cellStyle = _factory.create(ImageTileStyle.class);

		if (App.getInstance().isTablet()) {

			adjustStyleForTablet();
		}

		else {

			adjustStyleForPhone();
		}
	}

	private void reinsertDepartmentsAndApplyStyle() {

		createAssortmentCells();

		_assortmentComponent.applyStyle(_gridStyle);
	}

	private void createAssortmentCells() {

		// Old tiles are dropped and a new cell controller is created for each id, so each rebuild
		// loads every department again.
		_assortmentComponent.removeAllTiles();
		for (int departmentId : _topDepartmentIds) {

			AssortmentCellController cell = _factory.create(AssortmentCellController.class);
			cell.setEventHandler(_eventHandler);
			cell.setDepartmentId(departmentId);
			cell.applyStyle(_cellStyle);

			_assortmentComponent.addTile(cell.getAssortmentCell());
		}
	}

	private void adjustStyleForPhone() {
		
		// The order matters. Icon size depends on the column count, and spacing depends on the new
		// icon size through getCellWidth.
		adjustColumnCount();
		
		adjustLargestPossibleIconSize();
		
		adjustHorizontalSpacingAndMargin();
	}

	private void adjustColumnCount() {
		
		int columnCount = getMaxColumnCount();
		
		// There are never more columns than departments; for example, 5 fitting columns with 3
		// departments gives 3.
		columnCount = Math.min(columnCount, _departmentsCount);
		_gridStyle.setMaxColumns(columnCount);
	}

	private void adjustLargestPossibleIconSize() {
		
		int columnCount = _gridStyle.getMaxColumns();

		float actualDrawingWidth = calculateDrawingWidthWithoutPadding();
		float horizontalSpacing = _gridStyle.getHorizontalSpacing();

		// Width left for icons after the gaps between columns. For example, width 360 with 3
		// columns and spacing 10 leaves 340, so each icon gets min(113.3, 130).
		float actualIconSpace = actualDrawingWidth - (columnCount - 1) * horizontalSpacing;
		
		float newIconSize = Math.min(actualIconSpace / columnCount, IMAGEVIEW_MAX_SIZE);
		
		_cellStyle.getIconStyle().setWidth(newIconSize);
		_cellStyle.getIconStyle().setHeight(newIconSize);
	}

	private void adjustHorizontalSpacingAndMargin() {

		int columnCount = _gridStyle.getMaxColumns();
		
		float screenWidth = StyleUtil.getScreenWidth();
		// The leftover width is split into columnCount + 1 equal gaps, used for both side paddings
		// and the inner spacing. For example, screen 360 with 3 cells of 100 leaves 60, so each
		// gap is 15.
		float freeSpace = screenWidth - columnCount * getCellWidth();

		float newDividerWidth = freeSpace / (columnCount + 1);

		_gridStyle.setPaddingLeft(newDividerWidth);
		_gridStyle.setPaddingRight(newDividerWidth);
		_gridStyle.setHorizontalSpacing(newDividerWidth);
	}

	private void adjustStyleForTablet() {

		int maxColumns = getMaxColumnCount();
		// getMaxRowCount returns a fraction; the cast keeps only whole rows.
		int maxRows = (int) getMaxRowCount();

		// If not all departments fit at the current cell size, use as many columns as fit.
		// Otherwise pick the fewest columns that satisfy isColumnCountSuitable.
		if (_departmentsCount > maxColumns * maxRows) {

			adjustColumnCount();
		}

		else {
			
			adaptColumnCountToScreenRatio(maxColumns, maxRows);
		}

		adjustHorizontalMargin();
	}

	private void adaptColumnCountToScreenRatio(int maxColumns, int maxRows) {

		float ratio = StyleUtil.getScreenRatio();
		
		int newColumns = 1;
		// Column counts are tried from 1 upward, and the loop stops at the first suitable one. If
		// none below maxColumns suits, the loop ends at maxColumns.
		while (newColumns < maxColumns) {
			
			boolean isColumnCountSuitable = isColumnCountSuitable(newColumns, maxColumns, maxRows, ratio);
			if (isColumnCountSuitable) {
				break;
			}

			newColumns++;
		}

		_gridStyle.setMaxColumns(newColumns);
	}

	private void adjustHorizontalMargin() {

		int columnCount = _gridStyle.getMaxColumns();

		float screenWidth = StyleUtil.getScreenWidth();
		float freeSpace = screenWidth - columnCount * getCellWidth();

		// Unlike the phone path, the spacing is kept and only the leftover is split between the
		// two side paddings. For example, screen 1280 with 4 cells of 162 and spacing 20 gives
		// (1280 − 648 − 60) / 2 = 286.
		float newDividerWidth = (freeSpace - (columnCount - 1) * _gridStyle.getHorizontalSpacing()) / 2;

		_gridStyle.setPaddingLeft(newDividerWidth);
		_gridStyle.setPaddingRight(newDividerWidth);
	}

	private boolean isColumnCountSuitable(int newColumns, int maxColumns, int maxRows, float ratio) {

		// Ceiling division; for example, 10 departments in 4 columns need (10 + 3) / 4 = 3 rows.
		int newRows = (_departmentsCount + newColumns - 1) / newColumns;

		// Also requires columns ≥ rows × ratio. For example, with 3 rows and ratio 1.6, 4 columns
		// fail because 4 < 4.8, and 5 columns pass.
		return newColumns <= maxColumns && newRows <= maxRows && !(newColumns < newRows * ratio);
	}

	private int getMaxColumnCount() {

		float actualDrawingWidth = calculateDrawingWidthWithoutPadding();

		float dividerWidth = _gridStyle.getHorizontalSpacing();
		// One spacing is added to both the width and each item, because n items need only n − 1
		// gaps. For example, width 340, cell 100 and spacing 10 give 350 / 110, which truncates to
		// 3.
		actualDrawingWidth += dividerWidth;
		float actualItemWidth = getCellWidth() + dividerWidth;

		return (int) (actualDrawingWidth / actualItemWidth);
	}

	private float getMaxRowCount() {

		float actualDrawingHeight = calculateDrawingHeightWithoutTopPadding();

		float dividerHeight = _gridStyle.getVerticalSpacing();
		actualDrawingHeight += dividerHeight;
		float actualItemHeight = getCellHeight() + dividerHeight;

		return actualDrawingHeight / actualItemHeight;
	}

	private float calculateDrawingWidthWithoutPadding() {

		float screenWidth = StyleUtil.getScreenWidth();

		float paddingRight = _gridStyle.getPaddingRight();
		float paddingLeft = _gridStyle.getPaddingLeft();

		return screenWidth - paddingLeft - paddingRight;
	}

	private float calculateDrawingHeightWithoutTopPadding() {

		return _viewHeight - _gridStyle.getPaddingTop();
	}

	private float getCellWidth() {
		
		return _cellStyle.getIconStyle().getWidth();
	}

	private float getCellHeight() {

		return _cellStyle.getIconStyle().getHeight() + TEXTVIEW_HEIGHT;
	}

}
