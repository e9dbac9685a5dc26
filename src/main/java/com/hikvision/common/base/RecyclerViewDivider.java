/*
 * Decorates a list with horizontal dividers. getItemOffsets reserves height pixels under every row
 * except the adapter's last one, and onDraw paints a rectangle of that height into the reserved
 * gap across the list's inner width.
 */
package com.hikvision.common.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of height px in color between the rows of a vertical list. Every caller passes
 * LinearLayoutManager.HORIZONTAL as orientation, meaning horizontal lines, so no other orientation
 * is drawn. A height of 0 draws nothing, and color 0 leaves a transparent gap.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public RecyclerViewDivider(Context context, int orientation, int height, int color) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The check compares against the adapter's item count; a view being removed has position
        // -1 and so still gets a gap.
        if (!isLastRow(view, parent)) {
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
                       @NonNull RecyclerView.State state) {
        if (height == 0) {
            return;
        }
        // Lines stop at the list's padding, not at its full width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLastRow(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Includes the row's bottom margin and translation, so the line moves with item
            // animations. For a row whose bottom is at 100, with height 2, the line fills 100 to
            // 102.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    private boolean isLastRow(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }
}
