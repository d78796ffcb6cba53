/*
 * Builds one row of the quote list as a relative layout holding an icon, a vertical column of
 * three text lines and a caret, then fills and styles that row. assemble must run first. It
 * creates every view field and applies QuoteItemLayout once all three children exist. It then
 * finishes by applying a factory-made QuoteItemStyle. setViewModel later writes a QuoteItemModel
 * into the three text lines, and applyStyle can be called again to restyle the whole row.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutStyle;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(
        path = "commerce/wholesale/de/shop",
        productId = QuoteItem.class)
public class DefaultQuoteItem implements QuoteItem, ComponentAssembly {

    private RelativeLayoutUI _relativeLayoutUI;
    /**
     * Kept so applyStyle can change padding and drawables on this same style object and then
     * reapply it to the root layout.
     */
    private RelativeLayoutStyle _relativeLayoutStyle;

    private TextUI _name;
    private TextUI _firstLine;
    private TextUI _secondLine;
    private ImageUI _imageUI;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _relativeLayoutUI = factory.create(RelativeLayoutUI.class);
        _relativeLayoutStyle = factory.create(RelativeLayoutStyle.class);
        // Applied here while still unset; applyStyle at the end of assemble fills in the values
        // and applies it again.
        _relativeLayoutUI.applyStyle(_relativeLayoutStyle);

        _imageUI = factory.create(ImageUI.class);
        _imageUI.setImageResourceId(R.drawable.act_quote);
        // Child order matters: QuoteItemLayout takes child 0 as the icon, child 1 as the text
        // column and child 2 as the caret.
        _relativeLayoutUI.addComponent(_imageUI);

        LinearLayoutUI linearLayoutUI = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle linearLayoutStyle = factory.create(LinearLayoutStyle.class);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutUI.applyStyle(linearLayoutStyle);
        _relativeLayoutUI.addComponent(linearLayoutUI);

        _name = factory.create(TextUI.class);
        linearLayoutUI.addElement(_name);

        _firstLine = factory.create(TextUI.class);
        linearLayoutUI.addElement(_firstLine);

        _secondLine = factory.create(TextUI.class);
        linearLayoutUI.addElement(_secondLine);

        ImageUI caret = factory.create(ImageUI.class);
        caret.setImageResourceId(R.drawable.caret);
        _relativeLayoutUI.addComponent(caret);

        QuoteItemLayout layout = new QuoteItemLayout();
        // Must come after all three children are added, because QuoteItemLayout throws unless the
        // root has exactly three.
        _relativeLayoutUI.applyLayout(layout);

        QuoteItemStyle style = factory.create(QuoteItemStyle.class);
        applyStyle(style);
    }

    @Override
    public ComponentUI getView() {
        return _relativeLayoutUI;
    }

    @Override
    public void setViewModel(QuoteItemModel item) {
        _name.setText(item.getName());
        // Joins number and formatted date into one line, for example number "A1" and date "B" give
        // "A1 B".
        _firstLine.setText(createFirstLine(item.getNumber(), item.getDate()));
        _secondLine.setText(item.getExpirationDate());
    }

    private String createFirstLine(String number, String fromDate) {
        // A null argument is written as the text "null" by String.format.
        return String.format("%s %s", number, fromDate);
    }

    @Override
    public void applyStyle(QuoteItemStyle style) {
        _relativeLayoutStyle.setPaddingBottom(style.getItemPaddingVertical());
        _relativeLayoutStyle.setPaddingTop(style.getItemPaddingVertical());
        _relativeLayoutStyle.setPaddingLeft(style.getItemPaddingHorizontal());
        _relativeLayoutStyle.setPaddingRight(style.getItemPaddingHorizontal());
        _relativeLayoutStyle.setBackgroundDrawable(style.getBackground());
        _relativeLayoutStyle.setForegroundDrawable(style.getForeground());
        _relativeLayoutUI.applyStyle(_relativeLayoutStyle);

        // Sub-styles come straight from the QuoteItemStyle; the second line, which shows the
        // expiration text, is styled with the date style.
        _imageUI.applyStyle(style.getImageStyle());
        _name.applyStyle(style.getTitleStyle());
        _firstLine.applyStyle(style.getNumberStyle());
        _secondLine.applyStyle(style.getDateStyle());
    }
}
