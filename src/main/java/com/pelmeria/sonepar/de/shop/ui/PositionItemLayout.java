/*
 * Places the seven children of a position cell inside a RelativeLayout by their index. layout
 * gives each child an id and adds RelativeLayout rules that point at the ids of its siblings. The
 * checkbox frame sits on the left, the icon sits to its right, and the content fills the space
 * between the icon and the basket image on the right. Quantity and basket price are aligned with
 * the basket image, and the badge is aligned either with the icon or with the cell's start.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.support.annotation.NonNull;
import android.support.annotation.Px;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.sonepar.de.R;

public class PositionItemLayout implements RelativeLayoutLayout {


    private PositionItemStyle _style;
    @Px
    private int _marginRight;

    private boolean _alignBadgeStart;

    public PositionItemLayout() {
        // Right margin of the icon, 7 dp converted to pixels once, when the layout is constructed.
        _marginRight = StyleUtil.dpToPixel(7);
    }

    /**
     * Rules store sibling ids and RelativeLayout resolves them when it measures, so the content
     * can refer to the basket id even though that id is assigned later in this pass. addRule
     * replaces an earlier value for the same rule, so running layout again after each applyStyle
     * does not stack rules.
     */
    @Override
    public void layout(@NonNull RelativeLayout container) {
        //FUTURE for now we can assume a fixed number of child views.
        final int childCount = 7;
        // Any other child count, for example a missing badge, is rejected with an exception
        // instead of placing the wrong views.
        if (container.getChildCount() != childCount) {
            throw new IllegalArgumentException("PositionItemLayout expects layout with exactly " + childCount + " child views");
        }
        layoutCheckBox(container);

        layoutIcon(container);

        layoutBadge(container);

        layoutContent(container);

        layoutBasket(container);

        layoutQuantity(container);

        layoutBasketPrice(container);
    }

    public void setAlignBadgeStart(boolean alignStart) {
        _alignBadgeStart = alignStart;
    }

    public void setStyle(PositionItemStyle style) {
        _style = style;
    }

    private void layoutCheckBox(@NonNull ViewGroup container) {
        final View checkboxIcon = container.getChildAt(0);
        checkboxIcon.setId(R.id.checkbox_frame);

        final RelativeLayout.LayoutParams checkboxIconLayoutParams = (RelativeLayout.LayoutParams) checkboxIcon.getLayoutParams();
        checkboxIconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        checkboxIconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    private void layoutIcon(@NonNull RelativeLayout container) {
        final View iconView = container.getChildAt(1);
        iconView.setId(R.id.icon);
        final RelativeLayout.LayoutParams iconLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        iconLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.checkbox_frame);
        iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconLayoutParams.setMargins(0, 0, _marginRight, 0);
    }

    private void layoutBadge(@NonNull RelativeLayout container) {
        final View badgeView = container.getChildAt(2);
        badgeView.setId(R.id.badge);
        final RelativeLayout.LayoutParams badgeViewLayoutParams = (RelativeLayout.LayoutParams) badgeView.getLayoutParams();

        int marginLeft = 0;
        // With start alignment, the badge is pinned to the parent's left edge and pulled out
        // through the horizontal padding. For example, 8 dp padding at density 2 gives a margin of
        // -16 px.
        if (_alignBadgeStart) {
            marginLeft = -getHorizontalContainerPadding();
            badgeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            badgeViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.icon);
        }
        int topMargin = StyleUtil.dpToPixel(5);
        badgeViewLayoutParams.setMargins(marginLeft, topMargin, 0, 0);
    }

    /**
     * Returns 0 while no style has been set, which leaves the badge at the padded edge.
     */
    private int getHorizontalContainerPadding() {
        int result = 0;
        if (_style != null) {
            result = StyleUtil.dpToPixel(_style.getItemPaddingHorizontal());
        }
        return result;
    }

    private void layoutContent(@NonNull ViewGroup container) {
        final View contentView = container.getChildAt(3);
        contentView.setId(R.id.content);
        final RelativeLayout.LayoutParams contentViewLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        contentViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.icon);
        // The content sits to the right of the icon and stops at the left of the basket view,
        // which receives the caret id.
        contentViewLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.caret);
    }

    private void layoutBasket(@NonNull ViewGroup container) {
        final View basketView = container.getChildAt(4);
        basketView.setId(R.id.caret);
        final RelativeLayout.LayoutParams basketViewLayoutParams = (RelativeLayout.LayoutParams) basketView.getLayoutParams();
        basketViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        basketViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    private void layoutQuantity(@NonNull ViewGroup container) {
        final View quantityView = container.getChildAt(5);
        quantityView.setId(R.id.quantity);
        final RelativeLayout.LayoutParams quantityViewLayoutParams = (RelativeLayout.LayoutParams) quantityView.getLayoutParams();
        quantityViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Aligning both edges with the basket gives the quantity the same horizontal span as the
        // basket image, on top of it.
        quantityViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.caret);
        quantityViewLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.caret);
    }

    private void layoutBasketPrice(@NonNull ViewGroup container) {
        final View basketPriceView = container.getChildAt(6);
        basketPriceView.setId(R.id.price_frame);
        final RelativeLayout.LayoutParams basketPriceViewLayoutParams = (RelativeLayout.LayoutParams) basketPriceView.getLayoutParams();
        basketPriceViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        basketPriceViewLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.caret);
    }

}
