package app.language;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import b8.AppUtil;
import b8.PreferenceStore;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import h1.g1_2;

import j6.LanguageItem;

import z5.BorderedLayout;

/**
 * Row holder for the language list. Clicking a row stores the chosen language, applies it and
 * refreshes the launcher.
 */
public final class LanguageViewHolder extends g1_2 implements View.OnClickListener {

    public final TextView label;
    public final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter, BorderedLayout view) {
        super(view);
        this.adapter = adapter;
        this.label = (TextView) view.getChildAt(0);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        try {
            // The position comes from the tag set when the row was bound. If the tag is missing,
            // the cast fails and the catch below runs.
            int selectedPosition = (int) view.getTag(R.string.TAG_POSITION);
            PreferenceStore preferenceHelper = adapter.prefs;
            PreferenceStore prefs = adapter.prefs;

            preferenceHelper.setIsLanguageChanged(R.string.pref_key__is_language_changed, true);
            preferenceHelper.putString(R.string.pref_key__language_name, ((LanguageItem) adapter.items.get(selectedPosition)).name);
            prefs.putString(R.string.pref_key__language_code, ((LanguageItem) adapter.items.get(selectedPosition)).code);
            // This runs only after both the name and the code are stored.
            AppUtil.applyLanguage();
            Context context = adapter.context;
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.languageset), Toast.LENGTH_SHORT);
            toast.show();
            AppUtil.refreshLanguage();
            Launcher.instance.onLanguageChanged();
            Launcher.instance.refresh();
        } catch (Exception exception) {
            Activity activity = adapter.activity;
            activity.finish();
        }
    }
}
