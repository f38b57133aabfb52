/*
 * Builds the launcher's home screen: a root RelativeLayout holding a swipe pager on its lower nine
 * tenths and, across the top tenth, a gradient bar with two white dividers overlaid by a three-tab
 * bar. The constructor seeds icon and naming preferences; buildLayout then creates the views,
 * links the tab bar to the pager, gives each of the three tabs a custom gradient view with an
 * icon, and registers each gradient view with Launcher.gradientManager. All sizes come from
 * Launcher's static screen metrics, so those and Launcher.instance must be ready first. A
 * TabModeListener attached last receives page changes together with the three tab views.
 */
package app.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.x_2;

import com.lw.revolutionarylauncher.Launcher;
import com.lw.revolutionarylauncher.R;
import com.lw.revolutionarylauncher.customkeyboard.CustomKeyboardView1;
import com.lw.revolutionarylauncher.customkeyboard.CustomKeyboardView2;

import app.config.AppConstants;
import app.layout.BarLayoutParams;
import app.pager.SwipePager;
import app.prefs.KeyboardPrefs;
import app.tabs.TabBar;
import app.widget.GradientBarView;

public final class HomePanel {
    /**
     * Static, so every HomePanel shares one prefs reference and the most recent constructor call
     * replaces it.
     */
    public static KeyboardPrefs prefs;
    public final String fontPath = "fonts/Alata-Regular.ttf";
    public RelativeLayout root;
    public SwipePager pager;
    public static androidx.activity.result.b_2 resultLauncher;
    public final Context context;

    //----------------------------Main layout : a) All layout in section#1 , b) All layout in tabBar on bottom, c) All layout in adapter-----------------------------------
    public final int tabHeight=44,tabSpacing=5,widthHint=100,heightHint=100,labelSize=15,iconSize=20,buttonWidth=55,buttonHeight=55,iconPadding=8,color=-1,dividerWidth=2;
    public final int addIconSize=100;
    public final int btnMargin = 10;
    public final int percentXValue=33;
    public final int tabCount =2;
    public final int selectedTab =1;
    /**
     * Field initialisers run before the constructor body, so Launcher.instance must already be set
     * when a HomePanel is created; the colour is read once, at that point.
     */
    public final String themeColor = Launcher.instance.getThemeColor();
    public final String greenHex = "00ff00";
    public final String greenBgHex="00ff00";
    public final float ALPHA_MIN = 0.10f;
    public final String textHex="FFFFFF";
    public final String listTypeKey = "THEME_APP_LIST_TYPE_SIDE";

/**
 * Each construction writes the app name, the icon-pack key, true for both icon colour flags and
 * "ffffff" for the white and line icon colours into prefs; colours are given as hex without '#'.
 */
public HomePanel(Launcher context, KeyboardPrefs prefs) {
        this.context = context;
        this.prefs = prefs;
        final String VALUE_DEFAULT = AppConstants.defaultValue;
        prefs.putString(R.string.pref_key__app_name, context.getString(R.string.app_name));
        prefs.putString(R.string.pref_key__iconpack_xml_name, "");
        prefs.putBoolean(R.string.pref_key__is_color_set_on_white_icon, true);
        prefs.putColor(R.string.pref_key__white_icon_color, "ffffff");

        prefs.putBoolean(R.string.pref_key__is_color_set_on_line_icon, true);
        prefs.putColor(R.string.pref_key__line_icon_color, "ffffff");
    }

    public final RelativeLayout buildLayout() {
        root = new RelativeLayout(context); {
            // Width is the stored screen width rather than match parent, so the panel is exactly
            // one screen wide.
            root.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth,RelativeLayout.LayoutParams.MATCH_PARENT));
            // Both keyboard views get the accent colour before any view of the panel is built.
            CustomKeyboardView1.setColor(Launcher.instance.getAccentColor());
            CustomKeyboardView2.setColor(Launcher.instance.getAccentColor());

