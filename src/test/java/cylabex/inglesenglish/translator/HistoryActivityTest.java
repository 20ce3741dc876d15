/*
 * Robolectric tests of the favourites list, HistoryActivity, built on the TestRows helpers. They
 * cover how "mycurrentcat" filters rows and sets the title. They cover search and the delete
 * confirmation. They cover display modes 1 to 3 in "choicehide", each checked by its adapter class
 * and by its tap behaviour. They also cover the sort kept for each mode, clearing of the hide
 * flags, erasing, and the banner ad with its reward timer. Every test seeds rows through the real
 * handlers, opens the activity and reads the list back through shown() and row views built fresh
 * from the adapter.
 */
package cylabex.inglesenglish.translator;

import static cylabex.inglesenglish.translator.TestRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.core.app.NavUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private static HistoryActivity open() {
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    /**
     * The banner is expected as the first child the activity adds to ad_view_container2.
     */
    private static AdView banner(HistoryActivity history) {
        return (AdView) ((FrameLayout) history.findViewById(R.id.ad_view_container2)).getChildAt(0);
    }

    @Test
    public void listShowsOnlyTheActiveCategoryWithItsCountAndName() {
        // category returns the new row id as a long, cast here so it can go into the int
        // preference.
        int food = (int) category("food", "");
        pair("rice", "kanin", food);
        pair("fish", "isda", food);
        pair("hello", "kumusta", 0);
        prefs("mycurrentcat", food);

        HistoryActivity history = open();
        assertEquals("2 translations", ShadowToast.getTextOfLatestToast());
        assertEquals("food", history.getSupportActionBar().getTitle().toString());
        // Only food's two pairs appear, newest first; hello, with idcat 0, is left out.
        assertEquals("fish,rice", shown(history));
    }

    @Test
    public void withoutAnExistingCategoryTheListIsTitledFavourites() {
        pair("hello", "kumusta", 0);
        pair("rice", "kanin", 3);
        HistoryActivity noCategory = open();
        assertEquals("Favourites", noCategory.getSupportActionBar().getTitle().toString());
        assertEquals("rice,hello", shown(noCategory));

        // A stored id of 99 that matches no category still titles the list Favourites, but it
        // filters out every pair.
        prefs("mycurrentcat", 99);
        HistoryActivity deletedCategory = open();
        assertEquals("Favourites", deletedCategory.getSupportActionBar().getTitle().toString());
        assertEquals("", shown(deletedCategory));
    }

    @Test
    public void searchFiltersAsYouTypeOnTheDisplayModesSideAndSubmitHidesTheKeyboard() {
        pair("good morning", "magandang umaga", 0);
        pair("good night", "magandang gabi", 0);
        HistoryActivity history = open();
        SearchView search = searchBox(history);
        // In mode 1 only the English side is searched, so "morn" matches and the Tagalog word
        // "gabi" matches nothing.
        search.setQuery("morn", false);
        assertEquals("good morning", shown(history));
        search.setQuery("gabi", false);
        assertEquals("", shown(history));

        InputMethodManager keyboard = (InputMethodManager) history.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first so that the assertion after submitting has something to
        // observe hiding.
        keyboard.showSoftInput(list(history), 0);
        search.setQuery("gabi", true);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        // In mode 2 the search moves to the Tagalog side, so "gabi" now finds good night.
        prefs("choicehide", 2);
        HistoryActivity mode2 = open();
        searchBox(mode2).setQuery("gabi", false);
        assertEquals("good night", shown(mode2));
    }

    @Test
    public void longPressDeletesTheRowOnlyAfterYes() {
        pair("hello", "kumusta", 0);
        pair("rice", "kanin", 0);
        HistoryActivity history = open();

        longPress(history, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Answering No must toast "cancel" and keep both rows.
        assertEquals("cancel", ShadowToast.getTextOfLatestToast());
        assertEquals("rice,hello", shown(history));

        longPress(history, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("hello", shown(history));
        assertEquals(1, query(false, "SELECT * FROM todo_items").getCount());
    }

    @Test
    public void afterADeleteInMode2ATapStillHidesTheEnglishSide() {
        pair("hello", "kumusta", 0);
        pair("rice", "kanin", 0);
        prefs("choicehide", 2);
        HistoryActivity history = open();

        // Deleting rice leaves hello at position 0; the tap must hide hello's English side, so it
        // works on the refreshed list with the mode 2 adapter.
        longPress(history, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(history, 0);
        assertEquals(View.INVISIBLE, text(history, 0, R.id.tvBody).getVisibility());
    }

    @Test
    public void displayModeMenuCyclesOneTwoThreeAndIsKept() {
        pair("hello", "kumusta", 0);
        HistoryActivity history = open();
        // Each click advances 1 to 2 to 3 to 1 and swaps in the adapter for that mode.
        shadowOf(history).clickMenuItem(R.id.action_brain);
        assertEquals(2, pref("choicehide"));
        assertTrue(list(history).getAdapter() instanceof TodoCursorAdapterb);
        shadowOf(history).clickMenuItem(R.id.action_brain);
        assertEquals(3, pref("choicehide"));
        assertTrue(list(history).getAdapter() instanceof TodoCursorAdapterc);
        shadowOf(history).clickMenuItem(R.id.action_brain);
        assertEquals(1, pref("choicehide"));
        assertEquals(TodoCursorAdapter.class, list(open()).getAdapter().getClass());
    }

    /**
     * A second tap on the same row shows the hidden side again.
     */
    @Test
    public void tapInMode2And3HidesAndShowsThatRowsSide() {
        pair("hello", "kumusta", 0);
        prefs("choicehide", 2);
        HistoryActivity mode2 = open();
        tap(mode2, 0);
        assertEquals(View.INVISIBLE, text(mode2, 0, R.id.tvBody).getVisibility());
        tap(mode2, 0);
        assertEquals(View.VISIBLE, text(mode2, 0, R.id.tvBody).getVisibility());

        prefs("choicehide", 3);
        HistoryActivity mode3 = open();
        tap(mode3, 0);
        assertEquals(View.INVISIBLE, text(mode3, 0, R.id.tvPriority).getVisibility());
        assertEquals(View.VISIBLE, text(mode3, 0, R.id.tvBody).getVisibility());
        // The hide in mode 3 is kept in the row's hidetransb column, not only on the view.
        assertEquals(1, query(false, "SELECT hidetransb FROM todo_items").getInt(0));
    }

    @Test
    public void sortMenuOrdersTheListAndIsKeptPerDisplayMode() {
        pair("water", "tubig", 0);
        pair("apple", "mansanas", 0);
        pair("house", "bahay", 0);
        HistoryActivity history = open();
        // English A to Z gives apple, house, water. The Tagalog sort gives bahay, mansanas, tubig,
        // which is house, apple, water.
        shadowOf(history).clickMenuItem(R.id.action_sortatoz);
        assertEquals("apple,house,water", shown(history));
        shadowOf(history).clickMenuItem(R.id.action_sortatozb);
        assertEquals("house,apple,water", shown(history));
        shadowOf(history).clickMenuItem(R.id.action_sortatoz);
        // A new activity still sorts A to Z, so the choice is kept in the preferences.
        assertEquals("apple,house,water", shown(open()));

        prefs("choicehide", 2);
        HistoryActivity mode2 = open();
        // Mode 2 has its own setting and starts newest first: house was inserted last.
        assertEquals("house,apple,water", shown(mode2));
        shadowOf(mode2).clickMenuItem(R.id.action_sortatoz);
        shadowOf(mode2).clickMenuItem(R.id.action_sortnewtoold);
        assertEquals("house,apple,water", shown(mode2));
        // The stored numbers show newest first as 1 in "sortmode2" and English A to Z as 2 in
        // "sortmode1", left from the earlier clicks.
        assertEquals(1, pref("sortmode2"));
        assertEquals(2, pref("sortmode1"));
    }

    @Test
    public void showAllClearsThatSidesFlagsInTheShownCategories() {
        int food = (int) category("food", "");
        pair("rice", "kanin", food);
        pair("hello", "kumusta", 0);
        new TodoDatabaseHandler(app()).getWritableDatabase().execSQL("UPDATE todo_items SET hidetransa = ?, hidetransb = ?", new Object[]{1, 1});
        prefs("mycurrentcat", food);
        HistoryActivity history = open();

        // Only rice, the pair in the active food category, loses its hidetransa; hello stays 1,1.
        shadowOf(history).clickMenuItem(R.id.action_sorthdengl);
        assertEquals("0,1|1,1", query(false, "SELECT group_concat(hidetransa || ',' || hidetransb, '|') FROM todo_items").getString(0));
        // The Tagalog action then clears rice's hidetransb, again leaving hello untouched.
        shadowOf(history).clickMenuItem(R.id.action_sorthdtagal);
        assertEquals("0,0|1,1", query(false, "SELECT group_concat(hidetransa || ',' || hidetransb, '|') FROM todo_items").getString(0));

        // With no active category the list shows every category, and so does the clearing.
        new TodoDatabaseHandler(app()).getWritableDatabase().execSQL("UPDATE todo_items SET hidetransa = ?", new Object[]{1});
        prefs("mycurrentcat", 0);
        shadowOf(open()).clickMenuItem(R.id.action_sorthdengl);
        assertEquals("0,0|0,1", query(false, "SELECT group_concat(hidetransa || ',' || hidetransb, '|') FROM todo_items").getString(0));
    }

    @Test
    public void eraseAllEmptiesTheActiveCategoryOrEverythingAfterAConfirm() {
        int food = (int) category("food", "");
        pair("rice", "kanin", food);
        pair("hello", "kumusta", 0);
        prefs("mycurrentcat", food);
        HistoryActivity history = open();
        shadowOf(history).clickMenuItem(R.id.action_erase);
        answer(DialogInterface.BUTTON_POSITIVE);
        // With food active only its pair is erased; hello, outside the category, remains.
        assertEquals("", shown(history));
        assertEquals(1, query(false, "SELECT * FROM todo_items").getCount());

        // With no active category the same action empties the whole table.
        prefs("mycurrentcat", 0);
        HistoryActivity all = open();
        shadowOf(all).clickMenuItem(R.id.action_erase);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, query(false, "SELECT * FROM todo_items").getCount());
    }

    @Test
    public void bannerIsRequestedForAListWithRowsAndNoReward() {
        // A list with no rows gets no ad request.
        assertNull(banner(open()).getAdRequest());

        pair("hello", "kumusta", 0);
        AdView banner = banner(open());
        // The unit id and a positive width show that the activity sets up the banner itself before
        // requesting.
        assertEquals("placeholder-banner-unit", banner.getAdUnitId());
        assertTrue(banner.getAdSize().getWidth() > 0);
        // With consent not set to false, no AdMob network extras are attached.
        assertNull(banner.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));

        settings().edit().putBoolean("personaliazedadsaccept", false).commit();
        // Setting "personaliazedadsaccept" to false adds the AdMob "npa" extra as "1" to the
        // request.
        assertEquals("1", banner(open()).getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void rewardUnderADayOldHidesTheBannerAndAnOlderOneIsReset() {
        pair("hello", "kumusta", 0);
        // A reward stamped one hour ago hides the banner, makes no request and gives the list
        // weight 1.
        settings().edit().putBoolean("rewardeduserstatus", true)
                .putLong("timereward", System.currentTimeMillis() - 60 * 60 * 1000).commit();
        HistoryActivity rewarded = open();
        assertEquals(View.GONE, rewarded.findViewById(R.id.adbannerview).getVisibility());
        assertNull(banner(rewarded).getAdRequest());
        assertEquals(1f, ((LinearLayout.LayoutParams) rewarded.findViewById(R.id.historylisting).getLayoutParams()).weight, 0f);

        // Stamped 25 hours ago, the reward is cleared in the preferences and the banner returns
        // with a request, so the cutoff lies between those ages.
        settings().edit()
                .putLong("timereward", System.currentTimeMillis() - 25 * 60 * 60 * 1000).commit();
        HistoryActivity expired = open();
        assertFalse(settings().getBoolean("rewardeduserstatus", true));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.adbannerview).getVisibility());
        assertTrue(banner(expired).getAdRequest() != null);
    }

    @Test
    public void upLeadsToTheMainScreenAndASearchIntentToastsItsQuery() {
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        // clickMenuItem returns true when the home item is handled; the parent declared for the
        // activity must be MainActivity.
        assertTrue(shadowOf(controller.get()).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(controller.get()).getComponent().getClassName());

        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "salamat"));
        assertEquals("salamat", ShadowToast.getTextOfLatestToast());
    }
}
