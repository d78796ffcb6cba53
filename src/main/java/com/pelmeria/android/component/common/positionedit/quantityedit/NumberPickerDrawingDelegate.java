/*
 * Draws each row of an IfxNumberPicker from a QuantityEditConfig. The picker value is multiplied
 * by the config step to get a quantity, and the config supplies that quantity's text and colour.
 * When packaging units are visible, a smaller right-aligned label is drawn beside the primary
 * text. Per-value results are kept in the inner NumberPickerInputCache, which calls
 * provideNumberPickerInput on first access, while Paint objects are shared per colour in two maps.
 * A config update clears the per-value cache and invalidates the picker, but the per-colour Paint
 * maps are kept across updates.
 */
package com.pelmeria.android.component.common.positionedit.quantityedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.common.DisplayUtil;

import org.apache.commons.lang.IntHashMap;

public class NumberPickerDrawingDelegate implements IfxNumberPicker.DrawingDelegate,
		QuantityEditConfigObserver {
	private IfxNumberPicker _numberPicker;
	/**
	 * Keyed by colour, so all picker values with the same colour share one Paint; its alignment
	 * and size are fixed when that Paint is first built.
	 */
	private IntHashMap<Paint> _primaryPaintMap;
	private IntHashMap<Paint> _secondaryPaintMap;
	private QuantityEditConfig _config;
	private NumberPickerInputCache _numberPickerInputCache;
	private int _hPadding;

	public NumberPickerDrawingDelegate(Context context,
			IfxNumberPicker numberPicker) {
		_numberPicker = numberPicker;
		_primaryPaintMap = new IntHashMap<Paint>();
		_secondaryPaintMap = new IntHashMap<Paint>();
		_numberPickerInputCache = new NumberPickerInputCache();
		// 16dp converted to pixels once; it insets the primary text from the left edge and the
		// secondary text from the right edge.
		this._hPadding = DisplayUtil.dipToPixel(context, 16.0F);
	}

	@Override
	public void draw(Canvas canvas, int picker_value, String primary_text,
			int left, int right, int y) {
		String p_text = _numberPickerInputCache.getPrimaryText(picker_value);
		Paint p_paint = _numberPickerInputCache.getPrimaryPaint(picker_value);
		boolean has_secondary_text = hasSecondaryText();

		if (has_secondary_text) {
			// Primary text
			canvas.drawText(p_text, left + _hPadding, y, p_paint);

			String s_text = _numberPickerInputCache
					.getSecondaryText(picker_value);
			Paint s_paint = _numberPickerInputCache
					.getSecondaryPaint(picker_value);

			if (s_text != null) {
				// The offset is half the height difference: with heights of 40 and 30 pixels it is
				// 5, and the secondary baseline is drawn 5 pixels above y.
				float p_text_height = p_paint.descent() - p_paint.ascent();
				float s_text_height = s_paint.descent() - p_paint.ascent();
				float y_offset = (p_text_height - s_text_height) / 2.0f;

				canvas.drawText(s_text, right - _hPadding, y - y_offset,
						s_paint);
			}
		} else {
			// The primary paint is centre-aligned in this branch, so the text is drawn once at
			// the middle of the row, measured from left.
			int x = left + ((right - left) / 2);
			canvas.drawText(p_text, x, y, p_paint);
		}
	}

	@Override
	public void onQuantityEditConfigUpdated(QuantityEditConfig config) {
		// The cache is emptied before invalidating so that the redraw rebuilds text and colours
		// from the changed config instead of reusing old entries.
		_numberPickerInputCache.clear();
		_numberPicker.invalidate();
	}

	public void setConfig(QuantityEditConfig config) {
		_config = config;
		config.addObserver(this, true);
	}

	private Paint[] getPaint(int quantity) {
		Paint p_paint = null;
		Paint s_paint = null;
		// Opaque black is used when no config is set, and it serves as a map key like any other
		// colour.
		int color = 0xff000000;

		if (_config != null) {
			color = _config.getColor(quantity);
		}

		p_paint = _primaryPaintMap.get(color);
		boolean p_paint_missing = (p_paint == null);
		boolean has_secondary_text = hasSecondaryText();

		if (p_paint_missing) {
			p_paint = new Paint(_numberPicker.getTextPaint());
			p_paint.setAntiAlias(true);
			p_paint.setColor(color);
			// Left alignment pairs with draw's x of left plus padding in the two-text layout;
			// centre alignment pairs with its mid-row x.
			p_paint
					.setTextAlign(has_secondary_text ? Paint.Align.LEFT
							: Paint.Align.CENTER);

			_primaryPaintMap.put(color, p_paint);
		}

		if (has_secondary_text) {
			s_paint = _secondaryPaintMap.get(color);

			if (s_paint == null) {
				s_paint = new Paint(_numberPicker.getTextPaint());
				s_paint.setAntiAlias(true);
				// The secondary label is three quarters of the picker's text size and
				// right-aligned, matching its x of right minus padding.
				s_paint.setTextSize(s_paint.getTextSize() * 0.75f);
				s_paint.setColor(color);
				s_paint.setTextAlign(Paint.Align.RIGHT);

				_secondaryPaintMap.put(color, s_paint);
			}
		}

		// Index 0 is the primary paint and index 1 the secondary one, which is null when packaging
		// units are not visible.
		return new Paint[] { p_paint, s_paint };
	}

	private String getPrimaryText(int quantity) {
		String primary_text = null;

		if (_config != null) {
			primary_text = _config.getText(quantity);
		}

		return primary_text;
	}

	private String getSecondaryText(int quantity) {
		String secondary_text = "\u2022";

		if (_config != null) {
			Unit packaging_unit = _config.getPackagingUnit();
			int sales_unit_quantity = _config.getStep();

			if (packaging_unit != null) {
				int packaging_unit_quantity = packaging_unit.getQuantity();
				boolean display_packaging_unit = shallDisplayPackagingUnit(
						quantity, packaging_unit_quantity, sales_unit_quantity);

				if (display_packaging_unit) {
					// For example, a packaging quantity of 6 and a quantity of 18 give a factor of
					// 3 and the label "3 x " followed by the unit name.
					int factor = quantity / packaging_unit_quantity;
					secondary_text = "" + factor + " x "
							+ packaging_unit.getName();
				}
			}
		}

		return secondary_text;
	}

	private boolean hasSecondaryText() {
		return ((_config != null) && _config.isPackagingUnitVisible());
	}

	private int pickerValueToQuantity(int value) {
		int factor = 1;

		if (_config != null) {
			factor = _config.getStep();
		}

		// Picker positions count steps, so with a step of 6 the value 3 stands for quantity 18;
		// without a config each position is one unit.
		return value * factor;
	}

	/**
	 * True only when the packaging unit holds more than one step and the quantity is a whole
	 * multiple of it: with step 1 and packaging 6, quantity 12 qualifies and 13 does not; with
	 * step 6 and packaging 6, nothing does.
	 */
	private boolean shallDisplayPackagingUnit(int quantity,
			int packaging_unit_quantity, int sales_unit_quantity) {
		boolean is_divideable = ((quantity % packaging_unit_quantity) == 0);
		boolean show = true;
		boolean bigger = packaging_unit_quantity > sales_unit_quantity;

		if (bigger && is_divideable) {
			show = true;
		} else {
			show = false;
		}

		return show;
	}

	/**
	 * Fills all four cache maps for one picker value in a single pass; secondary entries are
	 * written only while packaging units are visible.
	 */
	private void provideNumberPickerInput(
			NumberPickerInputCache numberPickerInputCache, int value) {
		int quantity = pickerValueToQuantity(value);
		String primaryText = getPrimaryText(quantity);
		numberPickerInputCache.setPrimaryText(value, primaryText);

		Paint[] paints = getPaint(quantity);
		Paint primaryPaint = paints[0];
		numberPickerInputCache.setPrimaryPaint(value, primaryPaint);

		if (hasSecondaryText()) {
			String secondaryText = getSecondaryText(quantity);
			numberPickerInputCache.setSecondaryText(value, secondaryText);

			Paint secondaryPaint = paints[1];
			numberPickerInputCache.setSecondaryPaint(value, secondaryPaint);
		}
	}

	private class NumberPickerInputCache {
		private IntHashMap<String> _primaryTextCache;
		private IntHashMap<Paint> _primaryPaintCache;
		private IntHashMap<String> _secondaryTextCache;
		private IntHashMap<Paint> _secondaryPaintCache;

		public NumberPickerInputCache() {
			_primaryTextCache = new IntHashMap<String>();
			_primaryPaintCache = new IntHashMap<Paint>();
			_secondaryTextCache = new IntHashMap<String>();
			_secondaryPaintCache = new IntHashMap<Paint>();
		}

		public void clear() {
			_primaryTextCache.clear();
			_primaryPaintCache.clear();
			_secondaryTextCache.clear();
			_secondaryPaintCache.clear();
		}

		public Paint getPrimaryPaint(int value) {
			ensureCached(value);
			return _primaryPaintCache.get(value);
		}

		public String getPrimaryText(int value) {
			ensureCached(value);
			return _primaryTextCache.get(value);
		}

		public Paint getSecondaryPaint(int value) {
			ensureCached(value);
			return _secondaryPaintCache.get(value);
		}

		public String getSecondaryText(int value) {
			ensureCached(value);
			return _secondaryTextCache.get(value);
		}

		public void setPrimaryPaint(int value, Paint paint) {
			_primaryPaintCache.put(value, paint);
		}

		public void setPrimaryText(int value, String text) {
			_primaryTextCache.put(value, text);
		}

		public void setSecondaryPaint(int value, Paint paint) {
			_secondaryPaintCache.put(value, paint);
		}

		public void setSecondaryText(int value, String text) {
			_secondaryTextCache.put(value, text);
		}

		private void ensureCached(int value) {
			// The primary-text key marks a value as built, so a value whose text came back null is
			// still stored and not rebuilt on every frame.
			if (!_primaryTextCache.containsKey(value)) {
				provideNumberPickerInput(this, value);
			}
		}
	}
}
