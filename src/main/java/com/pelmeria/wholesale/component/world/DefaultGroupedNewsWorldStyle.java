/*
 * Builds the fixed style values for the grouped news screen: a full-width vertical container with
 * the departments background color, a title text style with theme color, default font size and
 * side and top padding, and an action color read from a color resource. All three values are
 * computed once in assemble. After that the getters only return them, so reading them before
 * assembly yields null or zero.
 */
package com.pelmeria.wholesale.component.world;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.wholesale.R;

/**
 * Registered with the component factory under the commerce/wholesale path as the implementation
 * handed out for GroupedNewsWorldStyle requests.
 */
@Product (path = "commerce/wholesale", productId = GroupedNewsWorldStyle.class)
public class DefaultGroupedNewsWorldStyle implements GroupedNewsWorldStyle, ComponentAssembly {

    // Layout
    // ---------------------------------------------------------------------------------------------
    private LinearLayoutStyle _linearLayoutStyle;
    @Override
    public LinearLayoutStyle getLayoutStyle() {
        return _linearLayoutStyle;
    }

    // Main title
    // ---------------------------------------------------------------------------------------------
    private TextStyle _titleStyle;
    @Override
    public TextStyle getTitleStyle() {
        return _titleStyle;
    }

    // Action label
    // ---------------------------------------------------------------------------------------------
    @ColorInt private int _actionColor;
    @Override
    public @ColorInt int getActionColor() {
        return _actionColor;
    }

    // Members
    // ---------------------------------------------------------------------------------------------
    @Inject private Context _context;

    // ---------------------------------------------------------------------------------------------
    //  assemble
    // ---------------------------------------------------------------------------------------------
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Layout
        _linearLayoutStyle = factory.create(LinearLayoutStyle.class);
        _linearLayoutStyle.setWidth(LayoutParams.MATCH_PARENT);
        _linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        _linearLayoutStyle.setBackgroundColor(AppTheme.getDepartmentsColor());

        // Title
        _titleStyle =  factory.create(TextStyle.class);
        // The title setup lives in a helper so its color and padding rules sit in one place;
        // callers of getTitleStyle may still mutate the returned TextStyle afterwards.
        setupTitleTextStyle(_titleStyle);

        // Uses the injected _context, so injection has to happen before assemble runs;
        // getActionColor returns 0 until this line has executed.
        _actionColor = ContextCompat.getColor(_context, R.color.world_all_label);
    }

    // ---------------------------------------------------------------------------------------------
    // setupTitleTextStyle
    // ---------------------------------------------------------------------------------------------
    private void setupTitleTextStyle(TextStyle style) {
        style.setTextColor(AppTheme.getFastAccessContrastColor());
        style.setTextSize(AppTheme.getDefaultFontSize());
        // StyleUtil.getValueForDevice picks 18 or 24, and that one value is used for both left and
        // right padding so the title stays horizontally symmetric.
        float paddingHorizontal = StyleUtil.getValueForDevice(18, 24);
        style.setPaddingLeft(paddingHorizontal);
        style.setPaddingRight(paddingHorizontal);
        // Only the top gets extra padding; bottom padding is left at the TextStyle default.
        style.setPaddingTop(8);
    }
}
