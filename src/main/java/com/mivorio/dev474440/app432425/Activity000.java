/*
 * Home screen that fills its list from activity_000_titles and, on a tap, looks up the class name
 * at the same position in activity_000_classes. The two arrays are paired only by position, so
 * they must keep the same length and order. The layout, toolbar and menu come from
 * MivorioActivity.onCreate through the overrides below.
 */
package com.mivorio.dev474440.app432425;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The home screen: lists the items of activity_000_classes under their titles. A tap starts an
 * activity item, or creates any other item and calls its runIntent(Context).
 */
public class Activity000 extends ActionBarListDashboardActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.activity_000_title);
        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.activity_000_titles)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The tapped position indexes the classes array directly, so each title needs a class
            // at the same position.
            Class<?> item = Class.forName(getParentClassNamesArray()[position]);
            if (Activity.class.isAssignableFrom(item)) {
                startActivity(new Intent(this, item));
            } else {
                // A non-activity item needs a public no-argument constructor and a public
                // runIntent(Context). A missing member, or an exception thrown inside runIntent,
                // arrives as a ReflectiveOperationException and is rethrown unchecked.
                item.getMethod("runIntent", Context.class).invoke(item.getConstructor().newInstance(), this);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Dashboard";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_000);
    }
}
