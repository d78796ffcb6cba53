/*
 * Builds the default set of four styles for the energy efficiency cell: a caret cell container, a
 * horizontal content row, a bold title and a spectrum text in the secondary text colour. The
 * component factory calls assemble to create and configure them. The UI's applyStyle then reads
 * them through the getters, and the setters let callers swap any single style afterwards.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.sonepar.de.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(
        path = "commerce/wholesale/de",
        productId = EnergyEfficiencyStyle.class
)
public class DefaultEnergyEfficiencyStyle
        implements EnergyEfficiencyStyle,
        ComponentAssembly
{

    /**
     * All four stay null until assemble runs, so a getter called before assembly returns null.
     */
    private LinearLayoutStyle   _contentStyle;
    private CaretCellStyle      _cellContainerStyle;
    private TextStyle           _titleStyle;
    private TextStyle           _spectrumStyle;

    /**
     * Read in assemble to resolve the colour resource, so injection must complete before assemble
     * is called.
     */
    @Inject
    private Context     _context;


    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext)
    {
        // The container style is used as created, with no overrides.
        _cellContainerStyle = componentFactory.create(CaretCellStyle.class);

        _contentStyle =componentFactory.create(LinearLayoutStyle.class);
        // Zero width with weight 1 lets the row take the leftover width when linear-layout
        // weighting applies.
        _contentStyle.setWidth(0f);
        _contentStyle.setHeight(-1f);
        _contentStyle.setWeight(1f);
        _contentStyle.setOrientation(LinearLayout.HORIZONTAL);

        _titleStyle = componentFactory.create(TextStyle.class);
        // The title is sized like the content row, so it expands and pushes the badge and
        // spectrum, which the UI adds after it, to the end of the row.
        _titleStyle.setWidth(0f);
        _titleStyle.setHeight(-1f);
        _titleStyle.setWeight(1f);
        _titleStyle.setGravity(Gravity.CENTER_VERTICAL);
        _titleStyle.setTextStyle(Typeface.BOLD);

        _spectrumStyle = componentFactory.create(TextStyle.class);
        // The spectrum gets no width or weight, only vertical centring and 5 of padding on each
        // side.
        _spectrumStyle.setLayoutGravity(Gravity.CENTER_VERTICAL);
        _spectrumStyle.setPaddingLeft(5f);
        _spectrumStyle.setPaddingRight(5f);
        _spectrumStyle.setTextColor(_context.getResources().getColor(R.color.text_secondary));
    }

    @Override
    public LinearLayoutStyle getContentLayoutStyle()
    {
        return _contentStyle;
    }

    @Override
    public CaretCellStyle getCellContainerStyle()
    {
        return _cellContainerStyle;
    }

    @Override
    public TextStyle getSpectrumStyle()
    {
        return _spectrumStyle;
    }

    @Override
    public TextStyle getTitleStyle()
    {
        return _titleStyle;
    }

    /**
     * The setters store whatever reference they are given, including null, without validation.
     */
    @Override
    public void setContentLayoutStyle(LinearLayoutStyle contentLayoutStyle)
    {
        _contentStyle = contentLayoutStyle;
    }

    @Override
    public void setCellContainerStyle(CaretCellStyle cellContainerStyle)
    {
        _cellContainerStyle = cellContainerStyle;
    }

    @Override
    public void setSpectrumStyle(TextStyle spectrumStyle)
    {
        _spectrumStyle = spectrumStyle;
    }

    @Override
    public void setTitleStyle(TextStyle titleStyle)
    {
        _titleStyle = titleStyle;
    }
}