            final int screenWidth = Launcher.screenWidth;
            final int screenHeight = Launcher.screenHeight;
            int unitSize = Launcher.unitSize;
            Launcher.instance.getTypeface();
            String bgColor = Launcher.instance.getAccentColor();
            //-----------------------------Main layout : Add all views & layout in section#1 (start).-----------------------------------

            //Main layout (section#1) (a of 3) start
            int mainHeight = (screenHeight - screenHeight / 10) ;
            // mainHeight keeps nine tenths of the screen for the pager and systemUIHeight is the
            // rest, equal to screenHeight / 10: for 1920 px, 1920 - 192 = 1728 and 1920 - 1728 =
            // 192. It also sizes the dividers and tab icons below.
            int systemUIHeight = (screenHeight - mainHeight);
            pager = new SwipePager(context);{
                pager.setLayoutParams(new RelativeLayout.LayoutParams(Launcher.screenWidth,mainHeight ));
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
                // Aligning the pager to the bottom leaves the top tenth free; the bars added later
                // have no position rules, so RelativeLayout places them at the top left.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Keeps up to three pages on each side of the current one alive, so moving between
                // the tabs does not rebuild them.
                pager.setOffscreenPageLimit(3);
                pager.setBackgroundColor(Color.TRANSPARENT);
                pager.setId(View.generateViewId());
                root.addView(pager);

                //--adapter supplying the pages of the pager--
                TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(((x_2) context).v.a());
                pager.setAdapter(tabPagerAdapter);

                //---- show the first tab ----
                pager.setCurrentItem(0);
            }

            //----------------------------below section present on tab, for customTabLayout : a) All layout in section#1 , b) All layout in tabBar on bottom, c) All layout in adapter-----------------------------------

