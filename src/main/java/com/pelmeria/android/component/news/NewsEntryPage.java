/*
 * Shows one news entry as a page: a title, an image, the entry's HTML text in a WebView and a row
 * of action buttons. NewsEntryCellFactory inflates the layout and wires the view fields into a new
 * page; setCellModel then subscribes the page to a NewsEntry.Observable, and the model's callbacks
 * fill or clear the views. The image is requested from onNewsEntryUpdated and comes back through
 * onImageUpdated. Tapping an action button turns its Action into an Event through a
 * NewsEventFactory and hands it to the shared EventHandler.
 */
package com.pelmeria.android.component.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.common.tableviewcells.CellFactoryBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.PaperCatalogAction;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.Factory;

public class NewsEntryPage implements Cell, NewsEntryObserver, ImageObserver, View.OnClickListener
{
    private static final boolean LOG_DEBUG = false;

    /**
     * These view fields are set by NewsEntryCellFactory.createCell, not by the constructor, so
     * every method that touches them needs a page built by that factory.
     */
    private ImageView _imageView;
    private ViewGroup _actionList;
    private TextView _titleView;
    private WebView _webView;
    private View _view;

    private Context _context;
    private EventHandler _eventHandler;
    /**
     * The model this page currently observes; setCellModel unsubscribes it before replacing it.
     */
    private NewsEntry.Observable _model;

    public NewsEntryPage(Context context, EventHandler eventHandler)
    {
        _context = context;
        _eventHandler = eventHandler;
    }


    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onClick(View view)
    {
        // The tag is the Action that updateActions attached to this button.
        Action action = (Action)view.getTag();

        // The implementation is resolved by interface and must be initialized with the context
        // before createEvent; a null event means the action yields nothing to handle.
        NewsEventFactory factory = Factory.instance.create(NewsEventFactory.class, _context);
        factory.init(_context);
        Event event = factory.createEvent(action);
        if (event != null)
            _eventHandler.handleEvent(event);
    }

    @Override
    public void onImageUpdated(Image image) {
        // Only an available image is shown; otherwise the view keeps whatever reset or an earlier
        // image left there.
        if (image.isAvailable())
            _imageView.setImageBitmap(image.getBitmap());
    }

