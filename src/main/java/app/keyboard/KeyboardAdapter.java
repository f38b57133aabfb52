/*
 * Backs a RecyclerView with one tile per keyboard number in keyboardNames, each tile a vertical
 * LinearLayout with a preview image above a styled label. The viewType fixed at construction picks
 * KeyboardViewHolder for 0 and SecondaryViewHolder for any other value. Both paths build and bind
 * the same tile and differ only in the label's top padding. Binding takes the preview from the
 * shared BitmapCache under the key "<number>_keyboard"; on a miss it shows a loading drawable and
 * starts a BitmapLoadTask for that key. The label marks the number that matches KeyboardPrefs as
 * applied, and the number is tagged on the item view.
 */
package app.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import common.AppUtil;
import common.BitmapLoadTask;
import common.KeyboardPrefs;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import recycler.ItemHolder;
import recycler.ListAdapter;

import preview.SecondaryViewHolder;

import cache.BitmapCache;

import java.util.ArrayList;

public final class KeyboardAdapter extends ListAdapter {

    public final Activity activity;
    public final Context context;
    /**
     * itemWidth and itemHeight are base sizes in pixels; the tile takes the full width and 35% of
     * the height, and the preview takes 30% of the height.
     */
    public final int viewType, itemWidth, itemHeight, textColor;
    public final KeyboardPrefs keyboardPrefs;
    public final String imageDirectory, fontFamily;

    public final Typeface typeface;
    /**
     * Raw list of keyboard numbers; binding casts each element to int, so every element must be an
     * Integer or binding throws ClassCastException.
     */
    public final ArrayList keyboardNames;
    public final BitmapCache imageCache;

    /**
     * Both Launcher arguments are kept: the first as the Context used to build views and read
     * resources, the second as the Activity handed to BitmapLoadTask.
     */
    public KeyboardAdapter(final Launcher launcher,
                           final Launcher activity, final int width, final int height,
                           final ArrayList keyboardNames,
                           final String imageDirectory, final String fontFamily,
                           final int textColor, final Typeface typeface,
                           final KeyboardPrefs keyboardPrefs, final int viewType) {
        this.viewType = viewType;
        this.activity = activity;
        this.context = launcher;
        this.itemWidth = width;
        this.itemHeight = height;
        this.keyboardNames = keyboardNames;
        this.fontFamily = fontFamily;
        this.imageDirectory = imageDirectory;
        this.textColor = textColor;
        this.typeface = typeface;
        this.keyboardPrefs = keyboardPrefs;
        // Uses the shared cache instance and calls init on it each time an adapter is constructed.
        imageCache = BitmapCache.getInstance();
        imageCache.init();
    }

    @Override
    public final int getItemCount() {
        // Every viewType gives one row per keyboard number.
        switch (viewType) {
            case 0:
            default:
                return keyboardNames.size();
        }
    }

    @Override
    public final ItemHolder onCreateViewHolder(final RecyclerView parent, int viewType) {
        // Switches on the field rather than the viewType parameter, so every row of one adapter
        // gets the same holder class.
        switch (this.viewType) {
            case 0: {

                LinearLayout.LayoutParams params;
                LinearLayout layout = new LinearLayout(context);
                // The width factor 100/100 keeps the full width; the height takes 35%, so
                // itemHeight 1000 gives a 350 px tile holding a 300 px preview.
                params = new LinearLayout.LayoutParams(itemWidth * 100 / 100,
                        itemHeight * 35 / 100);
                layout.setLayoutParams(params);
                layout.setOrientation(LinearLayout.VERTICAL);

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        itemWidth * 100 / 100, itemHeight * 30 / 100));
                // Pads the image by 1% of the width on every side; itemWidth 720 gives 7 px.
                imageView.setPadding(itemWidth / 100, itemWidth / 100, itemWidth / 100, itemWidth / 100);
                layout.addView(imageView);

                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.LEFT);
                AppUtil.applyTextStyle(textView, 15,
                        textColor, fontFamily, typeface, Typeface.NORMAL);
                // Indents the label by 2% of the width, with no top padding in this variant.
                textView.setPadding(itemWidth * 2 / 100, 0, 0, 0);
                layout.addView(textView);

