/*
 * Builds a list row that stacks a bold title above body text in a vertical, padded, white linear
 * layout. assemble creates and styles the layout and both text views, and setViewModel fills in
 * the pair of strings. So assemble must run before setViewModel or getView.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.titleandtext;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/wholesale/de/shop", productId = TitleAndTextItem.class)
public class DefaultTitleAndTextItem implements TitleAndTextItem, ComponentAssembly {
    private LinearLayoutUI _linearLayoutUI;
    private TextUI _title;
    private TextUI _text;


    @Override
    public ComponentUI getView() {
        return _linearLayoutUI;
    }

    /**
     * The first element becomes the title and the second the body text. Both views exist only
     * after assemble.
     */
    @Override
    public void setViewModel(Pair<String, String> item) {
        _title.setText(item.first);
        _text.setText(item.second);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // The title is added to the layout before the body, and that order sets their vertical
        // order. The layout style is applied before either child is added.
        _linearLayoutUI = factory.create(LinearLayoutUI.class);
        LinearLayoutStyle linearLayoutStyle = factory.create(LinearLayoutStyle.class);
        linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setupLayoutStyle(linearLayoutStyle);
        _linearLayoutUI.applyStyle(linearLayoutStyle);
        _title = factory.create(TextUI.class);
        _linearLayoutUI.addElement(_title);
        TextStyle titleStyle = factory.create(TextStyle.class);
        setupTitleStyle(titleStyle);
        _title.applyStyle(titleStyle);
        _text = factory.create(TextUI.class);
        TextStyle textStyle = factory.create(TextStyle.class);
        // Setting the line limit to Integer.MAX_VALUE lets the body text wrap over as many lines
        // as it needs. The title keeps the factory's default style apart from bold.
        textStyle.setMaxLines(Integer.MAX_VALUE);
        _text.applyStyle(textStyle);
        _linearLayoutUI.addElement(_text);
    }

    private void setupTitleStyle(TextStyle titleStyle) {
        titleStyle.setTextStyle(Typeface.BOLD);
    }

    /**
     * Sets a vertical stack with 10 of padding on the left and right and 4 on the top and bottom,
     * on a white background.
     */
    private void setupLayoutStyle(LinearLayoutStyle linearLayoutStyle) {
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStyle.setPaddingLeft(10);
        linearLayoutStyle.setPaddingRight(10);
        linearLayoutStyle.setPaddingTop(4);
        linearLayoutStyle.setPaddingBottom(4);
        linearLayoutStyle.setBackgroundColor(Color.WHITE);
    }

}
