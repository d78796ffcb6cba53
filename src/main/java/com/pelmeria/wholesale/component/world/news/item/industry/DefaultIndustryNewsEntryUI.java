/*
 * Lays out one industry news entry in a frame: a remote icon with a placeholder, a title text and,
 * below Android M, an extra overlay view. applyStyle styles all three and keeps the style, because
 * setTitle later changes the title's visibility on it. assemble builds the children first and
 * applies a default style last, since applyStyle needs every child to exist.
 */
package com.pelmeria.wholesale.component.world.news.item.industry;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.remote.IconController;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;
import com.pelmeria.wholesale.R;

@Product(path = "commerce/wholesale", productId = IndustryNewsEntryUI.class)
public class DefaultIndustryNewsEntryUI implements IndustryNewsEntryUI, ComponentAssembly {

    @Inject
    private Context _context;
    private FrameLayoutUI _layoutUI;
    private IconController _iconController;
    private TextUI _title;
    private IndustryNewsEntryStyle _newsEntryStyle;
    /**
     * Created only below Android M, so it stays null on newer versions.
     */
    private View _preMOverlayView;

    @Override
    public View getRoot() {
        return _layoutUI.getRoot();
    }

    @Override
    public void applyStyle(IndustryNewsEntryStyle newsEntryStyle) {
        _newsEntryStyle = newsEntryStyle;
        FrameLayoutStyle containerStyle = newsEntryStyle.getContainerStyle();
        _layoutUI.applyStyle(containerStyle);
        ImageStyle iconStyle = newsEntryStyle.getIconStyle();
        _iconController.applyStyle(iconStyle);
        _title.applyStyle(newsEntryStyle.getTitleStyle());

        // Below M, the container's foreground drawable is also set as the background of the
        // overlay, sized to the icon and centered like it.
        if (isPreMarshmallow()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) _preMOverlayView.getLayoutParams();
            layoutParams.gravity = Gravity.CENTER;
            // Icon dimensions are in dip and are converted to pixels; e.g. a width of 200 becomes
            // 200 times the display density.
            layoutParams.width = DisplayUtil.dipToPixel(_context, iconStyle.getWidth());
            layoutParams.height = DisplayUtil.dipToPixel(_context, iconStyle.getHeight());
            _preMOverlayView.setLayoutParams(layoutParams);
            _preMOverlayView.setBackground(containerStyle.getForeground());
        }
    }

    @Override
    public void setIconId(int iconId) {
        _iconController.setIconId(iconId);
    }

    @Override
    public void setTitle(String title) {
        // Changes visibility on the style kept by applyStyle, so a null title stays GONE until a
        // non-null title is set; applyStyle must have run first.
        TextStyle titleStyle = _newsEntryStyle.getTitleStyle();
        titleStyle.setVisibility(title == null ? View.GONE : View.VISIBLE);
        _title.setText(title);
        _title.applyStyle(titleStyle);
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _layoutUI = componentFactory.create(FrameLayoutUI.class);
        _iconController = componentFactory.create(IconController.class);
        _iconController.setPlaceholderId(R.drawable.department_grid_placeholder);
        // Children are added in drawing order: icon first, then title, then the overlay on top.
        _layoutUI.addChild(_iconController.getIcon());
        _title = componentFactory.create(TextUI.class);
        _layoutUI.addChild(_title);

        if (isPreMarshmallow()) {
            _preMOverlayView = new View(_context);
            _layoutUI.addChild(new ComponentUI() {
                @Override
                public View getRoot() {
                    return _preMOverlayView;
                }
            });
        }

        // Applied last because applyStyle styles the children and, below M, resizes the overlay,
        // so all of them must already exist.
        IndustryNewsEntryStyle newsEntryStyle = componentFactory.create(IndustryNewsEntryStyle.class);
        applyStyle(newsEntryStyle);
    }

    private boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }
}
