/*
 * Draws a single-colour, anti-aliased filled shape: a rectangle whose right end narrows to a
 * point. The outline is rebuilt whenever the bounds change, and draw only fills the cached path.
 */
package com.pelmeria.sonepar.de.component.energyefficiency;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class EnergyEfficiencyDrawable extends Drawable
{

    private Path _path;

    private Paint _paint;

    public EnergyEfficiencyDrawable(int color)
    {
        _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        _paint.setStyle(Paint.Style.FILL);
        _paint.setColor(color);

        _path = new Path();
        _path.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(@NonNull Canvas canvas)
    {
        canvas.drawPath(_path, _paint);
    }

    @Override
    public int getOpacity()
    {
        // Reported as translucent because the area outside the pointed shape stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha)
    {
        _paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter)
    {
        _paint.setColorFilter(colorFilter);
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        // exactCenterY equals half the height when top is 0. For bounds (0, 0, 100, 40) it is 20,
        // giving the points (0,0), (80,0), (100,20), (80,40), (0,40) and back to the start: a
        // rectangle with a right-pointing tip.
        float halfHeight = bounds.exactCenterY();

        _path.reset();

        _path.moveTo(0, 0);
        _path.lineTo(bounds.right - halfHeight, bounds.top);
        _path.lineTo(bounds.right, halfHeight);
        _path.lineTo(bounds.right - halfHeight, bounds.bottom);
        _path.lineTo(bounds.left, bounds.bottom);
        _path.lineTo(bounds.left, bounds.top);

        _path.close();
    }
}
