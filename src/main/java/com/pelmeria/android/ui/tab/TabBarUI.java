/*
 * A tab bar component built from TabUI objects. Tabs are added at the end or at an index, removed
 * by index or by object, selected, enabled or disabled together, and styled by a TabBarStyle.
 */
package com.pelmeria.android.ui.tab;

import android.support.design.widget.TabLayout;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TabBarUI extends ComponentUI {

    void setListener(TabLayout.OnTabSelectedListener listener);

    void addTab(TabUI tab);

    void addTab(TabUI tab, int position);

    void removeTab(int position);

    void removeTab(TabUI tab);

    void setEnabled(boolean enabled);

    void applyStyle(TabBarStyle style);

    void selectTab(TabUI tab);
}
