/*
 * Checks Monthlygoal's 30-day grid and its end-of-run dialog, using GOAL_TABLE rows written
 * directly through DatabaseHelper. day() stores one run day dated the given number of days back
 * with a 2400 ml target, and cell() reads a grid button's background resource. The result dialog
 * shows only when MyData's complete30day flag is set before the screen is built.
 */
package com.ixterix.drink_water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MonthlygoalTest extends AppRun {
    /** Stores day n of the run with the amount drunk; the last day stored is today. */
    static void day(int n, int drunk, int daysAgo) {
        Calendar date = daysAgo(daysAgo);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The columns are date, target, amount drunk, day of the run, and day of the year.
        db.insertData(date(date), "2400", String.valueOf(drunk), String.valueOf(n), String.valueOf(date.get(Calendar.DAY_OF_YEAR)));
        db.close();
    }

    static int cell(Monthlygoal goal, int n) {
        return shadowOf(goal.buttonarry1[n].getBackground()).getCreatedFromResId();
    }

    @Test
    public void theCellsShowMetMissedAndTodayAndOnlyTheBackButtonCloses() {
        // Day 1 met the target, day 2 fell short, day 3 is today and still under target, and day 4
        // has not come yet.
        day(1, 2400, 2);
        day(2, 1000, 1);
        day(3, 500, 0);
        start().goalbutton.performClick();
        Monthlygoal goal = Robolectric.buildActivity(Monthlygoal.class).setup().get();
        assertEquals(R.drawable.complete, cell(goal, 1));
        assertEquals(R.drawable.uncompelete, cell(goal, 2));
        assertEquals("2", goal.buttonarry1[2].getText().toString());
        assertEquals(R.drawable.uncomlpetetarget, cell(goal, 3));
        assertEquals(R.drawable.uncompelete, cell(goal, 4));
        goal.onBackPressed();
        // The back key is ignored; only the backpress button finishes the screen.
        assertFalse(goal.isFinishing());
        goal.findViewById(R.id.backpress).performClick();
        assertTrue(goal.isFinishing());
    }

    String resultOfADay30Run(int missedDay) {
        for (int n = 1; n <= 30; n++) {
            // This builds 30 rows ending today; day missedDay gets only 100 ml, and 0 means no day
            // is missed.
            day(n, n == missedDay ? 100 : 2400, 30 - n);
        }
        MyData.getInstance().complete30day = true;
        Robolectric.buildActivity(Monthlygoal.class).setup();
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        return ((TextView) result.findViewById(R.id.text)).getText() + " " + ((TextView) result.findViewById(R.id.text1)).getText();
    }

    @Test
    public void day30ShowsWhetherTheRunSucceeded() {
        start();
        assertEquals("opps!!!! your 30 days is not completed ! ", resultOfADay30Run(7));
        // The rows are cleared so the second run is judged on its own 30 days.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).deleteRecord();
        assertEquals("congratulations!!! your 30 days Goal is completed !", resultOfADay30Run(0));
    }
}
