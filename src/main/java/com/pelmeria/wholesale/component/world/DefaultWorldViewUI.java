/*
 * Provides the scrolling root for the main world screen: a ScrollView subclass inflated from a
 * layout resource, holding one vertical, full-width linear layout. setTopView, setFastAccess and
 * setAssortment each only append to that layout. The vertical order on screen is therefore the
 * order of calls, and calling one twice adds its component twice. assemble must run before any of
 * them.
 */
package com.pelmeria.wholesale.component.world;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = WorldViewUI.class)
public class DefaultWorldViewUI implements WorldViewUI, ComponentAssembly {

    // Members
    // ---------------------------------------------------------------------------------------------
    @Inject @NonNull private Context _context;
    private LinearLayoutUI _linearLayout;
    private WorldScrollView _scrollView;

    // ---------------------------------------------------------------------------------------------
    //  WorldViewUI
    // ---------------------------------------------------------------------------------------------
    @Override
    public void applyStyle(@NonNull LinearLayoutStyle style) {
        _linearLayout.applyStyle(style);
    }

    @Override
    public void setTopView(ComponentUI topView) {
        _linearLayout.addElement(topView);
    }

    @Override
    public void setFastAccess(ComponentUI fastAccess) {
        _linearLayout.addElement(fastAccess);
    }

    @Override
    public void setAssortment(ComponentUI assortment) {
        _linearLayout.addElement(assortment);
    }

    // ---------------------------------------------------------------------------------------------
    //  assemble
    // ---------------------------------------------------------------------------------------------
    @Override
    @SuppressLint("InflateParams")
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // LayoutInflater needs the injected _context, so injection must precede assemble.
        LayoutInflater inflater = LayoutInflater.from(_context);

        _linearLayout = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle style = componentFactory.create(LinearLayoutStyle.class);
        style.setOrientation(LinearLayout.VERTICAL);
        style.setWidth(LayoutParams.MATCH_PARENT);
        // Inflated without a parent, hence the InflateParams suppression; the layout's root has to
        // be a WorldScrollView, or this cast throws ClassCastException.
        _scrollView = (WorldScrollView) inflater.inflate(R.layout.wh_world, null);
        // The linear layout becomes the scroll view's content, so everything appended to it later
        // scrolls together.
        _scrollView.addView(_linearLayout.getRoot());

        // Applied only after _linearLayout exists, since applyStyle dereferences it.
        applyStyle(style);
    }

    // ---------------------------------------------------------------------------------------------
    //  ComponentUI
    // ---------------------------------------------------------------------------------------------
    @Override
    public View getRoot() {
        return _scrollView;
    }

}