    @Override
    public void onNewsEntryUnavailable(int newsEntryId, int state, int error) {
        reset();
    }

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry)
    {
        // Unavailable updates are ignored here; clearing the page is done in
        // onNewsEntryUnavailable.
        if (!newsEntry.isAvailable())
            return;

        // The image is loaded at the size from getImageSize and delivered to onImageUpdated, so it
        // can arrive after the text.
        if (newsEntry.getImageId() != null)
            Image.load(newsEntry.getImageId(), getImageSize(), this);

        _titleView.setText(newsEntry.getTitle());
        StringBuffer html = new StringBuffer();
        String text = newsEntry.getText();

        // The entry text is inserted unescaped into a minimal page whose stylesheet link is
        // relative.
        html.append("<html><head>");
        html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"newsentry.css\" />");
        html.append("</head><body>");
        html.append(text);
        html.append("</body></html>");
        // The asset base URL makes the relative newsentry.css resolve to the app's assets folder.
        _webView.loadDataWithBaseURL("file:///android_asset/", html.toString(), "text/html", "UTF-8", null);

        updateActions(newsEntry.getActions());
    }

    @Override
    public void setCellModel(Object model)
    {
        // Clears the previous entry's content first, so a reused page does not show a stale title,
        // text, image or actions while the new entry loads.
        reset();

        // Links open in an external app instead of inside the page
        _webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                // If starting the activity throws, for example when no app can handle the URI, a
                // toast is shown and the WebView's default handling decides the result.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    _context.startActivity(intent);
                    result = true;
                } catch (Exception ex) {
                    Toast.makeText(_context, "No app installed to open this URL", Toast.LENGTH_LONG).show();
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });
        _webView.setFocusable(false);
        _webView.setFocusableInTouchMode(false);
        // Detaching from the previous model stops its later updates from overwriting this page;
        // the cast below requires a NewsEntry.Observable.
        if (_model != null) {
            _model.removeObserver(this);
        }
        _model = (NewsEntry.Observable)model;
        _model.addObserver(this, true);
    }

    public void setView(View view) {
        _view = view;
    }

    public void updateActions(Action[] actions)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(_context);

        // Old buttons are removed first so repeated updates do not pile up; an empty array leaves
        // the list empty.
        _actionList.removeAllViews();
        for (Action action : actions) {

            if (!checkActionPermission(action))
                continue;

            // The parent is passed only for layout params and the view is attached explicitly
            // below; the text is null for an unsupported action type.
            TextView actionView = (TextView) layoutInflater.inflate(R.layout.news_entry_action_view, _actionList, false);
            actionView.setText(getActionText(action));
            actionView.setTag(action);
            actionView.setOnClickListener(this);
            _actionList.addView(actionView);
        }
    }

    private boolean checkActionPermission(Action action)
    {
        boolean result = true;

        if (action instanceof PaperCatalogAction){
            App.getInstance();
        }
        return result;
    }

    /**
     * Maps the action type to a label resource; an unsupported type is logged and yields null.
     */
    private String getActionText(Action action)
    {
        String result = null;

        switch (action.getType())
        {
            case Action.URL_ACTION:
                result = _context.getString(R.string.news_entry_url_action);
                break;
            case Action.ARTICLE_ACTION:
                result = _context.getString(R.string.news_entry_article_action);
                break;
            case Action.ARTICLES_ACTION:
                result = _context.getString(R.string.news_entry_articles_action);
                break;
            case Action.DEPARTMENT_ACTION:
                result = _context.getString(R.string.news_entry_department_action);
                break;
            case Action.TELEPHONE_ACTION:
                result = _context.getString(R.string.news_entry_telephone_action);
                break;
            default:
                Log.e("IFXShop", "Unsupported Action type: " + action.getType());
                break;
        }

        return result;
    }

    /**
     * Returns a square size capped at the preferred width. Phone example: display width 720 and
     * preferred width 900 give 720 x 720; on a tablet the preferred width is used unchanged.
     */
    private ImageSize getImageSize()
    {
        App app = App.getInstance();
        int preferredImageWidth = (int)_context.getResources().getDimension(R.dimen.news_entry_image_max_width);

        int imageWidth;
        int imageHeight;

        if (app.isTablet()) {
            imageWidth = imageHeight = preferredImageWidth;
        } else {
            Point displaySize = new Point();
            DisplayUtil.getDisplaySize(_context, displaySize);
            imageWidth = imageHeight = Math.min(displaySize.x, preferredImageWidth);
        }

        return new ImageSize(imageWidth, imageHeight);
    }

    /**
     * Empties every view; loading about:blank replaces any previous HTML in the WebView.
     */
    private void reset()
    {
        _titleView.setText(null);
        _webView.loadUrl("about:blank");
        _imageView.setImageBitmap(null);
        _actionList.removeAllViews();
    }


    /**
     * Builds a new page on each call and ignores cellType. createCell(Context) is the hook for
     * supplying another NewsEntryPage type, while the view wiring stays in this method.
     */
    public static class NewsEntryCellFactory extends CellFactoryBase
    {
        protected Context _context;
        protected LayoutInflater _layoutInflater;
        protected EventHandler _eventHandler;

        public NewsEntryCellFactory(Context context, EventHandler eventHandler)
        {
            _context = context;
            _eventHandler = eventHandler;
            _layoutInflater = LayoutInflater.from(context);
        }

        @SuppressLint("InflateParams")
        @Override
        public Cell createCell(int cellType)
        {
            // Inflated without a parent because the pager adapter adds the view to its container
            // later.
            View view = _layoutInflater.inflate(R.layout.news_entry_page, null);
            NewsEntryPage newsEntryCell = createCell(_context);
            newsEntryCell._actionList = (ViewGroup)view.findViewById(R.id.actionList);
            newsEntryCell._titleView = (TextView) view.findViewById(R.id.title);
            newsEntryCell._webView = (WebView) view.findViewById(R.id.text);
            newsEntryCell._imageView = (ImageView) view.findViewById(R.id.image);

            newsEntryCell.setView(view);

            return newsEntryCell;
        }

        protected NewsEntryPage createCell(Context context)
        {
            return new NewsEntryPage(context, _eventHandler);
        }
    }
}
