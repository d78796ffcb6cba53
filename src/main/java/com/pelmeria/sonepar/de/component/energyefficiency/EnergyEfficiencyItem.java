/*
 * List row that shows one energy efficiency entry and opens its label link when tapped. The
 * constructor builds the UI through the factory, fills it with the info and uses its root as the
 * row's view. onClick turns the info's label URL into an open-URL event sent to the handler.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import android.content.Context;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.event.events.OpenUrlEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.sonepar.de.resources.energyefficiency.EnergyEfficiencyInfo;
import com.pelmeria.utils.componentfactory.Factory;

public class EnergyEfficiencyItem extends ListItem
{
    private EnergyEfficiencyUI      _energyEfficiencyUI;

    private EnergyEfficiencyInfo    _energyEfficiencyInfo;

    private EventHandler _eventHandler;

    public EnergyEfficiencyItem(Context context, EventHandler eventHandler, EnergyEfficiencyInfo energyEfficiencyInfo)
    {
        super(context);

        _eventHandler = eventHandler;

        _energyEfficiencyInfo = energyEfficiencyInfo;

        _energyEfficiencyUI = Factory.instance.create(EnergyEfficiencyUI.class, context);
        _energyEfficiencyUI.setEnergyEfficiencyInfo(_energyEfficiencyInfo);

        // Sets the inherited view field to the assembled cell's root.
        _view = _energyEfficiencyUI.getRoot();
    }

    @Override
    public void onClick() {

        // The URL is passed on exactly as the info returns it, with no check for null or empty
        // values.
        String url = _energyEfficiencyInfo.getLabelURL();

        OpenUrlEvent openUrlEvent = new OpenUrlEvent(url);

        _eventHandler.handleEvent(openUrlEvent);
    }
}
