/*
 * A single-choice list adapter over language names, whose row positions are LanguageSettings'
 * indexes.
 */
package notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

/**
 * Language rows, the chosen one marked.
 */
public class LanguageAdapter extends ArrayAdapter<String> {

    public LanguageAdapter(Context context, String[] names) {
        super(context, android.R.layout.simple_list_item_single_choice, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        // The stored index is read on every row bind, so notifyDataSetChanged after
        // setSelectedLanguage is enough to move the mark.
        row.setChecked(position == LanguageSettings.getSelectedLanguage());
        return row;
    }
}
