/*
 * Abstract MivorioActivity that must also handle AdapterView item clicks. It adds no code of its
 * own.
 */
package com.mivorio.dev474440.app432425;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
