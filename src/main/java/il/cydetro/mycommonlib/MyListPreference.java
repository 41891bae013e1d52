/*
 * Shows a list preference as a dialog of radio-button rows under a custom title, and saves the
 * tapped row's value itself. onPrepareDialogBuilder checks the entry and value arrays, caches them
 * in fields and gives the builder an ItemAdapter. Each row's click listener writes the matching
 * value to the default shared preferences under this preference's key, replaces the summary's
 * trailing "[...]" with the chosen entry, and dismisses the dialog. The adapter reads the cached
 * arrays, so it relies on onPrepareDialogBuilder having filled them first.
 */
package il.cydetro.mycommonlib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import il.cydetro.parking.R;

public class MyListPreference extends ListPreference {
    private final Context context;
    /**
     * Filled by onPrepareDialogBuilder. Entries and values are paired by index.
     */
    private CharSequence[] entries;
    private CharSequence[] entryValues;

    public MyListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        entries = getEntries();
        entryValues = getEntryValues();
        if (entries == null || entryValues == null
                || entries.length != entryValues.length ) {
            throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");
        }
        // Fails early on a null entry or value
        for (CharSequence cs : entries) cs.toString();
        for (CharSequence cs : entryValues) cs.toString();
        View view = View.inflate(context, R.layout.my_list_preference_title, null);
        ((TextView)view.findViewById(R.id.dialog_title_text_view)).setText(getDialogTitle());
        builder.setCustomTitle(view);
        // The builder's own item callback does nothing. Selection is handled by the click listener
        // that getView sets on each row.
        builder.setAdapter(new ItemAdapter(), new DialogInterface.OnClickListener(){
            public final void onClick(DialogInterface dialog, int which) {
            }
        });
        // Passing null text leaves no positive button, so tapping a row is the only way to choose.
        builder.setPositiveButton(null,null);
    }

    final class ItemAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return entries.length;
        }
        @Override
        public final Object getItem(int position) {
            return position;
        }
        @Override
        public final long getItemId(int position) {
            return position;
        }
        @Override
        public final View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled. A new view gets a holder stored in its tag, and a reused view
            // gets its holder back from that tag.
            ViewHolder holder;
            if (view == null) {
                view = View.inflate(context, R.layout.my_list_preference_item, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The listener is set again on every call because a recycled view may hold a listener
            // bound to another position.
            view.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if(position >= 0 && position < entryValues.length) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // The value string is stored, not the entry label shown in the row.
                        editor.putString(MyListPreference.this.getKey(), entryValues[position].toString()).apply();
                        Preference preference = MyListPreference.this;
                        String value = entries[position].toString();
                        if (preference != null && preference.getSummary() != null) {
                            String summary = preference.getSummary().toString();
                            // For example, the summary "Units [Meters]" with "Feet" chosen is cut
                            // to "Units" and becomes "Units [Feet]". If the summary is null, it is
                            // left unchanged.
                            if(summary.endsWith("]")) {
                                int pos = summary.lastIndexOf("[");
                                if(pos != -1) summary = summary.substring(0, pos).trim();
                            }
                            String newSummary = (preference instanceof ListPreference && value != null) ? (summary + " [" + value + "]") : summary;
                            preference.setSummary(newSummary);
                        }
                    }
                    // The dialog is dismissed even when the position fails the range check.
                    getDialog().dismiss();
                }
            });
            holder.radioButton.setText(entries[position].toString());
            return view;
        }
        final class ViewHolder {
            final RadioButton radioButton;
            ViewHolder(View v) {
                radioButton = v.findViewById(R.id.my_list_preference_item_radio_button);
            }
        }
    }

}
