/*
 * Serves an ArrayList of Song to a list view. The adapter keeps a reference to the list it was
 * given, so later changes to that list appear once the view is refreshed. Each row is a vertical
 * LinearLayout holding two single-line, end-ellipsized TextViews; it is built once and then reused
 * through convertView. getPositionForSection lets an index strip jump to the first song of a
 * letter.
 */
package com.lw.revolutionarylauncher.music;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lw.revolutionarylauncher.Launcher;

import java.util.ArrayList;

/**
 * Rows of the song list: the title, with the artist below it.
 */
public class SongAdapter extends BaseAdapter {
    private final ArrayList<Song> songs;
    private final Context context;

    public SongAdapter(ArrayList<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Song getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot rather than the song when the
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is assumed to be one built below, with the title at child 0 and the
        // artist at child 1.
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            // Horizontal padding is twice the vertical padding, both measured in Launcher.unitSize
            // steps.
            int padding = Launcher.unitSize;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(padding * 2, padding, padding * 2, padding);
            TextView title = new TextView(context);
            title.setTextColor(Color.WHITE);
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(title);
            TextView artist = new TextView(context);
            artist.setTextColor(Color.GRAY);
            artist.setSingleLine(true);
            artist.setEllipsize(TextUtils.TruncateAt.END);
            row.addView(artist);
        }
        Song song = songs.get(position);
        ((TextView) row.getChildAt(0)).setText(song.getTitle());
        ((TextView) row.getChildAt(1)).setText(song.getArtist());
        return row;
    }

    /**
     * First position whose index letter is the given character, or -1 when no song has it.
     */
    public int getPositionForSection(int sectionChar) {
        // Scans from the top. With letters "#", "A", "A", "B", section 'B' gives 3 and 'C' gives
        // -1.
        for (int i = 0; i < songs.size(); i++) {
            String letter = songs.get(i).getIndexLetter();
            if (letter != null && letter.length() > 0 && letter.charAt(0) == sectionChar) {
                return i;
            }
        }
        return -1;
    }
}
