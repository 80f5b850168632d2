package com.selvavex.two.mobidev;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import app.wordsearch.GridPoint;
import app.wordsearch.WordEntry;
import app.wordsearch.WordSearchGrid;

/**
 * Plays the grid as a finger would: the grid is drawn first, as the phone's first frame would (it
 * sets the cell size), then a drag goes through the activity's window from one cell to another.
 */
final class Player {

    static WordSearchGrid grid(GridView view) throws Exception {
        // wordGrid is private and read by reflection. Renaming the field breaks every helper here.
        Field field = GridView.class.getDeclaredField("wordGrid");
        field.setAccessible(true);
        return (WordSearchGrid) field.get(view);
    }

    static WordEntry word(GridView view, String text) throws Exception {
        WordSearchGrid grid = grid(view);
        for (int i = 0; i < grid.getWordCount(); i++) {
            if (grid.getWord(i).getText().equals(text)) {
                return grid.getWord(i);
            }
        }
        // Fails the test with the missing word named.
        throw new AssertionError(text + " is not on the grid");
    }

    /** Drags from the word's first letter to its last, or from its last to its first. */
    static void find(Activity activity, GridView view, String text, boolean backwards) throws Exception {
        WordEntry word = word(view, text);
        drag(activity, view, backwards ? word.getEnd() : word.getStart(), backwards ? word.getStart() : word.getEnd());
    }

    static void drag(Activity activity, GridView view, GridPoint from, GridPoint to) throws Exception {
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getWidth(), Bitmap.Config.ARGB_8888)));
        // Cell size in pixels, for example (482 − 2) / 12 = 40. Each touch lands at a cell's
        // centre: origin + 40·column + 20.
        int cell = (view.getWidth() - 2) / grid(view).getSize();
        int[] origin = new int[2];
        view.getLocationInWindow(origin);
        // All three events share this down time, so they form one gesture.
        long down = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            // DOWN lands on the first cell, MOVE and UP on the last.
            GridPoint at = action == MotionEvent.ACTION_DOWN ? from : to;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    origin[0] + cell * at.x + cell / 2, origin[1] + cell * at.y + cell / 2, 0);
            // Sent through the decor view in window coordinates, so the touch is routed to the
            // grid as a real one would be.
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
