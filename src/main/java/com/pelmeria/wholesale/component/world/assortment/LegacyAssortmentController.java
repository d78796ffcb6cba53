package com.pelmeria.wholesale.component.world.assortment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.ui.list.HorizontalListStyle;
import com.pelmeria.android.ui.list.HorizontalListUI;
import com.pelmeria.android.ui.recycler.ItemModel;
import com.pelmeria.android.ui.recycler.adapter.SingleItemClassRegistry;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.component.world.departments.AssortmentController;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a horizontal list of department tiles and turns item clicks into department-open events.
 * assemble creates the list, registers AssortmentItem as its only item class and styles it.
 * setTopDepartmentIds wraps each id in a DepartmentIdModel and hands the models to the list. The
 * controller is the list's own event handler, so clicks arrive in handleEvent. setEventHandler is
 * expected to be called before any click arrives.
 */
public class LegacyAssortmentController implements AssortmentController, EventHandler, ComponentAssembly {

    @Inject
    private Context _context;

    private HorizontalListUI _listUI;

    private EventHandler _eventHandler;

    public ComponentUI getAssortment() {
        return _listUI;
    }

    @Override
    public void setEventHandler(final EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setTopDepartmentIds(final int[] topDepartmentIds) {
        final List<ItemModel> models = new ArrayList<ItemModel>();
        // Ids keep their order, and duplicates become separate tiles. An empty array gives the
        // list no models.
        for (final int topDepartmentId : topDepartmentIds) {
            final DepartmentIdModel model = new DepartmentIdModel(topDepartmentId);
            models.add(model);
        }
        _listUI.setModels(models);
    }

    @Override
    public boolean handleEvent(final Event event) {
        boolean result = false;

        if (event instanceof ItemClickEvent) {
            // The cast relies on setTopDepartmentIds being the only source of models for this
            // list, so every clicked model is a DepartmentIdModel.
            final DepartmentIdModel model = (DepartmentIdModel) ((ItemClickEvent) event).getModel();
            result = _eventHandler.handleEvent(new OpenDepartmentEvent(model.getDepartmentId()));
        }
        // Events that are not clicks go upward unchanged. So do clicks whose OpenDepartmentEvent
        // was not handled.
        if (!result && _eventHandler != null) {
            result = _eventHandler.handleEvent(event);
        }
        return result;
    }

    @Override
    public void assemble(@NonNull final ComponentFactory factory, @NonNull final AssemblyContext context) {
        _listUI = factory.create(HorizontalListUI.class);

        // A single item class covers every view type, so each row is built as an AssortmentItem.
        _listUI.setItemRegistry(new SingleItemClassRegistry(AssortmentItem.class));
        _listUI.setEventHandler(this);
        final HorizontalListStyle style = factory.create(HorizontalListStyle.class);
        setupStyle(style);
        _listUI.applyStyle(style);
    }

    private void setupStyle(final HorizontalListStyle style) {
        style.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Turning off clip-to-padding lets tiles scroll into the padded area instead of being cut
        // off at the padding edge.
        style.setClipToPadding(false);
    }

}
