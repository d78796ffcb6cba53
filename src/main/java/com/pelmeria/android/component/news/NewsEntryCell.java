/*
 * Binds one news entry and its icon to a cell view that has an image and two captions. setView
 * must run before setCellModel, because reset and the observer callbacks write to the views it
 * looks up. setCellModel detaches from any previous entry and icon, shows the placeholder and then
 * observes the new entry. Each entry update starts an icon load and keeps its observable, so the
 * next setCellModel can detach from it.
 */
package com.pelmeria.android.component.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.news.NewsEntry;
import com.pelmeria.android.model.shop.news.NewsEntryObserver;
import com.pelmeria.ifxshop.R;

public class NewsEntryCell implements Cell, NewsEntryObserver, IconObserver {

    private static final boolean LOG_DEBUG = false;

    /**
     * Size requested for every icon load.
     */
    private ImageSize _iconSize;
    private NewsEntry.Observable _cellModel;
    /**
     * Icon observable from the latest onNewsEntryUpdated; replaced on each update.
     */
    protected Icon.Observable _iconObservable;
    private ImageView _imageView;
    private NewsEntryMapping _mapping;
    private TextView _textOnImageView;
    private TextView _textBelowImageView;
    private View _view;

    public NewsEntryCell(ImageSize iconSize, NewsEntryMapping mapping) {
        _iconSize = iconSize;
        _mapping = mapping;
    }

    @Override
    public View getView() {
        return _view;
    }

    /**
     * An icon failure leaves the placeholder image in place.
     */
    @Override
    public void onIconUnavailable(int iconId, int state, int error) {
    }

    @Override
    public void onIconUpdated(Icon icon) {
        // Shows the on-image caption whenever an icon arrives, whatever visibility
        // onNewsEntryUpdated chose.
        _imageView.setImageBitmap(icon.getBitmap());
        _textOnImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNewsEntryUnavailable(int newsEntryId, int state, int error) {
        reset();
    }

    @Override
    public void onNewsEntryUpdated(NewsEntry newsEntry) {
        // The returned observable is stored so setCellModel can later stop observing it.
        _iconObservable = newsEntry.loadIcon(_iconSize, this);

        String textOnImage = _mapping.getTextOnImage(newsEntry);
        String textBelowImage = _mapping.getTextBelowImage(newsEntry);

        boolean hasTextOnImage = textOnImage != null;
        _textOnImageView.setText(textOnImage);
        // reset does not restore the text color, so a null label color keeps whatever color the
        // view last had.
        Integer labelColor = newsEntry.getLabelColor();
        if (labelColor != null) {
            _textOnImageView.setTextColor(labelColor);
        }
        // A null caption hides the view with GONE so it takes no space; an empty string still
        // counts as text and stays visible.
        _textOnImageView.setVisibility(hasTextOnImage ? View.VISIBLE : View.GONE);

        boolean hasTextBelowImage = textBelowImage != null;
        _textBelowImageView.setText(textBelowImage);
        _textBelowImageView.setVisibility(hasTextBelowImage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCellModel(Object cellModel) {
        // Detaches from the old model and icon, then clears the placeholder state before observing.
        if (_cellModel != null) {
            _cellModel.removeObserver(this);
            _cellModel = null;
        }
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
            _iconObservable = null;
        }
        reset();
        // The model must be a NewsEntry; any other type throws ClassCastException.
        _cellModel = ((NewsEntry) cellModel).getObservable();
        _cellModel.addObserver(this, true);
    }

    public void setView(View view) {
        _view = view;
        _imageView = (ImageView) view.findViewById(R.id.image);
        _textOnImageView = (TextView) view.findViewById(R.id.text_on_image);
        _textBelowImageView = (TextView) view.findViewById(R.id.text_below_image);
        // The caption stays hidden until an icon arrives or an update sets its visibility.
        _textOnImageView.setVisibility(View.INVISIBLE);
    }

    private void reset() {
        _imageView.setImageResource(R.drawable.news_placeholder);
        _textOnImageView.setText(null);
        _textBelowImageView.setText(null);
        // INVISIBLE keeps the lower caption's space, unlike the GONE used when an entry has no
        // lower text.
        _textBelowImageView.setVisibility(View.INVISIBLE);
    }
}
