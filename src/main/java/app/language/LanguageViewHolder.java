/*
 * Holds one language row and handles taps on it. A tap reads the row's position tag, saves the
 * chosen item's name and code into the adapter's prefs, and marks the language as changed. It then
 * asks the Launcher to apply the language, shows a confirmation toast and refreshes the Launcher.
 */
package app.language;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import common.KeyboardPrefs;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import android.support.v7.widget.RecyclerView;

import j6.LanguageItem;

import android.view.ViewGroup;

public final class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView label;
    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, ViewGroup view) {
        super(view);
        this.adapter = adapter;
        // The row is built by LanguageAdapter with its TextView as the first child.
        this.label = (TextView) view.getChildAt(0);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        try {
            // The tag is set in onBindViewHolder. A row that was never bound has no tag, and the
            // cast then throws.
            int selectedPosition = (int) view.getTag(R.string.TAG_POSITION);
            KeyboardPrefs prefs = adapter.prefs;

            prefs.putValue(R.string.pref_key__is_language_changed, true);
            prefs.putString(R.string.pref_key__language_name, ((LanguageItem) adapter.items.get(selectedPosition)).name);
            prefs.putString(R.string.pref_key__language_code, ((LanguageItem) adapter.items.get(selectedPosition)).code);
            Launcher.instance.applyLanguage();
            Context context = adapter.context;
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT);
            toast.show();
            Launcher.instance.refresh();
        } catch (Exception exception) {
            adapter.activity.finish();
        }
    }
}
