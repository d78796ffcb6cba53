package com.pelmeria.wholesale.component.world.carousel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.component.news.CarouselNewsEntryMapping;
import com.pelmeria.android.component.news.NewsEntryCell;
import com.pelmeria.android.component.news.NewsEntryCellFactory;
import com.pelmeria.android.component.news.NewsEntryMapping;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.wholesale.R;

/**
 * Builds carousel news cells sized by a CarouselStyle. The image size in pixels is computed once
 * from the style's dp width and height. That one size goes to the base factory and to every
 * NewsEntryCell. Each inflated cell view, by contrast, gets layout params computed from the style
 * when the cell is created. A later change to the style therefore resizes new cell views but not
 * the image size.
 */
public class  WHCarouselNewsEntryCellFactory extends NewsEntryCellFactory {

    private Context _context;
    private ImageSize _iconSize;
    private int _layoutId;
    private NewsEntryMapping _mapping;
    private CarouselStyle _style;


    public WHCarouselNewsEntryCellFactory(final Context context, final CarouselStyle style) {
        // getImageSize is static because it has to run inside the super call, before any field is
        // assigned.
        super(context, R.layout.carousel_cell_ui, getImageSize(style), new CarouselNewsEntryMapping());
        _context = context;
        _iconSize = getImageSize(style);
        _layoutId = R.layout.carousel_cell_ui;
        _mapping = new CarouselNewsEntryMapping();
        _style = style;
    }

    /**
     * Converts the style's dp image width and height into pixels for the current display and wraps
     * them in an ImageSize.
     */
    protected static ImageSize getImageSize(CarouselStyle style) {
        final float iconDpWidth = style.getImageWidth();
        final float iconDpHeight = style.getImageHeight();
        int width = StyleUtil.dpToPixel(iconDpWidth);
        int height = StyleUtil.dpToPixel(iconDpHeight);
        return new ImageSize(width, height);
    }

    @Override
    public Cell createCell(int dataIndex) {
        final NewsEntryCell cell = new NewsEntryCell(_iconSize,_mapping);

        final LayoutInflater inflater = LayoutInflater.from(_context);

        // Inflating with a null parent drops the root's layout params from the XML, so the params
        // are set explicitly below.
        final View newsView = inflater.inflate(_layoutId, null);
        float dpWidth=_style.getImageWidth();
        float dpHeight=_style.getImageHeight();
        int pixelWidth=StyleUtil.dpToPixel(dpWidth);
        int pixelHeight=StyleUtil.dpToPixel(dpHeight);

        // The cell view takes exactly the image size in pixels, read from the style at the time
        // the cell is created.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(pixelWidth,pixelHeight);
        newsView.setLayoutParams(params);

        cell.setView(newsView);

        return cell;
    }
}
