/*
 * Shows a vertically scrolling column of components, each optionally preceded by a section title.
 * assemble nests a linear layout inside a scroll view and styles it with its own
 * GroupedNewsWorldStyle. addComponent and addSection then append to that layout, so the order of
 * calls is the on-screen order. getRoot hands out the scroll view, not the inner layout.
 */
package com.pelmeria.wholesale.component.world;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.scroll.ScrollUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/wholesale", productId = GroupedNewsWorldUI.class)
public class DefaultGroupedNewsWorldUI implements GroupedNewsWorldUI, ComponentAssembly {

    // Members
    // ---------------------------------------------------------------------------------------------
    private ScrollUI _scrollUI;
    private LinearLayoutUI _linearLayout;
    @Inject private Context _context;
    /**
     * Used by createTitle after assembly, separately from the factory passed into assemble.
     */
    @Inject private ComponentFactory _factory;
    /**
     * Created in assemble and kept, because each new section title reads its text style from it.
     */
    private GroupedNewsWorldStyle _style;

    // ---------------------------------------------------------------------------------------------
    //  GroupedNewsWorld
    // ---------------------------------------------------------------------------------------------
    @Override
    public void addComponent(ComponentUI component) {
        _linearLayout.addElement(component);
    }

    @Override
    public void addSection(@StringRes int title, ComponentUI component) {
        // A title is built per section, so two sections with the same string resource still get
        // two separate TextUI instances.
        TextUI titleUI = createTitle(title);
        _linearLayout.addElement(titleUI);
        _linearLayout.addElement(component);
    }

    @Override
    public void applyStyle(@NonNull GroupedNewsWorldStyle style) {
        // Only the layout part of the style is applied; titles keep using _style from assemble, so
        // passing a different style here does not change how later titles look.
        _linearLayout.applyStyle(style.getLayoutStyle());
    }

    // ---------------------------------------------------------------------------------------------
    //  ComponentUI
    // ---------------------------------------------------------------------------------------------
    @Override
    public View getRoot() {
        return _scrollUI.getRoot();
    }

    // ---------------------------------------------------------------------------------------------
    //  assemble
    // ---------------------------------------------------------------------------------------------
    @Override
    @SuppressLint("InflateParams")
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _scrollUI = factory.create(ScrollUI.class);
        _linearLayout = factory.create(LinearLayoutUI.class);
        // The layout must be nested before any addComponent or addSection call, since both append
        // to _linearLayout.
        _scrollUI.addComponent(_linearLayout);

        _style = factory.create(GroupedNewsWorldStyle.class);
        applyStyle(_style);
    }

    // ---------------------------------------------------------------------------------------------
    //  createTitle
    // ---------------------------------------------------------------------------------------------
    private TextUI createTitle(@StringRes int title) {
        TextUI textUI = _factory.create(TextUI.class);
        textUI.setText(title);
        textUI.applyStyle(_style.getTitleStyle());
        return textUI;
    }
}
