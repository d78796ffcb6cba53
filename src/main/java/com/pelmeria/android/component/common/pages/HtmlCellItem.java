/*
 * Shows an HTML fragment from a page cell in a web view inside a list row, styled by two
 * stylesheets from the app's assets. The view is inflated and loaded once, and the web view is
 * released on the UI thread when this item is finalized.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pelmeria.android.common.widget.CleanWebView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.ifxshop.R;

public class HtmlCellItem extends ActionListItem {

    private static final boolean LOG_DEBUG = false;

    protected HtmlCell _htmlCell;
    protected int _resId;
    protected CleanWebView _webView;

    public HtmlCellItem(Context context, EventHandler eventHandler, HtmlCell cell) {
        this(context, eventHandler, cell, R.layout.html_list_item);
    }

    public HtmlCellItem(Context context,
            EventHandler eventHandler,
            HtmlCell cell,
            int resId) {
        super(context, eventHandler, cell.getAction());
        _htmlCell = cell;
        _resId = resId;
    }

    @Override
    public View getView() {
        // Later calls reuse the cached view, so the page is loaded only once; only the arrow is
        // refreshed each time.
        if (_view == null) {

            View view = LayoutInflater.from(_context).inflate(_resId, null);

            CleanWebView webView = (CleanWebView)view.findViewById(R.id.web_view);

            String html = _htmlCell.getTag().toString();
            String cssStr = "<link href=\"file:///android_asset/htmlpage.css\" rel=\"stylesheet\" type=\"text/css\" /><link href=\"file:///android_asset/article-detail.css\" rel=\"stylesheet\" type=\"text/css\" />";
            // The cell's tag text is placed right after </head>, so it is expected to carry its
            // own body element.
            webView.loadDataWithBaseURL("", "<!DOCTYPE html><html><head>" + cssStr + "</head>" + html + "</html>", "text/html", "UTF-8", null);

            // kept so the web view can be destroyed in finalize()
            _webView = webView;

            _view = view;
        }
        updateArrow();
        return _view;
    }

    @Override
    protected void finalize() throws Throwable {
        if (_webView != null) {
            final CleanWebView webView = _webView;
            // Finalizers run off the main thread, so destruction is posted to the web view's
            // thread; the local copy keeps the reference after the field is cleared.
            _webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.removeAndDestroy();
                }
            });
            _webView = null;
        }
        super.finalize();
    }
}
