/*
 * Robolectric tests of the main screen, MainActivity. They check that the launcher opens it and
 * that its menu starts both lists. They check that a pair tapped in the favourites list arrives
 * back in its fields through the started intent. They check that saving writes a translation into
 * the active category, writes nothing when both fields are empty, and that saving as a category
 * touches only the categories table. Rows are read back through the app's own handlers via
 * TestRows.
 */
package cylabex.inglesenglish.translator;

import static cylabex.inglesenglish.translator.TestRows.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Fills the two fields after setup, so a later menu click saves exactly this text.
     */
    private static MainActivity typed(String body, String priority) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.etBody)).setText(body);
        ((EditText) main.findViewById(R.id.etPriority)).setText(priority);
        return main;
    }

    @Test
    public void launcherOpensTheMainScreenWhoseMenuOpensBothLists() throws Exception {
        // The class comes from the launch intent of the package manager, so the test checks which
        // activity the manifest makes the launcher rather than naming it.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> started = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(started, launch).setup().get();
        assertEquals(MainActivity.class, main.getClass());

        shadowOf(main).clickMenuItem(R.id.action_favourites);
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_categories);
        assertEquals(CatActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingASavedPairOpensItInTheMainScreen() {
        pair("good morning", "magandang umaga", 0);
        pair("thank you", "salamat", 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Position 1 is the older pair, good morning, since the list runs newest first.
        tap(history, 1);

        Intent opened = shadowOf(history).getNextStartedActivity();
        // The intent that the tap started is fed to a new MainActivity, checking the msga, msgb
        // and msgc round trip.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        assertEquals("good morning", ((EditText) main.findViewById(R.id.etBody)).getText().toString());
        assertEquals("magandang umaga", ((EditText) main.findViewById(R.id.etPriority)).getText().toString());
        assertEquals("English - Tagalog", ((TextView) main.findViewById(R.id.tvDirection)).getText().toString());
    }

    @Test
    public void savingAPairPutsItInTheActiveCategoryAndEmptyFieldsSaveNothing() {
        // No category 7 exists; the save stores idcat 7 anyway, straight from the preference.
        prefs("mycurrentcat", 7);
        MainActivity main = typed("", "");
        shadowOf(main).clickMenuItem(R.id.action_save);
        assertEquals(main.getString(R.string.nothingtosave), ShadowToast.getTextOfLatestToast());
        assertEquals(0, query(false, "SELECT * FROM todo_items").getCount());

        ((EditText) main.findViewById(R.id.etBody)).setText("water");
        ((EditText) main.findViewById(R.id.etPriority)).setText("tubig");
        shadowOf(main).clickMenuItem(R.id.action_save);
        Cursor saved = query(false, "SELECT body, priority, direction, idcat, hidetransa, hidetransb FROM todo_items");
        assertEquals(1, saved.getCount());
        // The direction is the text tvDirection shows when nothing was passed in, and both hide
        // flags keep their default of 0.
        assertEquals("water|tubig|English - Tagalog|7|0|0", saved.getString(0) + "|" + saved.getString(1) + "|"
                + saved.getString(2) + "|" + saved.getInt(3) + "|" + saved.getInt(4) + "|" + saved.getInt(5));
        assertEquals(main.getString(R.string.translationsaved), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savingAPairAsACategoryAddsTheCategory() {
        MainActivity main = typed("food", "pagkain");
        shadowOf(main).clickMenuItem(R.id.action_newcat);
        Cursor saved = query(true, "SELECT body, priority, hidetransa FROM todo_itemscat");
        assertEquals(1, saved.getCount());
        assertEquals("food|pagkain|0", saved.getString(0) + "|" + saved.getString(1) + "|" + saved.getInt(2));
        // Saving as a category must not also add a translation row.
        assertEquals(0, query(false, "SELECT * FROM todo_items").getCount());
    }
}
