/*
 * Draws the 26 letters in equal cells down the view's height and maps a touch's y position to the
 * cell under it, passing that letter to the listener.
 */
package com.hikvision.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index down the side of a list: touching or sliding over a letter reports it.
 */
public class MyTrackView extends View {

    public interface OnTrackListener {
        void getTrackLetter(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTrackListener trackListener;

    public MyTrackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
        // 12 sp converted to pixels, so the letters follow the user's font scale.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTrackListener(OnTrackListener listener) {
        trackListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 70% down each cell, so each glyph is roughly centred in its cell.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Example: height 520 and y 130 give 130 / 520 * 26 = 6.5, cast to 6, so "G". A finger
            // below the view gives 26 or more, which is skipped; slightly above it, the cast
            // truncates toward zero and still gives "A".
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index >= 0 && index < LETTERS.length && trackListener != null) {
                trackListener.getTrackLetter(LETTERS[index]);
            }
        }
        // Returning true for every action keeps the gesture's move events coming.
        return true;
    }
}