                KeyboardViewHolder kvh = new KeyboardViewHolder(layout);
                // Children are read back by index, so these indexes depend on the image being
                // added before the label.
                kvh.preview = (ImageView) layout.getChildAt(0);
                kvh.label = (TextView) layout.getChildAt(1);
                // The holder itself receives clicks on the whole tile.
                layout.setOnClickListener(kvh);
                return kvh;
            }
            default: {

                LinearLayout.LayoutParams params;
                LinearLayout layout = new LinearLayout(context);
                params = new LinearLayout.LayoutParams(itemWidth * 100 / 100,
                        itemHeight * 35 / 100);
                layout.setLayoutParams(params);
                layout.setOrientation(LinearLayout.VERTICAL);

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                        itemWidth * 100 / 100, itemHeight * 30 / 100));
                imageView.setPadding(itemWidth / 100, itemWidth / 100, itemWidth / 100, itemWidth / 100);
                layout.addView(imageView);

                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.LEFT);
                AppUtil.applyTextStyle(textView, 15,
                        textColor, fontFamily, typeface, Typeface.NORMAL);
                // The only difference from case 0: a top padding of 1% of the width above the
                // label.
                textView.setPadding(itemWidth * 2 / 100, itemWidth / 100, 0, 0);
                layout.addView(textView);

                SecondaryViewHolder svh = new SecondaryViewHolder(layout);
                svh.preview = (ImageView) layout.getChildAt(0);
                svh.label = (TextView) layout.getChildAt(1);
                layout.setOnClickListener(svh);
                return svh;
            }
        }
    }

    @Override
    public final void onBindViewHolder(final ItemHolder holder, int position) {
        switch (viewType) {
            case 0: {

                KeyboardViewHolder kvh = (KeyboardViewHolder) holder;
                // Uses the holder's current adapter position, which can be -1 while updates are
                // pending; the range check below then skips binding entirely.
                position = kvh.getAdapterPosition();
                if (keyboardNames != null) {
                    if (position >= 0 && position < keyboardNames.size()) {
                        // Builds the cache and load key from the number; 3 gives "3_keyboard".
                        String imageName = keyboardNames.get(position) + "_keyboard";
                        Bitmap bitmap = imageCache.getBitmap(imageName);
                        if (bitmap != null) {
                            kvh.preview.setImageBitmap(bitmap);
                        } else {
                            // The placeholder stays visible until something replaces the bitmap;
                            // the task gets this adapter, the preview size, and the image
                            // directory.
                            kvh.preview.setImageResource(R.drawable.ic_loading);
                            BitmapLoadTask iaTask = new BitmapLoadTask(this,
                                    itemWidth * 100 / 100, itemHeight * 30 / 100,
                                    context, activity, imageDirectory, 0);
                            iaTask.execute(imageName);
                        }
                        String labelText;
                        // Unboxes the element and compares it with the applied keyboard number;
                        // with both equal to 3 the label reads "<keyboard> 3-<applied>", and
                        // otherwise it reads "<keyboard> 3".
                        if (keyboardPrefs.getKeyboardNumber() == (int) keyboardNames.get(position)) {
                            labelText = context.getResources().getString(R.string.keyboard)
                                    + " " + keyboardNames.get(position)
                                    + "-" + context.getResources().getString(R.string.applied);
                        } else {
                            labelText = context.getResources().getString(R.string.keyboard)
                                    + " "
                                    + keyboardNames.get(position);
                        }
                        kvh.label.setText(labelText);

                        // Stores the number under TAG_KEYBOARD_NUMBER so the tile's view carries
                        // which keyboard it shows.
                        kvh.itemView.setTag(R.string.TAG_KEYBOARD_NUMBER, keyboardNames.get(position));
                    }
                }
                break;
            }
            default: {

                SecondaryViewHolder svh = (SecondaryViewHolder) holder;
                // Same position handling as case 0; a -1 or out-of-range position leaves the
                // holder unbound.
                position = svh.getAdapterPosition();
                if (keyboardNames != null) {
                    if (position >= 0 && position < keyboardNames.size()) {
                        String imageName = keyboardNames.get(position) + "_keyboard";
                        Bitmap bitmap = imageCache.getBitmap(imageName);
                        if (bitmap != null) {
                            svh.preview.setImageBitmap(bitmap);
                        } else {
                            svh.preview.setImageResource(R.drawable.ic_loading);
                            BitmapLoadTask iaTask = new BitmapLoadTask(this,
                                    itemWidth * 100 / 100, itemHeight * 30 / 100,
                                    context, activity, imageDirectory, 0);
                            iaTask.execute(imageName);
                        }
                        String labelText;
                        // Same applied-keyboard test as case 0, so both holder types label the
                        // active keyboard identically.
                        if (keyboardPrefs.getKeyboardNumber() == (int) keyboardNames.get(position)) {
                            labelText = context.getResources().getString(R.string.keyboard)
                                    + " " + keyboardNames.get(position)
                                    + "-" + context.getResources().getString(R.string.applied);
                        } else {
                            labelText = context.getResources().getString(R.string.keyboard)
                                    + " "
                                    + keyboardNames.get(position);
                        }
                        svh.label.setText(labelText);

                        svh.itemView.setTag(R.string.TAG_KEYBOARD_NUMBER, keyboardNames.get(position));
                    }
                }
                break;
            }
        }
    }
}
