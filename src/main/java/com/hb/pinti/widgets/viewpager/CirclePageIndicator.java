/*
 * Draws a row of page circles for a ViewPager. setViewPager records the current page and registers
 * a listener that updates it and redraws on each page selection. onDraw reads the adapter's count
 * at draw time, so the number of circles follows the adapter. The circles have the radius
 * R.dimen.padding_xtiny, their centers are three radii apart, and only the current page's circle
 * is filled.
 */
package com.hb.pinti.widgets.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.hb.pinti.R;

/**
 * One circle a page of a ViewPager, the current page's filled.
 */
public class CirclePageIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int currentPage;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = context.getResources().getDimension(R.dimen.padding_xtiny);
        paint.setColor(context.getResources().getColor(R.color.colorPrimary));
        // The outline width of the unselected circles is half their radius.
        paint.setStrokeWidth(radius / 2);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Read at once, so the right circle is filled before any page change happens.
        currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is one circle's diameter plus the vertical padding; the width follows the
        // parent's spec.
        int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setViewPager has been called and the pager has an adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        float spacing = radius * 3;
        // Example: a width of 300 px, a radius of 4 and a count of 3 give a spacing of 12 and a
        // first x of (300 - 24) / 2 = 138. The centers are then at 138, 150 and 162, around the
        // middle at 150.
        float x = (getWidth() - spacing * (count - 1)) / 2;
        // Puts the top of each circle at the top padding.
        float y = getPaddingTop() + radius;
        for (int i = 0; i < count; i++) {
            paint.setStyle(i == currentPage ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + i * spacing, y, radius, paint);
        }
    }
}
