/*
 * Component contract for the energy efficiency cell: applying a style, binding content, and the
 * root view inherited from the base UI interface.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import com.pelmeria.sonepar.de.resources.energyefficiency.EnergyEfficiencyInfo;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface EnergyEfficiencyUI extends ComponentUI
{
    void applyStyle(EnergyEfficiencyStyle energyEfficiencyStyle);
    void setEnergyEfficiencyInfo(EnergyEfficiencyInfo energyEfficiencyInfo);
}
