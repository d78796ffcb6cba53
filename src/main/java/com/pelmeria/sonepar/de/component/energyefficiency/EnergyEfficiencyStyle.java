/*
 * Contract for the four style objects of the energy efficiency cell. The UI reads them through the
 * getters in applyStyle, and the setters allow any one of them to be replaced after assembly.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import com.pelmeria.android.ui.cell.caret.CaretCellStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface EnergyEfficiencyStyle
{
    CaretCellStyle getCellContainerStyle();
    LinearLayoutStyle getContentLayoutStyle();
    TextStyle getTitleStyle();
    TextStyle getSpectrumStyle();


    void setCellContainerStyle(CaretCellStyle cellSytle);
    void setContentLayoutStyle(LinearLayoutStyle contentSytle);
    void setTitleStyle(TextStyle titleSytle);
    void setSpectrumStyle(TextStyle spectrumSytle);
}
