/*
 * Wraps a TabLayout from an inflated binding and lets callers add, remove, select and enable tabs
 * by passing TabUI objects. Each TabUI's root view becomes the custom view of a new TabLayout tab.
 * The pairing is kept in a map so that selectTab and removeTab(TabUI) can find the layout tab
 * again. assemble must run first, because every other method reads the binding.
 */
package com.pelmeria.android.ui.tab;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.ifxshop.databinding.TabBarUiBinding;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.HashMap;
import java.util.Map;

@Product(
        path = "commerce",
        productId = TabBarUI.class)
public class DefaultTabBarUI implements TabBarUI, ComponentAssembly {

    @Inject
    private Context _context;

    private TabBarUiBinding _binding;
    /**
     * Entries are only ever added; neither removeTab overload removes them, and setEnabled walks
     * every key.
     */
    private Map<TabUI, TabLayout.Tab> _tabs = new HashMap<>();

    @Override
    public void setListener(TabLayout.OnTabSelectedListener listener) {
        // Listeners accumulate: each call adds one more instead of replacing the previous one.
        _binding.layout.addOnTabSelectedListener(listener);
    }

    @Override
    public void selectTab(TabUI tab) {
        TabLayout.Tab tabLayoutTab = _tabs.get(tab);
        // A TabUI never passed to addTab maps to null, so this line throws a NullPointerException.
        tabLayoutTab.select();
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        _binding = TabBarUiBinding.inflate(layoutInflater);

        TabBarStyle style = componentFactory.create(TabBarStyle.class);
        applyStyle(style);
    }

    @Override
    public View getRoot() {
        return _binding.getRoot();
    }

    @Override
    public void applyStyle(TabBarStyle style) {
        _binding.setStyle(style);
    }

    @Override
    public void addTab(TabUI tab) {
        TabLayout.Tab tabLayoutTab = _binding.layout.newTab();
        tabLayoutTab.setCustomView(tab.getRoot());

        // Stored before the tab is added to the layout, so the map already knows the tab once the
        // layout holds it.
        _tabs.put(tab, tabLayoutTab);

        _binding.layout.addTab(tabLayoutTab);
    }

    @Override
    public void addTab(TabUI tab, int position) {
        TabLayout.Tab tabLayoutTab = _binding.layout.newTab();
        tabLayoutTab.setCustomView(tab.getRoot());

        _tabs.put(tab, tabLayoutTab);

        // position is an index into the layout's current tabs; the map keeps no order of its own.
        _binding.layout.addTab(tabLayoutTab, position);
    }

    @Override
    public void removeTab(int position) {
        _binding.layout.removeTabAt(position);
    }

    @Override
    public void removeTab(TabUI tab) {
        TabLayout.Tab tabLayoutTab = _tabs.get(tab);
        _binding.layout.removeTab(tabLayoutTab);
    }

    @Override
    public void setEnabled(boolean enabled) {

        final TabLayout tabLayout = _binding.layout;

        // A call with the current value does nothing, so the views are touched only on a real
        // switch.
        if (tabLayout.isEnabled() != enabled) {
            tabLayout.setEnabled(enabled);
            // Disabled tabs are dimmed to about two-thirds opacity; enabled tabs go back to fully
            // opaque.
            float alpha = enabled ? 1f : 0.666f;

            for (TabUI tabUI : _tabs.keySet()) {
                View view = tabUI.getRoot();
                view.setEnabled(enabled);
                view.setAlpha(alpha);
            }
        }
    }

}
