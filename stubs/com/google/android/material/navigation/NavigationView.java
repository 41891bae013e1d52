// Stand-in for Material NavigationView: the header (app:headerLayout) in E.x, then one row per item of the menu
// (app:menu); tapping a row calls the item-selected listener.
package com.google.android.material.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import il.cydetro.parking.R;

public class NavigationView extends FrameLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** Stand-in for the menu presenter: x holds the header views. */
    public static class Presenter {
        public final LinearLayout x;

        Presenter(LinearLayout headers) {
            x = headers;
        }
    }

    public final Presenter E;
    private final Menu menu;
    private final LinearLayout rows;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context) {
        this(context, null);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout headers = new LinearLayout(context);
        headers.setOrientation(LinearLayout.VERTICAL);
        E = new Presenter(headers);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        column.addView(headers);
        column.addView(rows);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = new PopupMenu(context, this).getMenu();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavigationView);
        int headerRes = a.getResourceId(R.styleable.NavigationView_headerLayout, 0);
        int menuRes = a.getResourceId(R.styleable.NavigationView_menu, 0);
        a.recycle();
        if (headerRes != 0) LayoutInflater.from(context).inflate(headerRes, headers, true);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
            addRows(menu);
        }
    }

    private void addRows(Menu m) {
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (!item.isVisible()) continue;
            if (item.hasSubMenu()) {
                // Submenu items are added flat and the submenu's own title is not shown, unlike
                // the real view, which draws it as a subheader.
                addRows(item.getSubMenu());
                continue;
            }
            TextView row = new TextView(getContext());
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight(Math.round(48 * dp));
            row.setPadding(Math.round(16 * dp), 0, Math.round(16 * dp), 0);
            row.setCompoundDrawablePadding(Math.round(32 * dp));
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(v -> {
                // The listener's return value is ignored, and no checked state is shown, while the
                // real view marks the tapped item checked when the listener returns true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            rows.addView(row);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
