package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NiceSpinner (org.angmarch.views), the drop-down the poll vote screen shows (shrunk
 * to m.a.a.d); the library is not served. It shows the selected item's text; a tap lists the
 * items, and picking one selects it and tells the listener its position.
 */
public class NiceSpinner extends TextView implements View.OnClickListener {

    private final List<String> items = new ArrayList<>();
    private int selectedIndex;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(24, 24, 24, 24);
        setOnClickListener(this);
    }

    public <T> void attachDataSource(List<T> dataset) {
        items.clear();
        for (T item : dataset) {
            items.add(String.valueOf(item));
        }
        setSelectedIndex(0);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedIndex(int position) {
        selectedIndex = position;
        setText(position < items.size() ? items.get(position) : "");
    }

    /** Picks the item at position as a tap in the list would. */
    public void selectItem(int position) {
        setSelectedIndex(position);
        if (listener != null) {
            listener.onItemSelected(this, this, position, position);
        }
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), (dialog, which) -> selectItem(which))
                .show();
    }
}
