// Stand-in for AndroidX PreferenceFragmentCompat: makes the PreferenceManager, lets onCreatePreferences load the
// screen and shows it as a list (message 1 on handler binds the list); a tapped row runs the preference's click.
package androidx.preference;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class PreferenceFragmentCompat extends Fragment {
    public static final String ARG_PREFERENCE_ROOT = "androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT";
    public PreferenceManager preferenceManager;
    public boolean havePrefs, initDone;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 1) bindPreferences();
        return true;
    });
    private ListView list;
    private final ArrayList<Preference> rows = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position).isSelectable() && rows.get(position).isEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each bind builds a new row view in this stub and ignores convertView; AndroidX
            // reuses row views through its RecyclerView.
            return rows.get(position).getView(null, parent);
        }
    };

    public abstract void onCreatePreferences(String rootKey);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity());
        Bundle args = getArguments();
        onCreatePreferences(args == null ? null : args.getString(ARG_PREFERENCE_ROOT));
    }

    @Override
    public View J(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> click(rows.get(position)));
        if (havePrefs) bindPreferences();
        initDone = true;
        return list;
    }

    @Override
    public void L() {
        list = null;
        initDone = false;
        super.L();
    }

    public Preference findPreference(CharSequence key) {
        PreferenceGroup screen = preferenceManager == null ? null : preferenceManager.preferenceScreen;
        return screen == null ? null : screen.y(key);
    }

    private void bindPreferences() {
        rows.clear();
        if (preferenceManager.preferenceScreen != null) addRows(preferenceManager.preferenceScreen);
        adapter.notifyDataSetChanged();
    }

    private void addRows(PreferenceGroup group) {
        for (int i = 0; i < group.k0.size(); i++) {
            Preference p = group.z(i);
            p.setOnChanged(adapter::notifyDataSetChanged);
            rows.add(p);
            if (p instanceof PreferenceGroup && !(p instanceof androidx.preference.PreferenceScreen)) addRows((PreferenceGroup) p);
        }
    }

    private void click(Preference p) {
        p.performTap();
    }
}
