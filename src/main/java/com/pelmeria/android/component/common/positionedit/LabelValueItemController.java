/*
 * Inflates a label/value row layout into a given container and wraps its two text views, so
 * callers can set the label from a string resource, set the value text and apply shared styling.
 * The constructor inflates straight away, so both text views exist before any setter runs. After
 * inflation the container must hold views with the ids label, value and container.
 */
package com.pelmeria.android.component.common.positionedit;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.ifxshop.R;

public class LabelValueItemController {

    private Context _context;
    private TextView _labelView;
    private TextView _valueView;
    private ViewGroup _viewGroup;

    public LabelValueItemController(Context context, ViewGroup viewGroup) {
        _context = context;
        _viewGroup = viewGroup;
        createContentViews();
    }


    /**
     * Only the value text is cleared. The label stays as it is.
     */
    public void reset() {
        setValueView(null);
    }

    public void setLabelView(int labelResourceId, Object ... args) {
        String label;
        // With no format arguments the plain string is fetched. Otherwise the arguments fill the
        // resource's placeholders; for example, the footer passes a base unit name into its price
        // label.
        if (args.length > 0) {
            label = _context.getString(labelResourceId, args);
        } else {
            label = _context.getString(labelResourceId);
        }
        _labelView.setText(label);
    }

    public void setTextAppearance(int textAppearance) {
        // Before API 23 only the overload that takes a Context exists, so the branch picks the
        // call that matches the running platform.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            _labelView.setTextAppearance(_context, textAppearance);
            _valueView.setTextAppearance(_context, textAppearance);
        } else {
            _labelView.setTextAppearance(textAppearance);
            _valueView.setTextAppearance(textAppearance);
        }
    }

    public void setTypeface(int typeFace) {
        // Each view keeps its current typeface family, and only the style changes, for example to
        // Typeface.BOLD.
        _labelView.setTypeface(_labelView.getTypeface(), typeFace);
        _valueView.setTypeface(_valueView.getTypeface(), typeFace);
    }

    public void setValueView(String value) {
        _valueView.setText(value);
    }

    public void setVisibility(int visibility) {
        // The row container is looked up again on each call, and its visibility applies to the
        // whole inflated row.
        View view = _viewGroup.findViewById(R.id.container);
        view.setVisibility(visibility);
    }

    protected void createContentViews() {
        LayoutInflater inflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the group as the root attaches the row to it, which is why the lookups below
        // search the group.
        inflater.inflate(R.layout.list_item_label_value, _viewGroup);
        _labelView = (TextView)_viewGroup.findViewById(R.id.label);
        _valueView = (TextView)_viewGroup.findViewById(R.id.value);
    }
}
