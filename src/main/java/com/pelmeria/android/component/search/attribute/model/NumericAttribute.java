/*
 * Models a numeric search attribute that can be shown either as a from–to range or as a list of
 * single values, and keeps the two views in step. Raw int values from the counted values are
 * turned into display longs using the meta's number type and zero offset. setRawValues builds the
 * value arrays. updateNonZeroValues then derives the full range from the values that occur and
 * restores any selection. A private ValuesAttribute holds the list view; a selection change on
 * either side sets _needsSelectionUpdate, and the next setListMode call copies that selection
 * across once.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeScaleEntry;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeType;
import com.pelmeria.android.ifxcore.search.attribute.meta.NumericAttributeMeta;
import com.pelmeria.android.ifxcore.search.attribute.ranges.IntRanges;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.CountedValues;
import com.pelmeria.android.ifxcore.search.attribute.values.result.RangeCountedValues;
import com.pelmeria.android.ifxcore.util.FloatingIntUtil;
import com.pelmeria.android.model.selection.SelectionModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NumericAttribute extends Attribute implements AttributeObserver, AttributeSelectionChangedListener {

	/**
	 * doesPreferListMode picks list mode when at most this many values occur; range-type
	 * attributes use the smaller limit below.
	 */
	private static final int LIST_VALUES_LIMIT = 5;
	private static final int LIST_VALUES_RANGE_LIMIT = 2;

	// - instance

	private CountedValues _countedValues;

	/**
	 * Parallel arrays built by setRawValues: each index holds a raw value and its fromRawValue
	 * conversion.
	 */
	private int[] _rawValues;
	private long[] _longValues;

	/**
	 * _selectedRange is null when nothing is picked in range mode; _hasSelection is true only
	 * while it is a different object from _fullRange.
	 */
	private NumericRange _fullRange;
	private boolean _hasSelection;
	private NumericRange _selectedRange;

	/**
	 * Raw values with a non-zero occurrence count, plus the selection bounds while a selection
	 * exists; its size drives doesPreferListMode.
	 */
	private List<Integer> _nonZeroValues;

	/**
	 * 0 reads raw values as unsigned ints and 1 decodes them through FloatingIntUtil; any other
	 * value makes both conversions throw.
	 */
	private byte _numberType;

	/**
	 * Added after decoding a raw value and subtracted before encoding one.
	 */
	private int _zeroOffset;

	private NumericAttributeMeta _meta;

	private ValuesAttribute _valuesAttribute; // list mode

	private boolean _isListMode;

	/**
	 * Set when the range or the list selection changes, and consumed by the next mode switch so the
	 * other representation is synced from it only once.
	 */
	private boolean _needsSelectionUpdate;

	/**
	 * setMeta must run before setRawValues, because the conversions in setRawValues read
	 * _numberType and _zeroOffset; a null meta leaves both at zero.
	 */
	public NumericAttribute(int attributeId, String title, CountedValues countedValues, NumericAttributeMeta meta) {
		super(attributeId, title);

		if (countedValues == null) {
			throw new IllegalArgumentException("must provide at least one value");
		}

		_needsSelectionUpdate = false;

		// - init values attribute

		_valuesAttribute = new ValuesAttribute(
			attributeId,
			title,
			new ArrayList<Value>(),
			false
		);

		// This object observes the list attribute, so it can re-post list-mode updates and mark
		// the range for resync when the list selection changes.
		_valuesAttribute.addObserver(this, false);
		_valuesAttribute.setSelectionChangedListener(this);

		setMeta(meta);
		setRawValues(countedValues);
	}

	// - properties

	@Override
	public String getSelectionDescription() {
		String description;
		if (_isListMode) {
			description = _valuesAttribute.getSelectionDescription();
		} else {
			// In range mode both bounds are formatted with units; a range from 5 kg to 5 kg
			// collapses to just "5 kg".
			String fromStr = valueWithUnit(_selectedRange.getFrom());
			String toStr = valueWithUnit(_selectedRange.getTo());
			if (fromStr.equals(toStr)) {
				description = fromStr;
			} else {
				String separator = "\u2009\u2013\u2009"; // en dash between thin spaces
				description = fromStr + separator + toStr;
			}
		}
		return description;
	}

	@Override
	public boolean hasSelectedValues() {
		boolean hasSelectedValues;
		if (_isListMode) {
			hasSelectedValues = _valuesAttribute.hasSelectedValues();
		} else {
			hasSelectedValues = _hasSelection;
		}
		return hasSelectedValues;
	}

	// - AttributeObserver

	@Override
	public void onAttributeUpdated(Attribute attribute) {
		if (_isListMode) {
			// re-pass up the chain, since the change notification is coming from the value attribute, not us
			postNotifyObservers();
		}
	}

	// - AttributeSelectionChangedListener

	@Override
	public void onSelectionChanged(SelectionModel<Value> model, boolean selected) {
		// the selected values change whenever the user picks one of the values in list mode

		// reset the selected range
		_selectedRange = null;
		_hasSelection = false;
	}

	@Override
	public void onSelectionChanged(Attribute attribute) {
		// the range is derived from the picked values when the mode changes
		_needsSelectionUpdate = true;
		notifySelectionChanged(true);
	}

	// - Attribute

	@Override
	public void resetSelection(boolean notify) {
		// Both views are cleared; the base reset runs only in range mode, while in list mode the
		// list attribute's reset above covers it.
		_selectedRange = null;
		_hasSelection = false;
		_valuesAttribute.resetSelection(notify);
		if (!_isListMode) {
			super.resetSelection(notify);
		}
	}

	/**
	 * Appends unit name(s) to the title, if they are available, in the form:
	 * Item/Product Freight Cost (USD)
	 */
	@Override
	public void setUseExtendedTitle() {
		String unit = _meta.getUnitName();
		if (unit != null) {
			setTitle(getTitle() + " (" + unit + ")");
		}
	}

	// - helpers

	public static int longToUint(long v) {
		// Keeps the low 32 bits, so values up to 4294967295 survive a round trip through
		// uintToLong.
		return (int) v;
	}

	/**
	 * Reads the int as unsigned: -1 becomes 4294967295.
	 */
	public static long uintToLong(int v) {
		return v & 0xFFFFFFFFL;
	}

	// - public

	public boolean doesPreferListMode() {
		// Example: a range-type attribute with 3 occurring values stays in range mode (limit 2),
		// while a plain attribute with 3 prefers the list (limit 5).
		boolean shouldPreferListMode = false;

		int valuesCount = _nonZeroValues.size();
		if (isRange()) {
			shouldPreferListMode = valuesCount <= LIST_VALUES_RANGE_LIMIT;
		} else {
			shouldPreferListMode = valuesCount <= LIST_VALUES_LIMIT;
		}

		return shouldPreferListMode;
	}

	/**
	 * Example with type 0 and zero offset 100: raw 5 gives 105, and toRawValue(105) gives 5 back.
	 */
	public long fromRawValue(int rawValue) {
		long ret;
		switch (_numberType) {
			case 0:
				ret = uintToLong(rawValue) + _zeroOffset;
				break;
			case 1:
				ret = FloatingIntUtil.fromFloatingInt(rawValue) + _zeroOffset;
				break;
			default:
				throw new RuntimeException("Unsupported number type: " + _numberType);
		}
		return ret;
	}
	
	public AttributeValues getAttributeValues() {
		return _countedValues;
	}

	/**
	 * Returns one count per entry of _rawValues, in the same order, because updateNonZeroValues
	 * indexes the counts by position.
	 */
	public int[] getOccurrenceCounts() {
		int[] ret;
		// range values are counted against the merged ranges
		if (_countedValues instanceof RangeCountedValues) {
			IntRanges ranges = ((RangeCountedValues) _countedValues).getRanges();
			ranges = ranges.merge();
			ret = ranges.getOverlapCounts(_rawValues);
		} else {
			ret = _countedValues.getOccurrenceCounts(_rawValues);
		}
		return ret;
	}

	public NumericRange getRange() {
		return _fullRange;
	}

	/**
	 * Falls back to the span of the list selection when no range is set, and returns null when
	 * neither exists.
	 */
	public NumericRange getSelectedRange() {
		NumericRange selectedRange = _selectedRange;
		if(selectedRange == null) {
			selectedRange = getSelectedValuesAsRange();
		}
		return selectedRange;
	}

	// - single value list

	@NonNull
	public List<Value> getSelectedValues() {
		return _valuesAttribute.getSelectedValues();
	}

	public long[] getValues() {
		return _longValues;
	}

	public ValuesAttribute getValuesAttribute() {
		return _valuesAttribute;
	}

	/**
	 * Uses equals, so a rebuilt range with the same bounds counts as all; _hasSelection instead
	 * compares identity.
	 */
	public boolean isAllSelected() {
		return _selectedRange != null && _selectedRange.equals(_fullRange);
	}

	public boolean isListMode() {
		return _isListMode;
	}

	/**
	 * Whether the attribute is a range comes from the type code of its id, not from the class of
	 * the counted values; updateSingleValueOccurrenceCounts casts to RangeCountedValues on this
	 * test.
	 */
	public boolean isRange() {
		int id = getAttributeId();
		return AttributeType.getType(id) == 2;
	}

	public void selectAll() {
		setSelectedRange(_fullRange);
	}

	/**
	 * Entering list mode rebuilds the single values from _rawValues and then marks those inside
	 * the selected range; leaving it turns the list selection into a min–max range. Each sync runs
	 * only if _needsSelectionUpdate was set.
	 */
	public void setListMode(boolean listMode) {
		if (listMode != _isListMode) {
			_isListMode = listMode;

			if (_isListMode) {

				// - values

				_valuesAttribute.setValues(getSingleValues());

				updateSelectedValues();

			} else {
				updateSelectedRange();
			}
		}
	}

	public void setMeta(NumericAttributeMeta meta) {
		_meta = meta;

		// A null meta keeps the previous offset and number type.
		if (meta != null) {
			_zeroOffset = meta.getZeroOffset();
			_numberType = meta.getNumberType();
		}
	}

	/**
	 * Leaves list mode first so a pending list selection is folded into _selectedRange before the
	 * arrays are rebuilt, and re-enters it only if the new values still fit the list limits.
	 */
	public void setRawValues(CountedValues countedValues) {
		_countedValues = countedValues;

		// - single values

		boolean wasListMode = _isListMode;
		if (_isListMode) {
			setListMode(false);
		}

		// Raw bounds of the current selection; they stay 0 when there is none.
		int selectedFrom = 0;
		int selectedTo = 0;

		List<Integer> newValues = new ArrayList<>();
		int[] countedValuesArray = countedValues.getValues();
		for (int value : countedValuesArray) {
			newValues.add(value);
		}

		// make sure the bounds of the selection are always included
		if (_hasSelection) {

			// Example: raw values [10, 20] with a selection from raw 15 to raw 20 become [10, 15,
			// 20] after the insert and the sort, so the selection bounds remain in the value list.
			long fromLong = _selectedRange.getFrom();
			selectedFrom = toRawValue(fromLong);
			if (!newValues.contains(selectedFrom)) {
				newValues.add(selectedFrom);
			}

			long toLong = _selectedRange.getTo();
			selectedTo = toRawValue(toLong);
			if (!newValues.contains(selectedTo)) {
				newValues.add(selectedTo);
			}

			// Sorting happens only here; without a selection the order from countedValues is kept.
			Collections.sort(newValues);
		}

		int valuesCount = newValues.size();

		// set values
		_rawValues = new int[valuesCount];
		_longValues = new long[valuesCount];

		for (int i = 0; i < valuesCount; i++) {
			int value = newValues.get(i);
			_rawValues[i] = value;
			_longValues[i] = fromRawValue(value);
		}

		// set ranges
		updateNonZeroValues(selectedFrom, selectedTo);

		// put back into list mode if we're within the threshold
		if (wasListMode && doesPreferListMode()) {
			setListMode(true);
		}
	}

	/**
	 * Compared by identity, so an equal but new range still notifies; passing _fullRange itself
	 * clears _hasSelection.
	 */
	public void setSelectedRange(NumericRange selectedRange) {
		if (selectedRange != _selectedRange) {
			_selectedRange = selectedRange;

			// the single values are updated when the mode changes
			_needsSelectionUpdate = true;

			_hasSelection = _selectedRange != _fullRange;
			notifySelectionChanged(true);
		}
	}

	/**
	 * Inverse of fromRawValue: the offset is removed before encoding.
	 */
	public int toRawValue(long value) {
		int ret;
		switch (_numberType) {
			case 0:
				ret = longToUint(value - _zeroOffset);
				break;
			case 1:
				ret = FloatingIntUtil.toFloatingInt(value - _zeroOffset);
				break;
			default:
				throw new RuntimeException("Unsupported number type: " + _numberType);
		}
		return ret;
	}

	/**
	 * Only the counts change here; the value arrays and ranges stay as they are. Observers are
	 * told only when a different CountedValues object arrives.
	 */
	public void updateOccurrenceCounts(CountedValues values) {
		CountedValues oldValues = _countedValues;
		_countedValues = values;

		if (isListMode()) {
			// get the single values and update their occurrence counts
			List<Value> singleValues = _valuesAttribute.getValues();
			updateSingleValueOccurrenceCounts(singleValues);
		}

		if (oldValues != values) {
			postNotifyObservers();
		}
	}

	/**
	 * Uses the last scale entry, in list order, for which value/scale is above 1, and defaults to
	 * the first entry. With scales 1 and 1000, 2500 prints as "2.5" with the second unit and 800
	 * prints as "800" with the first. Zero or negative values always use the first entry. The
	 * default locale format allows up to two decimals.
	 */
	public String valueWithUnit(long value) {
		String s;
		if (_meta == null) {
			s = String.valueOf(value);
		} else {
			List<AttributeScaleEntry> scaleEntries = _meta.getUnitScaleEntries();
			if (scaleEntries.size() > 0) {

				AttributeScaleEntry bestScaleEntry = scaleEntries.get(0);
				for (AttributeScaleEntry scaleEntry : scaleEntries) {
					if (((float) value / scaleEntry.getScale()) > 1) {
						bestScaleEntry = scaleEntry;
					}
				}

				// now format the value
				NumberFormat numberFormat = NumberFormat.getInstance();
				numberFormat.setMaximumFractionDigits(2);
				numberFormat.setMinimumFractionDigits(0);
				String formattedValue = numberFormat.format((double) value / bestScaleEntry.getScale());

				s = formattedValue + " " + bestScaleEntry.getDisplayUnit();
			} else {
				s = String.valueOf(value);
			}
		}

		return s;
	}

	// - private helpers

	/**
	 * Returns a range of all selected values. Only valid in multi value list mode.
	 */
	private NumericRange getSelectedValuesAsRange() {
		// Stays null for an empty list selection, and getSelectedRange passes that null on.
		NumericRange selectedRange = null;

		List<Value> selectedValues = getSelectedValues();
		if (!selectedValues.isEmpty()) {

			int min = Integer.MAX_VALUE;
			int max = 0;
			for (Value value : selectedValues) {
				int v = value.getValueId();
				if (v < min) {
					min = v;
				}

				if (v > max) {
					max = v;
				}
			}

			// The min and max are taken on raw ids and only then converted.
			long from = fromRawValue(min);
			long to = fromRawValue(max);

			selectedRange = new NumericRange(from, to);
		}

		return selectedRange;
	}

	/**
	 * Each raw value becomes a Value whose id is the raw int and whose name is the unit-formatted
	 * long. Counts start at 0 and are filled from _countedValues before the list is returned.
	 */
	private List<Value> getSingleValues() {
		List<Value> singleValues = new ArrayList<>(_rawValues.length);

		for (int value : _rawValues) {
			String name = valueWithUnit(fromRawValue(value));
			Value singleValue = new Value(value, name, 0);
			singleValues.add(singleValue);
		}

		updateSingleValueOccurrenceCounts(singleValues);

		return singleValues;
	}

	/**
	 * The raw id is converted first, since _selectedRange holds display longs; with no range, no
	 * value counts as inside it.
	 */
	private boolean isValueInSelectedRange(Value value) {
		int v = value.getValueId();
		return _selectedRange != null && _selectedRange.contains(fromRawValue(v));
	}

	/**
	 * Must run after _rawValues is rebuilt, because the counts are matched to it by position.
	 * Selection bounds are kept even when their count is zero, so the restored selection stays
	 * inside the full range. With no occurring values the full range becomes 0–0.
	 */
	private void updateNonZeroValues(int selectedFrom, int selectedTo) {
		// - ranges

		_nonZeroValues = new ArrayList<>();

		int[] occurrenceCounts = getOccurrenceCounts();
		for (int i = 0; i < _rawValues.length; i++) {
			int value = _rawValues[i];
			int count = occurrenceCounts[i];
			if (count > 0 || (_hasSelection && (value == selectedFrom || value == selectedTo))) {
				_nonZeroValues.add(value);
			}
		}

		if (_nonZeroValues.size() > 0) {
			// The full range spans the smallest to the largest value that occurs.
			_fullRange = new NumericRange(fromRawValue(Collections.min(_nonZeroValues)), fromRawValue(Collections.max(_nonZeroValues)));
		} else {
			_fullRange = new NumericRange(0,  0);
		}

		// set the selected range after the full range has been updated
		if (_hasSelection) {
			updateSelectedRange(selectedFrom, selectedTo);
		} else {
			_selectedRange = null;
		}

		// - notify observers

		postNotifyObservers();
	}

	private void updateSelectedRange(int min, int max) {
		// Goes through setSelectedRange, so a new object is stored, _hasSelection becomes true and
		// listeners are notified.
		setSelectedRange(new NumericRange(fromRawValue(min), fromRawValue(max)));
	}

	private void updateSelectedRange() {
		if (_needsSelectionUpdate) {
			if (_valuesAttribute.hasSelectedValues()) {

				int min = Integer.MAX_VALUE;
				int max = 0;
				List<Value> selectedValues = _valuesAttribute.getSelectedValues();
				for (Value value : selectedValues) {
					int valueId = value.getValueId();
					if (valueId < min) {
						min = valueId;
					}

					if (valueId > max) {
						max = valueId;
					}
				}

				updateSelectedRange(min, max);

				_hasSelection = true;
			} else {
				_selectedRange = null;
				_hasSelection = false;
			}

			// Must come after updateSelectedRange(min, max), because setSelectedRange sets this
			// flag to true again.
			_needsSelectionUpdate = false;

			postNotifyObservers();
		}
	}

	private void updateSelectedValues() {
		if (_needsSelectionUpdate) {
			List<Value> values = _valuesAttribute.getValues();
			// Each single value is selected exactly when its converted value lies in the selected
			// range.
			for (Value singleValue : values) {
				boolean isValueSelected = isValueInSelectedRange(singleValue);
				singleValue.setSelected(isValueSelected, true);
			}

			_needsSelectionUpdate = false;
		}
	}

	/**
	 * Range-type attributes pass all ids to the counted ranges at once and take the counts back by
	 * index; other attributes look up each id on its own.
	 */
	private void updateSingleValueOccurrenceCounts(List<Value> singleValues) {
		// ranges are counted in one pass over all single values
		if (isRange()) {
			int[] values = new int[singleValues.size()];

			for (int i = 0; i < singleValues.size(); i++) {
				Value singleValue = singleValues.get(i);
				values[i] = singleValue.getValueId();
			}

			IntRanges ranges = ((RangeCountedValues) _countedValues).getRanges();
			int[] overlapCounts = ranges.getOverlapCounts(values);

			for (int i = 0; i < singleValues.size(); i++) {
				Value singleValue = singleValues.get(i);
				singleValue.setOccurrences(overlapCounts[i]);
			}
		} else {
			for (Value singleValue : singleValues) {
				int occurrenceCount = _countedValues.getOccurrenceCount(singleValue.getValueId());
				singleValue.setOccurrences(occurrenceCount);
			}
		}
	}
}
