/*
 * Positions the three children of a quote row: the icon is pinned left, the caret is pinned right
 * and the content sits between them, all centered vertically.
 */
package com.pelmeria.sonepar.de.shop.component.quotes.list;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmeria.android.ui.layout.relative.RelativeLayoutLayout;
import com.pelmeria.sonepar.de.R;

public class QuoteItemLayout implements RelativeLayoutLayout {

    @Override
    public void layout(@NonNull RelativeLayout relativeLayout) {
        int expectedChildCount = 3;
        // Children are read by index, so any other count would place the wrong views; for example,
        // a row with only an icon and text fails here.
        if (relativeLayout.getChildCount() != expectedChildCount) {
            throw new IllegalArgumentException("QuoteItemLayout expects layout with exactly " + expectedChildCount + " child views");
        }

        View iconView = relativeLayout.getChildAt(0);
        // Ids are set so that the content's RIGHT_OF and LEFT_OF rules can refer to the icon and
        // the caret.
        iconView.setId(R.id.icon);
        View contentView = relativeLayout.getChildAt(1);
        View caretView = relativeLayout.getChildAt(2);
        caretView.setId(R.id.caret);

        // Assumes the children already carry RelativeLayout params; the rules are added to those
        // existing params.
        RelativeLayout.LayoutParams iconParams = ((RelativeLayout.LayoutParams) iconView.getLayoutParams());
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams caretParams = ((RelativeLayout.LayoutParams) caretView.getLayoutParams());
        caretParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        caretParams.addRule(RelativeLayout.CENTER_VERTICAL);

        RelativeLayout.LayoutParams contentParams = ((RelativeLayout.LayoutParams) contentView.getLayoutParams());
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        contentParams.addRule(RelativeLayout.RIGHT_OF, R.id.icon);
        contentParams.addRule(RelativeLayout.LEFT_OF, R.id.caret);
    }
}
