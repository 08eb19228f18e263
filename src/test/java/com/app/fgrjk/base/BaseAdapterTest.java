/*
 * Exercises the shared base adapter through InformListAdapter in a RecyclerView under Robolectric.
 * Two rows are bound at first layout and a third is appended with addData. A click on the second
 * row must then report its position and the very map that row came from.
 */
package com.app.fgrjk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.atlas.R;
import com.app.fgrjk.adapter.InformListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BaseAdapterTest {

    @Test
    public void rowsAreBoundFromTheirBindingAndClicksReportPositionAndItem() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set before the rows inflate, so the row layout's theme attributes
        // resolve.
        activity.setTheme(R.style.AppTheme);
        ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
        for (String title : new String[]{"first", "second"}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("", title);
            rows.add(row);
        }
        InformListAdapter adapter = new InformListAdapter(rows);
        // An array lets the lambda record its arguments, since captured locals must be effectively
        // final.
        Object[] clicked = new Object[2];
        adapter.setOnItemClickListener((view, position, data) -> {
            clicked[0] = position;
            clicked[1] = data;
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Appends a copy of row 0; measuring and laying out again is what turns the new row into a
        // third child.
        adapter.addData(new HashMap<>(rows.get(0)));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("second", ((TextView) second.findViewById(R.id.name)).getText().toString());
        second.performClick();
        assertEquals(1, clicked[0]);
        // assertSame: the listener receives the list's own map object, not an equal copy.
        assertSame(rows.get(1), clicked[1]);
    }
}
