/*
 * A view that draws one bitmap, scaled to fit inside its bounds with its shape kept and centred.
 * setBitmap stores the bitmap and invalidates the view so onDraw runs again.
 */
package com.quanotra.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a bitmap scaled to fit the view and centred.
 */
public class DemoView extends View {

    private Bitmap bitmap;

    public DemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * The picture that the given view shows.
     */
    public Bitmap getResultBitmap(DemoView view) {
        return view.bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null)
            return;
        Matrix matrix = new Matrix();
        // For example, a 30x10 bitmap in a 300x300 view is scaled by 10 to 300x100 and moved down
        // 100 pixels so it sits in the centre.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, null);
    }
}
