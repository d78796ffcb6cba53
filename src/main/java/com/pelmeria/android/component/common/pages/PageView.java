/*
 * Renders one Page as a view: loadPage switches on the page type and builds a static list of cell
 * items, an HTML view or a plain text view, then adds it as this frame's child. setPage swaps the
 * page by clearing the children and loading again, and destroy releases the web view an HTML page
 * may hold. The navigation controller decides the list's choice mode, and the view controller
 * serves as the event handler for the cells' clicks.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.lists.StaticListController;
import com.pelmeria.android.common.lists.StaticListView;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.CleanWebView;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;

public class PageView extends FrameLayout {

    public static final boolean LOG_DEBUG = false;

    protected View _view;
    protected StaticListController _listController;
    /**
     * Set only for HTML pages shown with the web view; destroy clears it.
     */
    protected CleanWebView _webView;
    protected NavigationController _navController;
    protected ViewController _viewController;
    protected Page _page;
    protected TrackContext _trackContext;
    /**
     * Chooses between a web view and a TextView with parsed HTML for HTML pages; the five-argument
     * constructor passes true.
     */
    protected boolean _useWebView;

    public PageView(Context context, NavigationController navController, ViewController viewController, Page page, TrackContext trackContext)
    {
        this(context, navController, viewController, page, trackContext, true);
    }
    public PageView(Context context, NavigationController navController, ViewController viewController, Page page, TrackContext trackContext, boolean useWebView)
    {
        super(context);

        _navController = navController;
        _viewController = viewController;
        _page = page;
        _trackContext = trackContext;
        _useWebView = useWebView;

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(lp);

        // A null page leaves the frame empty until setPage is called.
        if (page != null) {
            loadPage();
        }
    }

    // Releases the web view, if any
    public void destroy() {
        if (_webView != null) {
            _webView.removeAndDestroy();
            _webView = null;
        }
    }

    public void setPage(Page page) {
        _page = page;
        // Old content is removed first so the frame holds only the new page's view.
        removeAllViews();
        loadPage();
    }

    @SuppressWarnings("unchecked")
    protected ArrayList<ListItem> getListItems(CellPage page) {

        ArrayList<ListItem> items = new ArrayList<ListItem>();

        Context context = getContext();
        // The view controller is passed as the event handler, so clicks on cells reach it.
        CellItemFactory factory = new CellItemFactory(context,  _viewController, _trackContext);

        items.addAll(factory.createCellItems(page.getCellGroups()));

        return items;
    }

    @SuppressWarnings("deprecation")
    protected void loadPage()
    {
        Context context = getContext();

        // Requires _page to be non-null.
        switch (_page.getType()) {
            case Page.CELL_PAGE: {
                StaticListView listView = new StaticListView(context);
                listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                // In multi-view mode the list lets one row at a time be selected.
                if (_navController.isMultiViewMode())
                    listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setBackgroundColor(getContext().getResources().getColor(R.color.grouped_list_background));

                ArrayList<ListItem> items = getListItems((CellPage) _page);
                _listController = new StaticListController(context, listView);
                _listController.setItems(items);

                // List pages skip wrapView; only HTML and text views pass through it.
                _view = listView;
                break;
            }

            case Page.HTML_PAGE: {

                String htmlBodyTag = ((HtmlPage)_page).getTag().toString();

                StringBuilder sb = new StringBuilder();
                sb.append("<!DOCTYPE html>");
                sb.append("<html>");
                sb.append("<head>");
                sb.append("<link href=\"file:///android_asset/htmlpage.css\" rel=\"stylesheet\" type=\"text/css\" />");
                sb.append("</head>");
                // The body tag text follows </head> as is, so it supplies the body element itself.
                sb.append(htmlBodyTag);
                sb.append("</html>");

                if (_useWebView) {
                    CleanWebView webView = new CleanWebView(context);
                    webView.loadDataWithBaseURL("", sb.toString(), "text/html", "UTF-8", null);
                    _webView = webView;
                    _view = wrapView(context, _webView);
                }
                else {
                    TextView textView = new TextView(context);

                    try {
                        // If parsing throws, the exception is logged and the TextView is still
                        // added, empty.
                        Spanned html = Html.fromHtml(sb.toString());
                        textView.setText(html);
                    }
                    catch (Exception e) {
                        Log.e("IFXShop", "Error while processing html:\n" + sb + "\n" + e.getMessage(), e);
                    }
                    _view = wrapView(context, textView);
                }
                break;
            }

            case Page.TEXT_PAGE: {
                TextView textView = new TextView(context);

                float density = context.getResources().getDisplayMetrics().density;
                // 4 dip of padding, truncated to whole pixels: density 1.5 gives 6 px, and density
                // 2.75 gives 11 px.
                int padding = (int)(density * 4);
                textView.setPadding(padding, padding, padding, padding);

                String text = ((TextPage)_page).getText();
                textView.setText(text);
                _view = wrapView(context, textView);
                break;
            }

            default:
                Log.e("IFXShop", "PageView.getView(): Unsupported page type: " + _page.getType());
        }
        addView(_view);
    }

    protected View wrapView(Context context, View view)
    {
        // Hook for subclasses to wrap HTML and text views; here it returns the view unchanged.
        return view;
    }
}
