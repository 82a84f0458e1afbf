/* Replacement for the PatternLockView library (not served here): a 3x3 pattern drawn by touch. */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Touching down on a dot starts a pattern, moving over further dots adds them, and lifting the
 * finger completes it. The dots are drawn in the normal colour, the chosen ones and the path
 * between them in the correct colour.
 */
public class PatternLockView extends View {
    private static final int DOT_COUNT = 3;
    private final List<Dot> pattern = new ArrayList<>();
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int normalStateColor = Color.WHITE, correctStateColor = Color.GREEN;

    /**
     * Layout attributes are ignored here, so the colours start as white and green. The library's
     * view reads its colours and dot count from XML.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always 3 here, while the library's view returns its configured dot count, which
     * patternToString uses to number the dots.
     */
    public int getDotCount() {
        return DOT_COUNT;
    }

    public void setNormalStateColor(int color) {
        normalStateColor = color;
        invalidate();
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    /** A drawing is never marked wrong here (the callers clear it instead), so this colour is not drawn. */
    public void setWrongStateColor(int color) {
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                if (addDotAt(event.getX(), event.getY())) {
                    for (PatternLockViewListener listener : listeners) {
                        listener.onStarted();
                    }
                    notifyProgress();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pattern.isEmpty() && addDotAt(event.getX(), event.getY())) {
                    notifyProgress();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty()) {
                    List<Dot> drawn = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(drawn);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyProgress() {
        invalidate();
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(new ArrayList<>(pattern));
        }
    }

    /** Adds the dot under the point, if there is one that is not chosen yet. */
    private boolean addDotAt(float x, float y) {
        float cellWidth = getWidth() / (float) DOT_COUNT, cellHeight = getHeight() / (float) DOT_COUNT;
        int column = (int) (x / cellWidth), row = (int) (y / cellHeight);
        if (column < 0 || row < 0 || column >= DOT_COUNT || row >= DOT_COUNT
                || Math.hypot(x - centerX(column), y - centerY(row)) > Math.min(cellWidth, cellHeight) / 3) {
            return false;
        }
        Dot dot = new Dot(row, column);
        if (pattern.contains(dot)) {
            return false;
        }
        pattern.add(dot);
        return true;
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / DOT_COUNT;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / DOT_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / (DOT_COUNT * 8f);
        paint.setStrokeWidth(radius / 2);
        paint.setColor(correctStateColor);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1), to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), paint);
        }
        for (int row = 0; row < DOT_COUNT; row++) {
            for (int column = 0; column < DOT_COUNT; column++) {
                paint.setColor(pattern.contains(new Dot(row, column)) ? correctStateColor : normalStateColor);
                canvas.drawCircle(centerX(column), centerY(row), radius, paint);
            }
        }
    }

    public static class Dot {
        private final int row, column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * DOT_COUNT + column;
        }
    }
}
