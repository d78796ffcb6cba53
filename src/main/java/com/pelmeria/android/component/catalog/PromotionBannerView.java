/*
 * Draws a rotated ribbon: a colored band turned 45 degrees counterclockwise about the view's
 * center, with optional centered text on it. Text, text color, band color and text size come from
 * XML attributes or from the setters, and each setter redraws the view. Both constructors build
 * the paints first, so the setters always have a paint to change.
 */
package com.pelmeria.android.component.catalog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.pelmeria.ifxshop.R;

public class PromotionBannerView extends View {

    // --------------------------------------------------------------------------------------------
    //
    // Constants
    //
    // --------------------------------------------------------------------------------------------

    static final int DEFAULT_TEXT_SIZE = 15;

    // --------------------------------------------------------------------------------------------
    //
    // Members
    //
    // --------------------------------------------------------------------------------------------

    private Paint _bannerPaint;
    /**
     * When null, onDraw draws the band without text.
     */
    private String _text;
    private TextPaint _textPaint;

    // --------------------------------------------------------------------------------------------
    //
    // Lifecycle
    //
    // --------------------------------------------------------------------------------------------

    public PromotionBannerView(final Context context) {
        super(context);
        initLabelView();
    }

    /**
     * Defaults when the attributes are missing are opaque black text and an opaque yellow band;
     * the text size is changed only when the attribute is positive, otherwise DEFAULT_TEXT_SIZE of
     * 15 px stays.
     */
    public PromotionBannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Must run before the attribute setters below, since they change the paints it creates.
        initLabelView();

        // Retrieve the params
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PromotionBannerView);
        CharSequence s = a.getString(R.styleable.PromotionBannerView_text);

        if (s != null)
            setText(s.toString());

        setTextColor(a.getColor(R.styleable.PromotionBannerView_textColor, 0xFF000000));
        setBannerColor(a.getColor(R.styleable.PromotionBannerView_bannerColor, 0xFFFFFF00));

        int textSize = a.getDimensionPixelOffset(R.styleable.PromotionBannerView_textSize, 0);
        if (textSize > 0)
            setTextSize(textSize);

        // Released once all values have been read; the TypedArray must not be used after this.
        a.recycle();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Public methods
    //
    // --------------------------------------------------------------------------------------------

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        final float dp = getContext().getResources().getDisplayMetrics().density;

        final int centerWidth = width / 2;
        final int centerHeight = height / 2;

        // Shifts the drawing left of center by 80 dp. With density 2 and width 200, centerWidth is
        // 100 and the shift is 100 - 160 = -60 px before the rotation.
        canvas.translate((int) (centerWidth - 80 * dp), 0.0f);
        canvas.rotate(-45.0f, centerWidth, centerHeight);
        // The band's half-height is the text size minus 1 dp and its half-length is a fixed 120
        // dp. With text size 30 px and density 2, the band spans center ± 28 px and is 480 px
        // long.
        final float textHeight = _textPaint.getTextSize() - dp;
        final float strLenHalf = 120 * dp;
        canvas.drawRect(centerWidth - strLenHalf, centerHeight - textHeight, centerWidth + strLenHalf, centerHeight
                + textHeight, _bannerPaint);
        if (_text != null)
            canvas.drawText(_text, centerWidth, centerHeight + textHeight / 2.0f - dp, _textPaint);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // With a default of 0, an UNSPECIFIED spec measures as 0, while AT_MOST and EXACTLY take
        // the size offered, so wrap_content fills the available space.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }

    // --------------------------------------------------------------------------------------------
    //
    // Setters
    //
    // --------------------------------------------------------------------------------------------

    /**
     * Sets the banner's background color
     *
     * @param color Value with ARGB format
     */
    public void setBannerColor(final int color) {
        _bannerPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the text to display
     *
     * @param text Text value
     */
    public void setText(final String text) {
        _text = text;
        requestLayout();
        invalidate();
    }

    /**
     * Sets the label color
     *
     * @param color Value with ARGB format
     */
    public void setTextColor(final int color) {
        _textPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the textSize
     *
     * @param textSize size in px
     */
    public void setTextSize(final int textSize) {
        _textPaint.setTextSize(textSize);
        requestLayout();
        invalidate();
    }

    // --------------------------------------------------------------------------------------------
    //
    // Private methods
    //
    // --------------------------------------------------------------------------------------------

    private final void initLabelView() {
        // The text size is in raw pixels here, unlike the dp offsets used in onDraw.
        _textPaint = new TextPaint();
        _textPaint.setAntiAlias(true);
        _textPaint.setTextSize(DEFAULT_TEXT_SIZE);
        _textPaint.setColor(0xFF000000);
        _textPaint.setTextAlign(Paint.Align.CENTER);

        _bannerPaint = new Paint();
    }
}
