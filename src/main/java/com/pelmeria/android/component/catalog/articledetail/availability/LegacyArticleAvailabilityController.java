/*
 * Adapts an ArticleAvailabilityStrategy to the ArticleAvailabilityController interface. assemble
 * builds a full-width FrameLayout container, initializes the strategy with the injected context
 * and places the strategy's view inside. isEnabled and updateView then hand every call to the
 * strategy, passing that same view.
 */
package com.pelmeria.android.component.catalog.articledetail.availability;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.component.catalog.articledetail.ArticleAvailabilityStrategy;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.stock.Stock;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

public class LegacyArticleAvailabilityController implements ArticleAvailabilityController, ComponentAssembly {

    @Inject private Context _context;
    private ArticleAvailabilityStrategy _strategy;
    private View _view;
    private FrameLayoutUI _container;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _container = componentFactory.create(FrameLayoutUI.class);
        FrameLayoutStyle style = componentFactory.create(FrameLayoutStyle.class);
        style.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        _container.applyStyle(style);

        _strategy = componentFactory.create(ArticleAvailabilityStrategy.class);
        // Must run before createView, because the strategy receives its context here.
        _strategy.init(_context);
        // The view is created once and handed back to the strategy on every updateView, so it is
        // updated in place and never recreated.
        _view = _strategy.createView();
        ((FrameLayout)_container.getRoot()).addView(_view);
    }

    @Override
    public ComponentUI getCell() {
        return _container;
    }

    @Override
    public boolean isEnabled() {
        // The answer comes entirely from the strategy, not from any state in this class.
        return _strategy.isEnabled();
    }

    @Override
    public void updateView(Article article, @Nullable Stock stock) {
        // A null stock is passed through unchanged, so the strategy must handle that case.
        _strategy.updateView(_view, article, stock);
    }
}
