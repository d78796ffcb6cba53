/*
 * Builds a list row that shows a bold key next to a plain value inside a white KeyValueLayout
 * inflated from a resource. The component factory calls assemble to create the layout and its two
 * text views, and setViewModel later only writes text into them. So assemble must run before
 * setViewModel or getView return anything useful. When the layout is attached, a listener widens
 * it to the parent's full width.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.detail.item.keyvalue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.KeyValueLayout;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/wholesale/de/shop", productId = KeyValueItem.class)
public class DefaultKeyValueItem implements KeyValueItem, ComponentAssembly {
    private ComponentUI _ui;
    private TextUI _key;
    private TextUI _value;
    @Inject
    private Context _context;


    @Override
    public ComponentUI getView() {
        return _ui;
    }

    /**
     * The pair's first element goes to the key text and its second to the value text. Both text
     * views come from assemble, so calling this earlier would dereference null fields.
     */
    @Override
    public void setViewModel(Pair<String, String> item) {
        _key.setText(item.first);
        _value.setText(item.second);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // The layout is inflated with a null parent, so it has no layout params yet. Any width
        // from the resource's root is not applied here, which is why the attach listener below
        // sets the width.
        KeyValueLayout keyValueLayout = (KeyValueLayout) LayoutInflater.from(_context).inflate(R.layout.key_value_layout_layout, null);
        keyValueLayout.setBackgroundColor(Color.WHITE);
        // Layout params exist only once a parent has added the view. Forcing MATCH_PARENT on
        // attach makes the row span the list's width whatever params the parent assigned. The null
        // check covers a view attached without params.
        keyValueLayout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                final ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            @Override
            public void onViewDetachedFromWindow(View v) {
                // nothing to do
            }
        });
        // The key view is added first and the value view second, so the key is laid out before the
        // value inside the KeyValueLayout.
        _key = factory.create(TextUI.class);

        keyValueLayout.addView(_key.getRoot());
        // Despite its name, this style object configures the key text, which ends up bold through
        // setupKeyStyle.
        TextStyle valueStyle = factory.create(TextStyle.class);
        setupKeyStyle(valueStyle);
        _key.applyStyle(valueStyle);
        _value = factory.create(TextUI.class);
        keyValueLayout.addView(_value.getRoot());
        TextStyle textStyle = factory.create(TextStyle.class);
        setupValueStyle(textStyle);
        _value.applyStyle(textStyle);
        // The returned UI wraps the inflated layout directly, so getView hands out the same view
        // instance each time.
        _ui = new ComponentUI() {
            @Override
            public View getRoot() {
                return keyValueLayout;
            }
        };
    }

    private void setupValueStyle(TextStyle textStyle) {

    }

    private void setupKeyStyle(TextStyle valueStyle) {
        valueStyle.setTextStyle(Typeface.BOLD);
    }
}
