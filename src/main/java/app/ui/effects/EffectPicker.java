/*
 * Builds the picker page for page-transition effects, one full-screen black panel per effect code
 * from 1 to 9. Codes map to zoom, gate, depth, pop, vertical flip, horizontal flip, clock, cube
 * and none. createEffectItem puts an animated EffectPreview, an icon and a label in each panel and
 * keeps the icon and label in this object's fields. highlightSelected and refreshHighlight later
 * recolour those same fields, so panels should be built before either is called. goBack and
 * cancelSelection share the dirty flag: when it is set, both clear it, reset ColorUtils, reinstall
 * the pager's page transformer for selectedIndex and refresh the launcher.
 */
package app.ui.effects;

import common.AppUtil;
import app.support.ColorUtils;
import app.support.ColorUtil;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import app.ui.base.BackHandler;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;

import app.ui.base.BasePage;

import app.ui.effects.EffectClickListener;

public final class EffectPicker extends BasePage implements BackHandler {
  /**
   * Each effect code owns one icon/label pair, filled by createEffectItem for that code and read
   * by the highlight methods. A field stays null until a panel for its code is built, and building
   * a second panel for the same code replaces the reference while the earlier views stay in the
   * earlier panel.
   */
  public ImageView           clockIcon;
  public TextView            clockLabel;
  public ImageView           cubeIcon;
  public TextView            cubeLabel;
  public ImageView           depthIcon;
  public TextView            depthLabel;
  public ImageView           gateIcon;
  public TextView            gateLabel;
  public ImageView           horizontalFlipIcon;
  public TextView            horizontalFlipLabel;
  public ImageView           noneIcon;
  public TextView            noneLabel;
  public ImageView           popIcon;
  public TextView            popLabel;
  public ImageView           verticalFlipIcon;
  public TextView            verticalFlipLabel;
  public ImageView           zoomIcon;
  public TextView            zoomLabel;

  /**
   * Starts with no pending restore, so a back press before any change goes straight to the
   * launcher's onBackPressed.
   */
  public EffectPicker() {
    this.dirty = false;
  }

