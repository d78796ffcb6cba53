/*
 * Small replacement for the manacalc NumberPicker widget (net.technologichron.manacalc, which no
 * registry serves): a "-" button, a number field and a "+" button. The buttons move the value by
 * the step within minimum and maximum, typed numbers are taken as they are, and each change is
 * reported to the listener.
 */
package net.technologichron.manacalc;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Keeps one int value shown in the middle field. The buttons go through changeValue, which clamps
 * to minimum or maximum and tells the listener only when the value really changes. Typed digits
 * are parsed in the text watcher and are not clamped. showValue raises mSettingText so that its
 * own setText is not taken back as typed input, and setValue never notifies.
 */
public class NumberPicker extends LinearLayout {

    public interface OnValueChangedListener {
        void onValueChanged(int value);
    }

    private final EditText mEditText;
    private int mValue;
    private int mMinimum = 0;
    private int mMaximum = Integer.MAX_VALUE;
    private int mStep = 1;
    private boolean mSettingText;
    private OnValueChangedListener mListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        Button decrement = new Button(context);
        decrement.setText("-");
        decrement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(Math.max(mMinimum, mValue - mStep));
            }
        });

        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setMinEms(3);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!mSettingText) {
                    try {
                        int value = Integer.parseInt(s.toString());
                        if (value != mValue) {
                            mValue = value;
                            notifyListener();
                        }
                    } catch (NumberFormatException e) {
                        // An empty or partial entry keeps the last value.
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        Button increment = new Button(context);
        increment.setText("+");
        increment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeValue(Math.min(mMaximum, mValue + mStep));
            }
        });

        addView(decrement, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mEditText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(increment, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        showValue();
    }

    public EditText getEditText() {
        return mEditText;
    }

    public int getValue() {
        return mValue;
    }

    public void setMaximum(int maximum) {
        mMaximum = maximum;
    }

    public void setMinimum(int minimum) {
        mMinimum = minimum;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    public void setStep(int step) {
        mStep = step;
    }

    /**
     * Shows the value without telling the listener.
     */
    public void setValue(int value) {
        mValue = value;
        showValue();
    }

    private void changeValue(int value) {
        if (value != mValue) {
            mValue = value;
            showValue();
            notifyListener();
        }
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onValueChanged(mValue);
        }
    }

    private void showValue() {
        mSettingText = true;
        mEditText.setText(String.valueOf(mValue));
        mSettingText = false;
    }
}