            int barHeight= screenHeight / 11;
            // barHeight is screenHeight / 11, e.g. 174 px for 1920, a little shorter than the 192
            // px top gap; the layout params repeat the same division.
            GradientBarView bottomBar = new GradientBarView(screenWidth, barHeight,3,context,bgColor); {
                bottomBar.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,screenHeight / 11));
                bottomBar.setBackgroundColor(Color.TRANSPARENT);
                root.addView(bottomBar);
                Launcher.gradientManager.registerViewToGradientViewBackgroundList(bottomBar);
                // One params object serves both dividers: unitSize / 6 wide and systemUIHeight
                // tall, which is taller than the bar's own screenHeight / 11.
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(unitSize/ 6, systemUIHeight);
                LinearLayout divider1 = new LinearLayout(context); {
                    divider1.setLayoutParams(dividerParams);
                    // Multiplying before dividing keeps the integer result: 1080 * 33 / 100 = 356,
                    // while 33 / 100 alone would be 0. The second divider at 67 % lands at 723,
                    // marking the bar into rough thirds.
                    divider1.setX(screenWidth * 33 / 100);
                    divider1.setBackgroundColor(Color.WHITE);
                    bottomBar.addView(divider1);
                }
                LinearLayout divider2 = new LinearLayout(context); {
                    divider2.setLayoutParams(dividerParams);
                    divider2.setX(screenWidth * 67 / 100);
                    divider2.setBackgroundColor(Color.WHITE);
                    bottomBar.addView(divider2);

                }
                // Equals systemUIHeight, so the tab bar fills the gap above the pager.
                final int tabBarHeight = screenHeight / 10;
                TabBar tabBar = new TabBar(context); {
                    // (screenWidth / 3) * 3 trims the width to a multiple of three, e.g. 1081
                    // becomes 1080.
                    tabBar.setLayoutParams(new BarLayoutParams( (screenWidth/3)*3, tabBarHeight));
                    tabBar.setX(0);

                    // The accent colour is kept without '#', so it is prefixed here;
                    // Color.parseColor throws IllegalArgumentException if the result is not a
                    // valid colour.
                    tabBar.setSelectedTabIndicatorColor(Color.parseColor("#"+Launcher.instance.getAccentColor()));
                    // A zero-height indicator is hidden, leaving the selected look to the custom
                    // tab views.
                    tabBar.setSelectedTabIndicatorHeight(0);

                    // Linked after the pager has its adapter and before the tabs are read with
                    // getTabAt, which returns the tabs built from this link.
                    tabBar.setupWithViewPager(pager);
                    // Added after bottomBar, so the tabs draw over the bar and its dividers.
                    root.addView(tabBar);
                }

                //Tab icon (b of 3) start
                GradientBarView mHomeLayout = new GradientBarView(screenWidth/3*3, tabBarHeight,0,context,bgColor); {
                    mHomeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                    tabBar.getTabAt(0).setCustomView(mHomeLayout);
                    mHomeLayout.setVisibility(View.VISIBLE);
                    Launcher.gradientManager.registerViewToGradientViewBackgroundList(mHomeLayout);
                    mHomeLayout.setBackgroundColor(Color.TRANSPARENT);
                    // Tab 0 starts marked selected to match the pager opening on page 0.
                    mHomeLayout.markSelected();


                    ImageView home = new ImageView(context); {
                        home.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,systemUIHeight));
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) home.getLayoutParams();
                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                        home.setImageResource(R.drawable.home);
                        // The home icon is padded by unitSize while the other two icons use 2 *
                        // unitSize, so home draws larger inside the same systemUIHeight slot.
                        home.setPadding(unitSize, unitSize, unitSize, unitSize);
                        mHomeLayout.addView(home);
                    }
                }
                GradientBarView mWeatherLayout = new GradientBarView(screenWidth/3*3, tabBarHeight,2,context,bgColor); {
                    mWeatherLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                    // This view goes on the second tab and the music view below on the third, so
                    // tab order is home, weather, music.
                    tabBar.getTabAt(1).setCustomView(mWeatherLayout);
                    Launcher.gradientManager.registerViewToGradientViewBackgroundList(mWeatherLayout);
                    mWeatherLayout.setVisibility(View.VISIBLE);
                    mWeatherLayout.setBackgroundColor(Color.TRANSPARENT);
                    ImageView weather = new ImageView(context); {
                        weather.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,systemUIHeight));
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) weather.getLayoutParams();
                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                        weather.setImageResource(R.drawable.weather_white);
                        int s1 = 2 * unitSize;
                        weather.setPadding(s1, s1, s1, s1);
                        mWeatherLayout.addView(weather);
                    }

                }


                GradientBarView mMusicLayout = new GradientBarView(screenWidth/3*3, tabBarHeight,1,context,bgColor); {
                    mMusicLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
                    tabBar.getTabAt(2).setCustomView(mMusicLayout);
                    Launcher.gradientManager.registerViewToGradientViewBackgroundList(mMusicLayout);
                    mMusicLayout.setVisibility(View.VISIBLE);
                    mMusicLayout.setBackgroundColor(Color.TRANSPARENT);
                    ImageView music = new ImageView(context); {
                        music.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,systemUIHeight));
                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) music.getLayoutParams();
                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                        music.setImageResource(R.drawable.music_node);
                        int s3 = 2 * unitSize;
                        music.setPadding(s3, s3, s3, s3);
                        mMusicLayout.addView(music);
                    }
                }
                LinearLayout divider3 = new LinearLayout(context); {
                    divider3.setLayoutParams(dividerParams);
                    divider3.setBackgroundColor(Color.WHITE);
                }
                // Page 0 is selected again and tab 0's view marked selected after all custom views
                // are attached, so the first state shown is the home tab.
                pager.setCurrentItem(0);
                tabBar.getTabAt(0).view.setSelected(true);
                // The listener receives the panel and the three tab views in tab order 0, 1, 2,
                // and reacts to page changes from here on.
                pager.addOnPageChangeListener(new TabModeListener(this, mHomeLayout,mWeatherLayout,mMusicLayout));
            }
        }

        //-----------------------------Main layout : Add all views & layout in section#1 (end).-----------------------------------
        return root;
    }

    }
