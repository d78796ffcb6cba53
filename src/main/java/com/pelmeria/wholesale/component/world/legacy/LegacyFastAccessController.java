/*
 * Builds a horizontal fast-access strip whose cells depend on the current user's role, and
 * forwards the event of a tapped cell to the parent view controller. assemble creates the list UI,
 * its style and an adapter that wraps one shared cell list. setParentViewController then wires
 * appearance callbacks and the event handler and subscribes to role changes. Role updates and
 * configuration changes both go through updateCells, which refills that same list, restyles it and
 * notifies the adapter. updateCells reads fields set in assemble, so assemble has to run before
 * any role or configuration callback arrives.
 */
package com.pelmeria.wholesale.component.world.legacy;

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
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellFactory;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellStyle;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessCellUI;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessController;
import com.pelmeria.wholesale.component.world.fastaccess.FastAccessListAdapter;
import com.pelmeria.wholesale.service.analytics.WHTrackContext;

import java.util.ArrayList;
import java.util.List;

public class LegacyFastAccessController implements FastAccessController, ComponentAssembly, AdapterView.OnItemClickListener, LifecycleListener, RoleObserver {

    private FastAccessCellFactory _cellFactory;
    private FastAccessCellStyle _cellStyle;
    private EventHandler _eventHandler;
    /**
     * Injected factory used by updateCells; assemble uses the factory passed to it instead.
     */
    @Inject
    private ComponentFactory _factory;
    private HorizontalListUI _fastAccess;
    private List<FastAccessCellUI> _fastAccessCells;
    private FastAccessListAdapter _fastAccessAdapter;
    private HorizontalListStyle _listStyle;
    private Role _role;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _cellStyle = componentFactory.create(FastAccessCellStyle.class);
        _cellFactory = componentFactory.create(FastAccessCellFactory.class);
        _fastAccess = componentFactory.create(HorizontalListUI.class);
        // Cast so an item click listener can be attached; getList must return a HorizontalListView
        // or this throws ClassCastException.
        HorizontalListView horizontalListView = (HorizontalListView) _fastAccess.getList();
        // Must precede applyStyle below, which would otherwise receive a null _listStyle; it also
        // replaces the cell style created two lines up.
        recalculateListAndCellStyle(componentFactory);
        _fastAccess.applyStyle(_listStyle);
        horizontalListView.setOnItemClickListener(this);
        // The adapter keeps this exact list instance, and updateCells mutates it in place, so the
        // field must never be reassigned or the adapter would keep showing the old cells.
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
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Reads the cell through the adapter at the clicked position, so it always matches what
        // the adapter currently holds.
        FastAccessCellUI clickedCell = (FastAccessCellUI) adapterView.getAdapter().getItem(position);
        TrackableEvent event = clickedCell.getEvent();
        // Cells without an event ignore taps; for the rest the World track context is set before
        // the parent controller handles the event.
        if (event != null) {
            event.setTrackContext(WHTrackContext.World);
            _eventHandler.handleEvent(event);
        }
    }

    @Override
    public void onRoleUpdated(Role newRole) {
        // Stored so that a later configuration change rebuilds the cells for the same role; it is
        // null until the first role callback.
        _role = newRole;
        updateCells();
    }

    @Override
    public void setParentViewController(ViewController viewController) {
        // The parent controller acts both as appearance source and as the handler for tapped-cell
        // events, so it must be set before any click arrives.
        viewController.addOnAppearanceListener(this);
        _eventHandler = viewController;
        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }

    /**
     * Updates the cells of the fast access area and applies a new style to the appearance.
     */
    private void updateCells() {
        // Clear then addAll keeps the adapter's list instance; for example, a role with three
        // cells replaces whatever count was there before.
        _fastAccessCells.clear();
        _fastAccessCells.addAll(_cellFactory.getFastAccessCells(_role));
        // Styles are rebuilt instead of reused so the theme color is read again, e.g. after a
        // configuration change.
        recalculateListAndCellStyle(_factory);
        applyListAndCellStyle();
        // Notified last so the adapter redraws cells that already carry the new style.
        _fastAccessAdapter.notifyDataSetChanged();
    }

    /**
     * Creates fresh style objects on every call instead of mutating the old ones, using whichever
     * factory the caller supplies.
     */
    private void recalculateListAndCellStyle(ComponentFactory componentFactory) {
        _listStyle = componentFactory.create(HorizontalListStyle.class);
        _listStyle.setBackgroundColor(AppTheme.getFastAccessColor());

        _cellStyle = componentFactory.create(FastAccessCellStyle.class);
    }

    private void applyListAndCellStyle() {
        _fastAccess.applyStyle(_listStyle);
        // Only cells currently in the list are styled; cells added later get no style until the
        // next updateCells.
        for (FastAccessCellUI cell : _fastAccessCells) {
            cell.applyStyle(_cellStyle);
        }
    }
}
