/*
 * Shows a range seek bar for a numeric attribute whose thumbs move over the positions of values
 * that occur (count above zero), not over raw numbers. Setting the attribute builds the occurring
 * index and value arrays and sizes the bar to them; each thumb move maps positions back to values,
 * updates the min and max labels and stores the range on the attribute. An existing selected range
 * is snapped to occurring positions by binary search.
 */
package com.pelmeria.android.component.search.attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.widget.RangeSeekBar;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.NumericRange;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.Arrays;

public class NumericAttributeSeekBarView implements RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    private Context _context;
    private View _view;
    private TextView _minView;
    private TextView _maxView;
    private RangeSeekBar<Integer> _seekBar;

    private NumericAttribute _attribute;

    /**
     * Parallel arrays: entry i is a position on the bar, holding the index into the attribute's
     * values and the value there; getIndex assumes the values are ascending.
     */
    private int[] _occurringIndices;
    private long[] _occurringValues;

    public NumericAttributeSeekBarView(Context context, NumericAttribute attribute) {
        _context = context;
        _view = createView();

        setAttribute(attribute);
    }

    public View getView() {
        return _view;
    }

    @SuppressLint("InflateParams")
    private View createView() {
        LayoutInflater layoutInflater = LayoutInflater.from(_context);
        View view = layoutInflater.inflate(R.layout.attribute_numeric_seekbar, null);

        _minView = (TextView) view.findViewById(R.id.min);
        _maxView = (TextView) view.findViewById(R.id.max);

        return view;
    }

    /**
     * Example with occurring values [10, 20, 50]: 20 gives 1; 30 gives -3 from binarySearch and so
     * 2 (the next larger value, 50); 5 gives 0; 60 gives 3, which is clamped to 2.
     */
    private int getIndex(long value) {
        int index = Arrays.binarySearch(_occurringValues, value);

        if (index < 0) {
            index = -index - 1;

            // If the value is greater than all values, use the last index.
            if (index == _occurringValues.length) {
                index = _occurringValues.length - 1;
            }
        }

        return index;
    }

    /**
     * Returns indices where the count > 0
     * @param attribute that contains the counts
     * @return list of indices
     */
    private int[] getOccurringIndices(NumericAttribute attribute) {
        int[] indices;
        int   index = 0;
        long[] values = attribute.getValues();
        int[] counts = attribute.getOccurrenceCounts();
        // Sized for the worst case where every value occurs, then trimmed by copyOf.
        indices = new int[counts.length];

        // Example: counts [0, 3, 0, 1] give indices [1, 3].
        for (int i = 0; i < counts.length; i++) {
            int count = counts[i];

            if (count != 0) {
                indices[index++] = i;
            }
        }

        // Also fills both fields as a side effect, so this must run before getIndex or any seek
        // bar callback.
        _occurringIndices = Arrays.copyOf(indices, index);
        _occurringValues = new long[_occurringIndices.length];
        for (int i = 0; i < _occurringIndices.length; i++) {
            _occurringValues[i] = values[_occurringIndices[i]];
        }

        return _occurringIndices;
    }

    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> seekBar, Integer minIndex, Integer maxIndex) {

        // Positions are clamped to the last valid one before indexing, so an out-of-range position
        // maps to the largest occurring value.
        if (minIndex > _occurringValues.length - 1) {
            minIndex = _occurringValues.length - 1;
        }

        if (maxIndex > _occurringValues.length - 1) {
            maxIndex = _occurringValues.length - 1;
        }

        long min = _occurringValues[minIndex];
        long max = _occurringValues[maxIndex];
        NumericRange range = new NumericRange(min, max);
        updateMinMaxText(range);
        // The attribute stores real values, not bar positions.
        _attribute.setSelectedRange(range);
    }

    private void setAttribute(NumericAttribute attribute) {
        _attribute = attribute;

        long[] values = attribute.getValues();
        int[] occurringIndices = getOccurringIndices(attribute);

        // With no occurring values no seek bar is created or added, and _seekBar stays null.
        if (occurringIndices.length == 0) {
            Log.w("IFXShop", "no values with occurrence count > 0");
            return;
        }

        // At least one value occurs here, so index 0 and the last index are valid.
        int minIndex = occurringIndices[0];
        int maxIndex = occurringIndices[occurringIndices.length - 1];
        NumericRange defaultRange = new NumericRange(values[minIndex], values[maxIndex]);

        // The bar ranges over positions, so each occurring value gets an equal step whatever the
        // numeric gap; values 10, 20 and 500 give three evenly spaced stops.
        _seekBar = new RangeSeekBar<>(0, occurringIndices.length - 1, _context);
        int resolvedColor = ThemeUtil.resolveAttributeColor(_context, R.attr.attributeAccentColor);
        _seekBar.setActiveRangeColor(resolvedColor);
        _seekBar.setLineHeight(DisplayUtil.dipToPixel(_context, 4.0f));
        // With notify-while-dragging on, the attribute's range is updated continuously during a
        // drag, not only on release.
        _seekBar.setNotifyWhileDragging(true);
        _seekBar.setOnRangeSeekBarChangeListener(this);

        NumericRange range = attribute.getSelectedRange();

        // With no stored range the labels show the full occurring span, and the attribute's range
        // is not set here.
        if (range == null) {
            range = defaultRange;

        } else {
            // Each bound is snapped to the first occurring value at or above it, or to the last
            // one if it is larger than all.
            int indexMin = getIndex(range.getFrom());
            int indexMax = getIndex(range.getTo());
            _seekBar.setSelectedMinValue(indexMin);
            _seekBar.setSelectedMaxValue(indexMax);
        }

        // The labels show the stored range itself, not the snapped values.
        updateMinMaxText(range);

        ViewGroup container = (ViewGroup) _view.findViewById(R.id.seekBarContainer);
        container.addView(_seekBar);
    }

    private void updateMinMaxText(NumericRange range) {
        String minStr = _attribute.valueWithUnit(range.getFrom());
        String maxStr = _attribute.valueWithUnit(range.getTo());

        _minView.setText(minStr);
        _maxView.setText(maxStr);
    }
}
