/*
 * Runs the horizontal fast-access strip. assemble builds the list UI, its styles and an adapter
 * over a shared cell list. setParentViewController then hooks the strip to a parent that handles
 * click events, and registers for role updates. Each role update or configuration change rebuilds
 * the cells, recomputes list and cell styles from the screen width and cell count, applies them
 * and notifies the adapter. When the cells fit, the paddings center them; when they do not, the
 * divider is widened so that part of a further cell shows at the edge.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.HorizontalListView;
import com.pelmeria.android.component.list.HorizontalListStyle;
import com.pelmeria.android.component.list.HorizontalListUI;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/wholesale", productId = FastAccessController.class)
public class DefaultFastAccessController
        implements
        FastAccessController,
        ComponentAssembly,
        AdapterView.OnItemClickListener,
        LifecycleListener,
        RoleObserver {

    @Inject
    private ComponentFactory _factory;

    /**
     * Comes from setParentViewController, which must run before any item click is handled.
     */
    private EventHandler _eventHandler;

    private FastAccessCellStyle _cellStyle;
    private FastAccessCellFactory _cellFactory;
    private HorizontalListStyle _listStyle;
    private HorizontalListUI _fastAccess;
    private FastAccessListAdapter _fastAccessAdapter;
    /**
     * The same list instance handed to the adapter in assemble; updateCells refills it in place
     * rather than replacing it.
     */
    private List<FastAccessCellUI> _fastAccessCells;
    private Role _role;


    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext assemblyContext) {
        _cellStyle = componentFactory.create(FastAccessCellStyle.class);
        _cellFactory = componentFactory.create(FastAccessCellFactory.class);
        _fastAccess = componentFactory.create(HorizontalListUI.class);

        HorizontalListView horizontalListView = (HorizontalListView) _fastAccess.getList();

        // With zero cells the fitting check is false, so this first pass only centers by padding.
        // The real layout comes from updateCells once cells exist.
        recalculateListAndCellStyle(componentFactory, 0);
        _fastAccess.applyStyle(_listStyle);
        horizontalListView.setOnItemClickListener(this);

        _fastAccessCells = new ArrayList<>();
        _fastAccessAdapter = new FastAccessListAdapter(_fastAccessCells);
        _fastAccess.setAdapter(_fastAccessAdapter);
    }

    @Override
    public ComponentUI getFastAccess() {
        return _fastAccess;
    }

    @Override
    public void onAppear() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        updateCells();
    }

    @Override
    public void onDestroy() {
        App.getInstance().getCurrentUser().removeRoleObserver(this);
    }

    @Override
    public void onDisappear() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter yields the FastAccessCellUI itself, whose model carries the event; a cell
        // without an event does nothing on click.
        FastAccessCellUI cell = (FastAccessCellUI) parent.getAdapter().getItem(position);
        TrackableEvent event = cell.getEvent();
        if (event != null) {
            // Every fast-access click is tagged with the World track context before the parent
            // handles it.
            event.setTrackContext(WHTrackContext.World);
            _eventHandler.handleEvent(event);

        }
    }

    @Override
    public void onRoleUpdated(Role role) {
        _role = role;
        updateCells();
    }

    @Override
    public void setParentViewController(ViewController parentViewController) {
        parentViewController.addOnAppearanceListener(this);
        _eventHandler = parentViewController;
        // Role updates drive updateCells; onDestroy removes this observer again.
        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }

    private void updateCells() {
        _fastAccessCells.clear();
        _fastAccessCells.addAll(_cellFactory.getFastAccessCells(_role));
        // Styles are recalculated only after the new cells are in, because divider and padding
        // depend on the cell count. Applying them to each cell then overrides the style each cell
        // applied in its own assemble.
        recalculateListAndCellStyle(_factory, _fastAccessCells.size());
        applyListAndCellStyle();
        _fastAccessAdapter.notifyDataSetChanged();
    }

    private void recalculateListAndCellStyle(ComponentFactory factory, int cellsCount) {
        // Fresh style objects are created on each pass, so divider and padding changes start from
        // the factory defaults instead of adding up over repeated updates.
        _listStyle = factory.create(HorizontalListStyle.class);
        _listStyle.setBackgroundColor(AppTheme.getFastAccessColor());
        _cellStyle = factory.create(FastAccessCellStyle.class);
        adjustItemPositionForScrollIndication(cellsCount);
    }

    private void applyListAndCellStyle() {
        _fastAccess.applyStyle(_listStyle);
        for (FastAccessCellUI cell : _fastAccessCells) {
            cell.applyStyle(_cellStyle);
        }
    }

    private void adjustItemPositionForScrollIndication(int cellsCount) {
        float maxItemCount = getMaxItemCount();
        if (maxItemCount < cellsCount) {
            final int newItemCount = calculateNewItemCount(maxItemCount);
            changeDividerToCoverLastItem(newItemCount);
        }
        else {
            changeMarginsToCenterItems(cellsCount);
        }
    }

    /**
     * Counts how many cells fit. n cells need n widths plus n-1 dividers, so one divider is added
     * to the free width before dividing by cell width plus divider. Example: 300 free, divider 0
     * and cell 48 give 6.25.
     */
    private float getMaxItemCount() {
        float actualWidth = calculateActualDrawingWidth();
        float dividerWidth = _listStyle.getDividerWidth();
        actualWidth += dividerWidth; // no divider after last element
        float itemWidth = getItemWidth();
        float itemWidthAndDivider = itemWidth + dividerWidth;
        return actualWidth / itemWidthAndDivider;
    }

    /**
     * Keeps the whole part and rounds up only when more than a quarter of another cell fits: 6.25
     * stays 6, while 6.4 becomes 7.
     */
    private int calculateNewItemCount(float maxItemCount) {
        int newItemCount = (int) maxItemCount;
        float fraction = maxItemCount - newItemCount;
        if (fraction > 0.25) {
            newItemCount++;
        }
        return newItemCount;
    }

    /**
     * Spreads the leftover width over the n-1 gaps so that a quarter of the next cell shows at the
     * right edge. Example: 300 free, right padding 0, cell 48 and n 6 give 300 - 288 + 12 = 24, so
     * the divider is 24 / 5 = 4.8. With one cell or none there is no gap to size, so the divider
     * is zero.
     */
    private void changeDividerToCoverLastItem(int newItemCount) {
        if (newItemCount > 1) {
            float itemWidth = getItemWidth();
            float width = calculateActualDrawingWidth();
            width += _listStyle.getPaddingRight();
            // allow visual part of item and by that indicate, that there is more to scroll to
            width = (float) (width - newItemCount * itemWidth + itemWidth * 0.25);
            float dividerWidth = width / (newItemCount - 1);
            _listStyle.setDividerWidth(dividerWidth);
        }
        else {
            _listStyle.setDividerWidth(0);
        }
    }

    /**
     * Splits the screen width left after the cells and their dividers into equal left and right
     * paddings. Example: screen 360, five 48-wide cells and divider 0 give (360 - 240) / 2 = 60 on
     * each side.
     */
    private void changeMarginsToCenterItems(int cellsCount) {
        float amountOfSpaceForMargins = StyleUtil.getScreenWidth();
        amountOfSpaceForMargins -= cellsCount * getItemWidth();
        float dividerWidth = _listStyle.getDividerWidth();
        amountOfSpaceForMargins -= dividerWidth * (cellsCount - 1);
        float singleMarginWidth = amountOfSpaceForMargins / 2;
        _listStyle.setPaddingLeft(singleMarginWidth);
        _listStyle.setPaddingRight(singleMarginWidth);
    }

    private float calculateActualDrawingWidth() {
        float fullWidth = StyleUtil.getScreenWidth();
        float marginLeft = _listStyle.getPaddingLeft();
        float marginRight = _listStyle.getPaddingRight();
        return fullWidth - marginLeft - marginRight;
    }

    private float getItemWidth() {
        float itemWidth = _cellStyle.getWidth();
        return itemWidth;
    }
}
