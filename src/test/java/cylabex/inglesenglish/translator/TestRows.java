/*
 * Shared test helpers. They write rows through the app's own database handlers, so the tables are
 * created by the same onCreate the app uses. They read and write the "mainactivity" preferences.
 * They drive an activity's lvItems list by building row views from its current adapter and firing
 * its click and long-click listeners. shown() turns the list into a short text such as
 * "travel*,food" that the tests compare against.
 */
package cylabex.inglesenglish.translator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** Rows put in and read back through the app's own database handlers, and the list's rows. */
final class TestRows {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Every pair gets the direction "English - Tagalog" and default hide flags; the return value
     * is the new _id from SQLiteDatabase.insert.
     */
    static long pair(String body, String priority, int idcat) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("priority", priority);
        values.put("direction", "English - Tagalog");
        values.put("idcat", idcat);
        return new TodoDatabaseHandler(app()).getWritableDatabase().insert("todo_items", null, values);
    }

    static long category(String body, String priority) {
        ContentValues values = new ContentValues();
        values.put("body", body);
        values.put("priority", priority);
        return new TodoDatabaseHandlercat(app()).getWritableDatabase().insert("todo_itemscat", null, values);
    }

    /**
     * The cursor is moved to its first row so callers can read column 0 straight away or just take
     * getCount.
     */
    static Cursor query(boolean categories, String sql, String... args) {
        SQLiteDatabase db = (categories ? new TodoDatabaseHandlercat(app()) : new TodoDatabaseHandler(app())).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, args);
        cursor.moveToFirst();
        return cursor;
    }

    static SharedPreferences settings() {
        return app().getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
    }

    static void prefs(String key, int value) {
        settings().edit().putInt(key, value).commit();
    }

    static int pref(String key) {
        // -1 as the default tells a key that was never stored apart from a stored 0.
        return settings().getInt(key, -1);
    }

    static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lvItems);
    }

    static View row(Activity activity, int position) {
        ListView lv = list(activity);
        // A null convertView makes the adapter bind a new view from its current cursor, so the
        // result follows any refresh rather than what the ListView last drew.
        return lv.getAdapter().getView(position, null, lv);
    }

    static TextView text(Activity activity, int position, int id) {
        return (TextView) row(activity, position).findViewById(id);
    }

    /** Each row's English side (a category's name), with a * where the row is marked as the active category. */
    static String shown(Activity activity) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list(activity).getAdapter().getCount(); i++) {
            View row = row(activity, i);
            Drawable background = row.getBackground();
            boolean marked = background instanceof ColorDrawable
                    && ((ColorDrawable) background).getColor() == activity.getColor(R.color.activecat);
            shown.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.tvBody)).getText()).append(marked ? "*" : "");
        }
        return shown.toString();
    }

    static void tap(Activity activity, int position) {
        ListView lv = list(activity);
        // The adapter's item id is passed, so the click listener receives the row's _id for that
        // position.
        lv.performItemClick(row(activity, position), position, lv.getAdapter().getItemId(position));
    }

    static void longPress(Activity activity, int position) {
        ListView lv = list(activity);
        // Calls the listener directly, so the activity must have set one on the list.
        lv.getOnItemLongClickListener().onItemLongClick(lv, row(activity, position), position, lv.getAdapter().getItemId(position));
    }

    /** The search box of the activity's options menu, as the menu inflater builds it. */
    static SearchView searchBox(Activity activity) {
        // A new menu is built and inflated by the activity on each call, giving a search box wired
        // by its own onCreateOptionsMenu.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        return (SearchView) menu.findItem(R.id.action_search).getActionView();
    }

    /** Presses a button of the dialog shown last. */
    static void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        // Running the main looper lets work queued by the click, such as the list refresh, finish
        // before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestRows() {
    }
}
