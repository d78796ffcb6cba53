/*
 * Builds the energy efficiency list cell: a caret cell wrapping a horizontal row that holds the
 * title, the badge and the spectrum text. assemble creates the children, nests them, then asks the
 * factory for an EnergyEfficiencyStyle and applies it. setEnergyEfficiencyInfo later fills in the
 * content, and getRoot exposes the container's view.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.resources.badge.Badge;
import com.pelmeria.android.ui.cell.caret.CaretCellUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.resources.energyefficiency.EnergyEfficiencyInfo;
import com.pelmeria.sonepar.de.ui.badge.BadgeUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce/wholesale/de",
        productId = EnergyEfficiencyUI.class
)
public class DefaultEnergyEfficiencyUI implements EnergyEfficiencyUI,
        ComponentAssembly
{

    @Inject
    private Context _context;

    @Inject
    private ComponentFactory _componentFactory;

    /**
     * Created in assemble; applyStyle, getRoot and setEnergyEfficiencyInfo dereference them, so
     * none of these may be called before assembly.
     */
    private CaretCellUI         _cellContainer;
    private LinearLayoutUI      _contentLayout;
    private TextUI              _title;
    private TextUI              _spectrum;
    private BadgeUI             _badge;


    /**
     * The badge receives no style here because the style contract has no entry for it.
     */
    @Override
    public void applyStyle(EnergyEfficiencyStyle style)
    {
        _cellContainer.applyStyle(style.getCellContainerStyle());
        _contentLayout.applyStyle(style.getContentLayoutStyle());
        _title.applyStyle(style.getTitleStyle());
        _spectrum.applyStyle(style.getSpectrumStyle());
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext)
    {
        _cellContainer = factory.create(CaretCellUI.class);
        _contentLayout = factory.create(LinearLayoutUI.class);

        _title = factory.create(TextUI.class);
        _spectrum = factory.create(TextUI.class);
        _badge = factory.create(BadgeUI.class);

        // Insertion order sets the on-screen order: title first, then badge, then spectrum.
        _contentLayout.addElement(_title);
        _contentLayout.addElement(_badge);
        _contentLayout.addElement(_spectrum);

        _cellContainer.setContent(_contentLayout);
        // Resolved through the factory, so whichever style product is registered for this
        // interface determines the look.
        EnergyEfficiencyStyle style = factory.create(EnergyEfficiencyStyle.class);

        applyStyle(style);
    }

    @Override
    public View getRoot()
    {
        return _cellContainer.getRoot();
    }

    @Override
    public void setEnergyEfficiencyInfo(EnergyEfficiencyInfo energyEfficiencyInfo)
    {
        // All three values come straight from the info object, which must be non-null; each call
        // overwrites the previous content.
        Badge badge = energyEfficiencyInfo.getBadge();
        _title.setText(energyEfficiencyInfo.getTitle());

        _badge.setBadge(badge);
        _spectrum.setText(energyEfficiencyInfo.getSpectrum());
    }
}
