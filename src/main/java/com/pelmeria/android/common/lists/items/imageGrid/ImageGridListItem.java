/*
 * Builds a list row with a title line, a clickable add line and an image grid set into the row's
 * widget frame. Tapping the add line runs an ImageSelector, which adds the picked photo's saved
 * path to the model. The grid controller gets that same model and reports counts back through
 * onImageCountChanged, which turns the add line off at the limit. The add line's colour can be
 * changed after construction, as a plain colour or a colour state list.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.widget.ImagesGridViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.ifxshop.R;

public class ImageGridListItem extends ListItem implements ImagesGridViewController.ImageCountListener {
    private static final int MAX_IMAGE_COUNT = 50;

    private String _key;
    private String _value;
    private TextView _textViewAdd;
    private ImageGridModel _model;
    private ImagesGridViewController _imageGrid;
    private EventHandler _eventHandler;
    private boolean _isColorStateList;
    private int _colorID;
    private ImageSelector _selector;

    public ImageGridListItem(Context context, String key, String addImageValue, ImageGridModel model, EventHandler eventHandler, ActivityBase activity) {
        // Passes -1 as the colour, which updateView treats as keeping the layout's own text
        // colour.
        this(context, key, addImageValue, -1, model, eventHandler, activity);
    }

    public ImageGridListItem(Context context, String key, String addImageValue, int colorID, ImageGridModel model, EventHandler eventHandler, ActivityBase activity) {
        super(context);

        _key = key;
        _value = addImageValue;
        _model = model;
        _eventHandler = eventHandler;
        _colorID = colorID;
        // The selector has to exist before createView, which installs it as the add line's click
        // handler.
        _selector = new ImageSelector(activity, _model);

        // The row starts disabled; createView later copies this state onto the inflated layout.
        setEnabled(false);
        createView(context);
    }

    @Override
    public void onImageCountChanged(int count){
        // Example: a count of 49 keeps the add line enabled, while 50 or more disables it.
        _textViewAdd.setEnabled(count < MAX_IMAGE_COUNT);
    }

    /**
     * Each colour setter records which kind of resource the id is, so updateView resolves it with
     * the matching ContextCompat call.
     */
    public void setColorStateListId(@ColorRes int colorStateListId) {
        _isColorStateList = true;
        _colorID = colorStateListId;
        updateView();
    }

    public void setColorId(@ColorRes int colorId) {
        _isColorStateList = false;
        _colorID = colorId;
        updateView();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        View layout = getView();
        // The null check lets this run from the constructor before createView has set a view.
        if (layout != null) {
            layout.setEnabled(enabled);
        }
    }

    public void createView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.list_item_two_lines_vertical, null);

        TextView textView1 = (TextView) layout.findViewById(R.id.text1);
        textView1.setTypeface(null, Typeface.NORMAL);
        textView1.setText(_key);

        _textViewAdd = (TextView) layout.findViewById(R.id.text2);
        _textViewAdd.setClickable(true);
        _textViewAdd.setTypeface(null, Typeface.NORMAL);
        _textViewAdd.setText(_value);
        _textViewAdd.setOnClickListener(_selector);

        ViewGroup widgetFrame = (ViewGroup) layout.findViewById(R.id.widget_frame);
        // The grid controller is given the same model instance the selector writes to.
        _imageGrid = new ImagesGridViewController(context, _eventHandler, _model);
        _imageGrid.setImageCountListener(this);
        widgetFrame.addView(_imageGrid.getView());

        layout.setEnabled(isEnabled());
        setView(layout);

        updateView();
    }

    private void updateView() {
        // -1 means no colour was given, so the add line keeps the colour from the layout.
        if(_colorID != -1) {
            if (_isColorStateList) {
                _textViewAdd.setTextColor(ContextCompat.getColorStateList(getContext(), _colorID));
            } else {
                _textViewAdd.setTextColor(ContextCompat.getColor(getContext(), _colorID));
            }
        }
    }
}