  /**
   * Returns one panel of windowWidth by windowHeight placed at offsetX, with its click routed to
   * an EffectClickListener for the given code. The upper region holds the preview and the icon,
   * and a label sits lower down. For a code outside 1 to 9 the panel gets only the preview and the
   * listener, and no field is changed.
   */
  public final RelativeLayout createEffectItem(Launcher c, int windowWidth, int windowHeight, int offsetX, int spacing, int effect) {
    RelativeLayout carousel = new RelativeLayout(c);
    carousel.setLayoutParams(new LayoutParams(windowWidth, windowHeight));
    carousel.setBackgroundColor(Color.BLACK);
    // Panels are positioned by offsetX alone with Y fixed at 0, so several panels can sit side by
    // side in one parent at different horizontal offsets.
    carousel.setX(offsetX);
    carousel.setY(0);
    // Label geometry comes from the height only: icon_height is a third of it and label_height
    // adds a tenth on top. With windowHeight 1000 this gives 333 and 433.
    int icon_height = windowHeight / 3;
    int label_height = (windowHeight / 10) + icon_height;
    RelativeLayout iconArea = new RelativeLayout(c);
    // The icon area fills what label_height leaves of the panel; with windowHeight 1000 it is 1000
    // - 433 = 567 tall and spans the full width.
    iconArea.setLayoutParams(new LayoutParams(windowWidth, windowHeight - label_height));
    iconArea.setBackgroundColor(Color.TRANSPARENT);
    carousel.addView(iconArea);
    // The preview is square, with each side the icon-area height less half the spacing; with an
    // area of 567 and spacing 40 that is 547. It is drawn with the page's previewStyle and
    // previewSpeed.
    View preview = new EffectPreview(c, (windowHeight - label_height) - spacing / 2, (windowHeight - label_height) - spacing / 2, this.previewStyle, this.previewSpeed);
    LayoutParams previewParams = new LayoutParams((windowHeight - label_height) - spacing / 2, (windowHeight - label_height) - spacing / 2);
    preview.setLayoutParams(previewParams);
    preview.setBackgroundColor(Color.TRANSPARENT);
    // The preview is centred in the icon area.
    previewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    iconArea.addView(preview);
    // Every branch below builds the same layout and differs only in which fields it fills and
    // which string resource it shows, so a layout change must be repeated in all nine branches.
    if (effect == 1) {
      this.zoomIcon = new ImageView(c);
      // The icon box is sized from the width on both axes: a third of the width wide and half of
      // it tall. With windowWidth 600 the box is 200 by 300, and it is centred.
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.zoomIcon.setLayoutParams(iconParams);
      // Half the spacing is used as even padding on all four sides of the icon, shrinking the
      // drawn image inside its box.
      this.zoomIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.zoomIcon.setBackgroundColor(Color.TRANSPARENT);
      this.zoomIcon.setImageResource(R.drawable.ic_icon_pack);
      this.zoomIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.zoomIcon);
      // The label is a child of the panel rather than of the icon area, so its Y offset below is
      // measured from the top of the panel.
      this.zoomLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.zoomLabel.setLayoutParams(labelParams);
      this.zoomLabel.setTextColor(Color.LTGRAY);
      // The top padding is four times half the spacing, which pushes the text down; with spacing
      // 40 the label has 80 above the text and 20 on the other sides.
      this.zoomLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.zoomLabel.setGravity(Gravity.CENTER);
      // Moving the label down by label_height makes it start where the icon area's bottom margin
      // begins. With windowHeight 1000 it covers 433 to 866 of the panel.
      this.zoomLabel.setY(label_height);
      // A light-grey text colour is set first and then styleText is applied with size 12, the
      // page's typeface and fontStyle and the "FFFFFF" argument, so whatever styleText sets is
      // what remains.
      ColorUtils.styleText(this.zoomLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.zoomLabel);
      // The shown text comes from a string resource looked up through the launcher context, not
      // from a literal.
      AppUtil.setText(c, R.string.zoom_effect, this.zoomLabel);
    } else if (effect == 2) {
      this.gateIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.gateIcon.setLayoutParams(iconParams);
      this.gateIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.gateIcon.setBackgroundColor(Color.TRANSPARENT);
      this.gateIcon.setImageResource(R.drawable.ic_icon_pack);
      this.gateIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.gateIcon);
      this.gateLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.gateLabel.setLayoutParams(labelParams);
      this.gateLabel.setTextColor(Color.LTGRAY);
      this.gateLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.gateLabel.setGravity(Gravity.CENTER);
      this.gateLabel.setY(label_height);
      ColorUtils.styleText(this.gateLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.gateLabel);
      AppUtil.setText(c, R.string.gate_effect, this.gateLabel);
    } else if (effect == 3) {
      this.depthIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.depthIcon.setLayoutParams(iconParams);
      this.depthIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.depthIcon.setBackgroundColor(Color.TRANSPARENT);
      this.depthIcon.setImageResource(R.drawable.ic_icon_pack);
      this.depthIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.depthIcon);
      this.depthLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.depthLabel.setLayoutParams(labelParams);
      this.depthLabel.setTextColor(Color.LTGRAY);
      this.depthLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.depthLabel.setGravity(Gravity.CENTER);
      this.depthLabel.setY(label_height);
      ColorUtils.styleText(this.depthLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.depthLabel);
      AppUtil.setText(c, R.string.depth_effect, this.depthLabel);
    } else if (effect == 4) {
      this.popIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.popIcon.setLayoutParams(iconParams);
      this.popIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.popIcon.setBackgroundColor(Color.TRANSPARENT);
      this.popIcon.setImageResource(R.drawable.ic_icon_pack);
      this.popIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.popIcon);
      this.popLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.popLabel.setLayoutParams(labelParams);
      this.popLabel.setTextColor(Color.LTGRAY);
      this.popLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.popLabel.setGravity(Gravity.CENTER);
      this.popLabel.setY(label_height);
      ColorUtils.styleText(this.popLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.popLabel);
      AppUtil.setText(c, R.string.pop_effect, this.popLabel);
    } else if (effect == 5) {
      this.verticalFlipIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.verticalFlipIcon.setLayoutParams(iconParams);
      this.verticalFlipIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.verticalFlipIcon.setBackgroundColor(Color.TRANSPARENT);
      this.verticalFlipIcon.setImageResource(R.drawable.ic_icon_pack);
      this.verticalFlipIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.verticalFlipIcon);
      this.verticalFlipLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.verticalFlipLabel.setLayoutParams(labelParams);
      this.verticalFlipLabel.setY(label_height);
      this.verticalFlipLabel.setTextColor(Color.LTGRAY);
      this.verticalFlipLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.verticalFlipLabel.setGravity(Gravity.CENTER);
      ColorUtils.styleText(this.verticalFlipLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.verticalFlipLabel);
      AppUtil.setText(c, R.string.vertical_flip_effect, this.verticalFlipLabel);
    } else if (effect == 6) {
      this.horizontalFlipIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.horizontalFlipIcon.setLayoutParams(iconParams);
      this.horizontalFlipIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.horizontalFlipIcon.setBackgroundColor(Color.TRANSPARENT);
      this.horizontalFlipIcon.setImageResource(R.drawable.ic_icon_pack);
      this.horizontalFlipIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.horizontalFlipIcon);
      this.horizontalFlipLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.horizontalFlipLabel.setLayoutParams(labelParams);
      this.horizontalFlipLabel.setY(label_height);
      this.horizontalFlipLabel.setTextColor(Color.LTGRAY);
      this.horizontalFlipLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.horizontalFlipLabel.setGravity(Gravity.CENTER);
      ColorUtils.styleText(this.horizontalFlipLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.horizontalFlipLabel);
      AppUtil.setText(c, R.string.horizontal_flip_effect, this.horizontalFlipLabel);
    } else if (effect == 7) {
      this.clockIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.clockIcon.setLayoutParams(iconParams);
      this.clockIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.clockIcon.setBackgroundColor(Color.TRANSPARENT);
      this.clockIcon.setImageResource(R.drawable.ic_icon_pack);
      this.clockIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.clockIcon);
      this.clockLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.clockLabel.setLayoutParams(labelParams);
      this.clockLabel.setY(label_height);
      this.clockLabel.setTextColor(Color.LTGRAY);
      this.clockLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.clockLabel.setGravity(Gravity.CENTER);
      ColorUtils.styleText(this.clockLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.clockLabel);
      AppUtil.setText(c, R.string.clock_effect, this.clockLabel);
    } else if (effect == 8) {
      this.cubeIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.cubeIcon.setLayoutParams(iconParams);
      this.cubeIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.cubeIcon.setBackgroundColor(Color.TRANSPARENT);
      this.cubeIcon.setImageResource(R.drawable.ic_icon_pack);
      this.cubeIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.cubeIcon);
      this.cubeLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.cubeLabel.setLayoutParams(labelParams);
      this.cubeLabel.setY(label_height);
      this.cubeLabel.setTextColor(Color.LTGRAY);
      this.cubeLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.cubeLabel.setGravity(Gravity.CENTER);
      ColorUtils.styleText(this.cubeLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.cubeLabel);
      AppUtil.setText(c, R.string.cube_effect, this.cubeLabel);
    } else if (effect == 9) {
      this.noneIcon = new ImageView(c);
      LayoutParams iconParams = new LayoutParams(windowWidth / 3, windowWidth / 2);
      iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
      this.noneIcon.setLayoutParams(iconParams);
      this.noneIcon.setPadding(spacing / 2, spacing / 2, spacing / 2, spacing / 2);
      this.noneIcon.setBackgroundColor(Color.TRANSPARENT);
      this.noneIcon.setImageResource(R.drawable.ic_icon_pack);
      this.noneIcon.setColorFilter(Color.LTGRAY);
      iconArea.addView(this.noneIcon);
      this.noneLabel = new TextView(c);
      LayoutParams labelParams = new LayoutParams(windowWidth, label_height);
      this.noneLabel.setLayoutParams(labelParams);
      this.noneLabel.setY(label_height);
      this.noneLabel.setTextColor(Color.LTGRAY);
      this.noneLabel.setPadding(spacing / 2, (spacing / 2) * 4, spacing / 2, spacing / 2);
      this.noneLabel.setGravity(Gravity.CENTER);
      ColorUtils.styleText(this.noneLabel, 12, typeface, "FFFFFF", fontStyle, 0);
      carousel.addView(this.noneLabel);
      AppUtil.setText(c, R.string.none, this.noneLabel);
    }
    // The listener gets the panel's own effect code and this picker, so a click can report which
    // effect was chosen and reach the picker's state. The 7 is passed to every panel whatever its
    // code.
    carousel.setOnClickListener(new EffectClickListener(effect, 7, this));
    return carousel;
  }

  /**
   * Returns true only when a pending change was rolled back. With nothing pending it still resets
   * ColorUtils but returns false, so the caller can go on with its own handling.
   */
  @Override
  public final boolean cancelSelection() {
    boolean handled = false;
    // Clearing dirty before the restore means a second call in a row takes the else branch and
    // only resets.
    if (this.dirty) {
      this.dirty = false;
      ColorUtils.reset();
      Launcher launcher = Launcher.instance;
      // The transformer is rebuilt from selectedIndex, so the pager's paging animation goes back
      // to the stored selection rather than to any effect only previewed on this page.
      Launcher.instance.pager.setPageTransformer(true, ColorUtils.effectFor(this.selectedIndex));
      // The refresh runs after the transformer is installed, so the launcher redraws with the
      // restored effect.
      launcher.refresh();
      handled = true;
    } else {
      // Even when nothing is pending, ColorUtils is reset so its state doesn't carry over.
      ColorUtils.reset();
    }
    return handled;
  }

  // Resets every item to the normal color, then highlights the selected one.
  public final void highlightSelected(int effect) {
    // A fresh StringBuilder starting with "#" is passed on each call, so nothing built by one tint
    // call is seen by the next.
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.zoomIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.zoomLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.gateIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.gateLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.depthIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.depthLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.popIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.popLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.verticalFlipIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.verticalFlipLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.horizontalFlipIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.horizontalFlipLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.clockIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.clockLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.cubeIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.cubeLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.noneIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.noneLabel);
    // The case values match the branches of createEffectItem, so code 1 highlights the zoom pair,
    // 5 the vertical flip pair and 9 the none pair.
    switch (effect) {
      case 1:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.zoomIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.zoomLabel);
        return;
      case 2:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.gateIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.gateLabel);
        return;
      case 3:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.depthIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.depthLabel);
        return;
      case 4:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.popIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.popLabel);
        return;
      case 5:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.verticalFlipIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.verticalFlipLabel);
        return;
      case 6:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.horizontalFlipIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.horizontalFlipLabel);
        return;
      case 7:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.clockIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.clockLabel);
        return;
      case 8:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.cubeIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.cubeLabel);
        return;
      case 9:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.noneIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.noneLabel);
        return;
      default:
        return;
    }
  }

  /**
   * Always returns true, so the back press counts as handled in both branches. With a pending
   * change the first press only rolls it back and stays on the page, and a later press goes on to
   * the launcher's onBackPressed.
   */
  @Override
  public final boolean goBack() {
    if (this.dirty) {
      this.dirty = false;
      // The same reset, transformer reinstall and refresh as in cancelSelection run here, so both
      // exit paths leave the pager in the same state.
      ColorUtils.reset();
      // launcher and Launcher.instance are read at the same moment, so the transformer and refresh act
      // on the same launcher object.
      Launcher launcher = Launcher.instance;
      Launcher.instance.pager.setPageTransformer(true, ColorUtils.effectFor(this.selectedIndex));
      launcher.refresh();
    } else {
      // With nothing pending, the back press is handed to the launcher's own onBackPressed, which
      // decides what happens next.
      Launcher.instance.onBackPressed();
    }
    return true;
  }

  // Resets every item to the normal color, then highlights the selected one.
  public final void refreshHighlight(int effect) {
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.zoomIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.zoomLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.gateIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.gateLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.depthIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.depthLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.popIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.popLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.verticalFlipIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.verticalFlipLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.horizontalFlipIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.horizontalFlipLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.clockIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.clockLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.cubeIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.cubeLabel);
    ColorUtil.tintIcon(new StringBuilder("#"), this.normalColor, this.noneIcon);
    ColorUtil.tintText(new StringBuilder("#"), this.normalColor, this.noneLabel);
    // Only the pair for the given code receives highlightColor; every other pair keeps the
    // normalColor set just above.
    switch (effect) {
      case 1:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.zoomIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.zoomLabel);
        return;
      case 2:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.gateIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.gateLabel);
        return;
      case 3:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.depthIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.depthLabel);
        return;
      case 4:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.popIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.popLabel);
        return;
      case 5:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.verticalFlipIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.verticalFlipLabel);
        return;
      case 6:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.horizontalFlipIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.horizontalFlipLabel);
        return;
      case 7:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.clockIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.clockLabel);
        return;
      case 8:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.cubeIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.cubeLabel);
        return;
      case 9:
        ColorUtil.tintIcon(new StringBuilder("#"), this.highlightColor, this.noneIcon);
        ColorUtil.tintText(new StringBuilder("#"), this.highlightColor, this.noneLabel);
        return;
      // Codes outside 1 to 9 fall through here with every item already in the normal colour.
      default:
        return;
    }
  }
}
