/*
 * Robolectric tests of the categories screen, CatActivity, built on the TestRows helpers. Each
 * test inserts categories through the app's own handler, opens the activity through its full
 * lifecycle, then taps, long-presses, searches or clicks menu items. It checks the result through
 * shown(), the preferences and the categories table. In shown() the newest row comes first and a *
 * marks the active category.
 */
package cylabex.inglesenglish.translator;

import static cylabex.inglesenglish.translator.TestRows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.NavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatActivityTest {

    private static CatActivity open() {
        return Robolectric.buildActivity(CatActivity.class).setup().get();
    }

    @Test
    public void listShowsEveryCategoryWithItsCount() {
        category("food", "");
        category("travel", "");
        CatActivity cats = open();
        assertEquals("2 categories", ShadowToast.getTextOfLatestToast());
        // travel was inserted after food yet is listed first, so the list runs newest first.
        assertEquals("travel,food", shown(cats));
    }

    @Test
    public void tapMakesOneCategoryActiveAndTappingItAgainClearsIt() {
        category("food", "");
        int travel = (int) category("travel", "");
        CatActivity cats = open();
        // Position 1 is food and position 0 is travel; after both taps only travel carries the
        // mark.
        tap(cats, 1);
        tap(cats, 0);
        assertEquals("travel*,food", shown(cats));
        assertEquals(travel, pref("mycurrentcat"));
        // The sum of 1 proves that marking travel cleared food's flag.
        assertEquals(1, query(true, "SELECT sum(hidetransa) FROM todo_itemscat").getInt(0));

        // Tapping the already active category clears both the mark and "mycurrentcat", which falls
        // back to 0.
        tap(cats, 0);
        assertEquals("travel,food", shown(cats));
        assertEquals(0, pref("mycurrentcat"));
    }

    @Test
    public void longPressDeletesACategoryOnlyAfterYes() {
        category("food", "");
        category("travel", "");
        CatActivity cats = open();
        // Position 0 is travel, the newest; after No both rows stay.
        longPress(cats, 0);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("travel,food", shown(cats));

        longPress(cats, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("food", shown(cats));
        assertEquals(1, query(true, "SELECT * FROM todo_itemscat").getCount());
    }

    @Test
    public void searchFiltersOnEitherText() {
        category("food", "");
        category("travel", "paglalakbay");
        CatActivity cats = open();
        searchBox(cats).setQuery("foo", false);
        assertEquals("food", shown(cats));
        // "lakbay" matches only the second text "paglalakbay", so the filter also looks at
        // priority.
        searchBox(cats).setQuery("lakbay", false);
        assertEquals("travel", shown(cats));
        searchBox(cats).setQuery("zzz", false);
        assertEquals("", shown(cats));
    }

    @Test
    public void afterASearchOrADeleteATapStillMarksTheCategory() {
        category("food", "");
        category("fruit", "");
        category("travel", "");
        CatActivity cats = open();
        // "f" leaves fruit and food, so position 1 here is food; the mark proves that the tap
        // follows the filtered list.
        searchBox(cats).setQuery("f", false);
        tap(cats, 1);
        assertEquals("fruit,food*", shown(cats));

        // Deleting fruit moves food to position 0; that tap turns the active food off again, so it
        // appears unmarked.
        longPress(cats, 0);
        answer(DialogInterface.BUTTON_POSITIVE);
        tap(cats, 0);
        assertEquals("food", shown(cats));
    }

    @Test
    public void displayModeMenuStoresModeThreeOnlyWhenItWasTwo() {
        category("food", "");
        CatActivity cats = open();
        // From empty preferences the click stores 3; with 1 stored, a second activity's click
        // leaves 1.
        shadowOf(cats).clickMenuItem(R.id.action_brain);
        assertEquals(3, pref("choicehide"));
        assertEquals("food", shown(cats));

        prefs("choicehide", 1);
        shadowOf(open()).clickMenuItem(R.id.action_brain);
        assertEquals(1, pref("choicehide"));
    }

    @Test
    public void eraseAllEmptiesTheCategoriesAfterAConfirm() {
        category("food", "");
        category("travel", "");
        CatActivity cats = open();
        shadowOf(cats).clickMenuItem(R.id.action_erase);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", shown(cats));
        assertEquals(0, query(true, "SELECT * FROM todo_itemscat").getCount());
    }

    @Test
    public void upLeadsToTheMainScreenAndASearchIntentToastsItsQuery() {
        ActivityController<CatActivity> controller = Robolectric.buildActivity(CatActivity.class).setup();
        assertTrue(shadowOf(controller.get()).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(controller.get()).getComponent().getClassName());

        // Delivering a search intent to the running activity must toast the query text.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "pagkain"));
        assertEquals("pagkain", ShadowToast.getTextOfLatestToast());
    }
}
