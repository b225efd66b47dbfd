/*
 * Feeds a grid of apps whose check marks mirror a set of flattened component names. The set
 * belongs to the caller and is kept and changed in place, so the caller sees every tap at once.
 * The getters hand out a copy of the set or the labels it selects. getView reads the set on each
 * call, so redrawing after a tap is enough to show the new state.
 */
package notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.belvemex.cleaner.android.R;
import com.leritas.app.model.AppInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Whitelist grid cells: icon, label and check state. A tap checks or unchecks the app.
 */
public class WhiteListAdapter extends BaseAdapter {
    private final Context context;
    private final List<AppInfo> apps;
    // Flattened component names of the checked apps
    private final Set<String> selected;

    public WhiteListAdapter(Context context, List<AppInfo> apps, Set<String> selected) {
        this.context = context;
        this.apps = apps;
        // Not copied: taps add to and remove from this very set.
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its old listener and check state, so both are set again below.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.wl_item, parent, false);
        // Captured for the click lambda; entries in the set use this flattened form.
        final String component = getItem(position).componentName.flattenToString();
        ((ImageView) cell.findViewById(R.id.wl_icon)).setImageBitmap(getItem(position).icon);
        CheckBox check = cell.findViewById(R.id.wl_check);
        check.setText(getItem(position).label);
        check.setChecked(selected.contains(component));
        cell.setOnClickListener(view -> {
            // remove returns false when the app was not checked, so a single tap toggles the app:
            // a checked one is removed and an unchecked one is added.
            if (!selected.remove(component)) {
                selected.add(component);
            }
            // Redraws the grid so the checkbox shows the new state.
            notifyDataSetChanged();
        });
        return cell;
    }

    public Set<String> getSelectedComponents() {
        return new HashSet<>(selected);
    }

    /**
     * Only apps in the current list count, so a selected component with no matching app here adds
     * no label; labels that repeat collapse into one entry.
     */
    public Set<String> getSelectedNames() {
        Set<String> names = new HashSet<>();
        for (AppInfo app : apps) {
            if (selected.contains(app.componentName.flattenToString())) {
                names.add(app.label);
            }
        }
        return names;
    }
}
