/*
 * Supplies RecyclerView rows that each show one LanguageItem's name. Row views are built in code
 * and sized from containerWidth. Binding stores each row's position as a view tag, and
 * LanguageViewHolder reads that tag back on a click to find the chosen item. The adapter also
 * holds the prefs, context and activity that the holder's click handler uses.
 */
package app.language;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import common.AppUtil;
import common.KeyboardPrefs;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import j6.LanguageItem;

import z5.BorderedLayout;

import java.util.ArrayList;

/**
 * Adapter for the language list. When variant is 0 it builds bordered rows held by
 * LanguageViewHolder. Any other value builds plain LinearLayout rows, held by LanguageViewHolder too.
 */
public final class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both onCreateViewHolder and onBindViewHolder switch on this value. onBindViewHolder casts the
     * holder to the type onCreateViewHolder built, so the two switches must keep the same cases.
     */
    public final int variant;

    /**
     * The holder's click handler writes the chosen language into prefs; typeface is passed to
     * AppUtil.applyTextStyle for every label built here.
     */
    public final KeyboardPrefs prefs;
    public final Typeface typeface;

    public final Context context;
    public final Activity activity;
    /**
     * Raw list. Every element is cast to LanguageItem here and in the holder, and the stored row
     * positions index straight into it.
     */
    public final ArrayList items;

    public final String borderColor;
    public final int labelStyle;
    /**
     * Every row dimension in onCreateViewHolder is an integer fraction of this width.
     */
    public final int containerWidth;

    /**
     * The same Launcher is accepted as both context and activity. The activity is what the holder
     * finishes when a click fails.
     */
    public LanguageAdapter(Launcher context, Launcher activity, int containerWidth, String borderColor, int labelStyle, ArrayList items, KeyboardPrefs prefs, Typeface typeface, int variant) {
        super();
        this.variant = variant;
        this.context = context;
        this.activity = activity;
        this.containerWidth = containerWidth;
        this.borderColor = borderColor;
        this.labelStyle = labelStyle;
        this.items = items;
        this.prefs = prefs;
        this.typeface = typeface;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (variant) {
            case 0: {
                LanguageViewHolder lang = (LanguageViewHolder) viewHolder;
                // The adapter position is used rather than the position argument. It can be
                // RecyclerView.NO_POSITION (-1), in which case the bounds check skips binding and
                // the row keeps whatever text it had.
                int currentPosition = lang.getAdapterPosition();
                if (items != null && (currentPosition >= 0 && currentPosition < items.size())) {
                    String nativeName = ((LanguageItem) items.get(currentPosition)).name;

                    lang.label.setText(nativeName);
                    // This tag, under key R.string.TAG_POSITION, is the only way
                    // LanguageViewHolder.onClick learns which item was tapped.
                    lang.itemView.setTag(R.string.TAG_POSITION, currentPosition);
                }
                return;
            }
            default: {
                LanguageViewHolder option = (LanguageViewHolder) viewHolder;
                int currentPosition = option.getAdapterPosition();
                if (items != null && (currentPosition >= 0 && currentPosition < items.size())) {
                    String nativeName = ((LanguageItem) items.get(currentPosition)).name;

                    option.label.setText(nativeName);
                    option.itemView.setTag(R.string.TAG_POSITION, currentPosition);
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (variant) {
            case 0: {
                // Example with containerWidth 600: cellWidth 100, space 10, row width 576 and row
                // height 120. The label then takes the top 100 pixels of each row.
                int cellWidth = containerWidth / 6;
                int space = containerWidth / 60;

                int width = containerWidth * 96 / 100;
                int height = cellWidth * 120 / 100;

                // The row's own width and height go to BorderedLayout together with borderColor,
                // so the border is drawn at the row size.
                BorderedLayout view = new BorderedLayout(width, height, 2, context, borderColor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                view.setLayoutParams(layoutParams);
                view.setBackgroundColor(Color.TRANSPARENT);

                // The label is cellWidth tall, which is shorter than the row height of cellWidth *
                // 1.2.
                LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellWidth);
                TextView label = new TextView(context);
                label.setLayoutParams(labelLayoutParams);
                label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // With containerWidth 600 this gives 30 pixels of left and right padding, 20 on
                // top and none below.
                label.setPadding(space * 3, space * 2, space * 3, 0);
                // Both variants style the label identically through AppUtil, using the shared
                // typeface and labelStyle.
                AppUtil.applyTextStyle(label, 14, labelStyle, "ffffff", typeface, 0);

                view.addView(label);

                return new LanguageViewHolder(this, view);
            }
            default: {
                int cellWidth = containerWidth / 6;
                int space = containerWidth / 60;

                int width = containerWidth * 96 / 100;
                int height = cellWidth * 120 / 100;

                LinearLayout view = new LinearLayout(context);
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                view.setLayoutParams(layoutParams);
                // The margin is set after the params are attached. This still applies because the
                // same params object is changed and read at the next layout. It puts a gap of one
                // space above each plain row, while bordered rows get no margin.
                layoutParams.setMargins(0, space, 0, 0);
                view.setBackgroundColor(Color.TRANSPARENT);

                LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cellWidth);
                TextView label = new TextView(context);
                label.setLayoutParams(labelLayoutParams);
                // Plain rows center their text, while bordered rows align it left.
                label.setGravity(Gravity.CENTER);
                label.setPadding(space * 3, space * 2, space * 3, 0);
                AppUtil.applyTextStyle(label, 14, labelStyle, "ffffff", typeface, 0);

                view.addView(label);

                // The holder takes child 0 as its label, so the TextView must be the first child
                // added to the row.
                return new LanguageViewHolder(this, view);
            }
        }
    }
}
