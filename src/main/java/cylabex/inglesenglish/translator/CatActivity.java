package cylabex.inglesenglish.translator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

public class CatActivity extends AppCompatActivity {
    ListView lvItems;
    /**
     * Cursor from the latest search keystroke, kept so the next keystroke can close it before
     * replacing it; db is the connection from onCreate, reused by the search listener.
     */
    Cursor todoCursor;
    SQLiteDatabase db;

    TodoDatabaseHandlercat handler;
    Context context;

    /**
     * Text the user last typed into the search view, or empty when the list is unfiltered; the
     * listeners test isEmpty to pick between the full list and the LIKE query.
     */
    String currentsearch;

    public final static String MESSAGE_KEYA = "";
    public  final static String MESSAGE_KEYB = "";

    /**
     * choicehidecurrent and choicehide both start from the stored "choicehide" preference in
     * onCreate; changedisplaymode moves choicehide from 2 to 3 and saves it.
     */
    int choicehidecurrent = 1;

    /**
     * Adapter currently on the list; the tap listener reuses it and swaps cursors, while search
     * and delete replace it with a new one.
     */
    TodoCursorAdapterd todoAdapterd = null;
    int choicehide = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        context = this;

        ActionBar actionBar = this.getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.catlist);
        actionBar.setDisplayShowTitleEnabled(true);

        currentsearch="";

        handler = new TodoDatabaseHandlercat(this);
        db = handler.getWritableDatabase();

        SharedPreferences prefs = context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE);

        // Both fields read the same key, so they start equal; 2 is used when the preference has
        // never been written.
        choicehidecurrent = prefs.getInt("choicehide", 2);
        choicehide = prefs.getInt("choicehide", 2);


        String selectQuery = "SELECT  * FROM todo_itemscat order by _id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);


        // The row count is shown as a toast, and this same cursor then becomes the adapter's data,
        // so it stays open.
        int totalcount = cursor.getCount();
        Toast.makeText(context, String.valueOf(totalcount)+" "+getResources().getText(R.string.categoriesadded), Toast.LENGTH_SHORT).show();

        lvItems = findViewById(R.id.lvItems);

        if (todoAdapterd == null) {
            todoAdapterd = new TodoCursorAdapterd(this, cursor);
        }

        lvItems.setAdapter(todoAdapterd);



        // Returning true from the long-press handler consumes the event, so the tap listener below
        // does not also run for the same press.
        lvItems.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, int position, long id) {

                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setTitle(getResources().getString(R.string.removetranslation));

                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The row id comes from the hidden myidtr TextView in the pressed row
                        // rather than from the position or id arguments.
                        TextView reftodel = view.findViewById(R.id.myidtr);
                        String textfordel = reftodel.getText().toString();

                        Log.v("helpme17",textfordel);

                        // Text that fails to parse leaves refid at 0, which skips the delete; the
                        // "OK" toast is still shown.
                        int refid = 0;
                        try {
                            refid = Integer.valueOf(textfordel);
                        } catch (Exception e) {

                        }

                        if(refid>0) {

                            // The delete and the rebuild use a fresh connection, closed once the
                            // list has been rebuilt.
                            TodoDatabaseHandlercat hanx = new TodoDatabaseHandlercat(context);
                            SQLiteDatabase dbx = hanx.getWritableDatabase();
                            dbx.delete("todo_itemscat", "_id=?", new String[]{String.valueOf(refid)});

                            try {

                                Cursor cursor;
                                // The list is rebuilt with the query that matches the active
                                // filter, so a filtered view stays filtered; typed "ab" becomes
                                // the pattern "%ab%", matching rows whose body or priority
                                // contains ab.
                                if(currentsearch.isEmpty()){
                                    cursor = dbx.rawQuery("SELECT * FROM todo_itemscat order by _id DESC", null);
                                }
                                else{
                                    currentsearch="%"+currentsearch+"%";
                                    cursor = dbx.rawQuery("SELECT * FROM todo_itemscat WHERE body like ? or priority like ? order by _id DESC", new String[]{currentsearch, currentsearch});

                                }

                                todoAdapterd = new TodoCursorAdapterd(context, cursor);
                                lvItems.setAdapter(todoAdapterd);
                            }
                            catch (Exception e){

                            }
                            dbx.close();
                        }



                        Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_LONG).show();

                    }

                });
                alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_LONG).show();
                    }
                });

                alert.create().show();

                return true;

            }
        });



        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                Log.v("test", String.valueOf(choicehide));
                // choicehide is set to 2 just before the test, so the toggle below runs on every
                // tap whatever was read from preferences.
                choicehide = 2;

                if (choicehide == 2) {



                    // As with the long press, the row's id is read from its hidden myidtr
                    // TextView.
                    TextView myid = view.findViewById(R.id.myidtr);
                    String currentid = myid.getText().toString();

                    Log.v("helpme17",currentid);

                    // activeflag is the row's current hidetransa flag. Any failure leaves it 0, so
                    // the tap is treated as a selection.
                    int refid = 0; int activeflag;
                    try {
                        refid = Integer.valueOf(currentid);


                        // The current flag is read through the activity's db connection, with the
                        // id bound as a parameter.
                        String selectQuery2 = "SELECT hidetransa FROM todo_itemscat WHERE _id = ?";

                        Cursor cursor2 = db.rawQuery(selectQuery2, new String[]{String.valueOf(refid)});
                        // If no row has this id, moveToFirst fails and getInt throws. The catch
                        // then sets activeflag to 0.
                        cursor2.moveToFirst(); // moving to your needed row

                        activeflag = cursor2.getInt(cursor2.getColumnIndex("hidetransa"));
                        cursor2.close();

                        Log.v("idtocheck", "yes "+String.valueOf(refid));
                    } catch (Exception e) {
                        activeflag = 0;

                        Log.v("idtocheck", "no "+String.valueOf(refid));
                    }


                    // Only a positive id goes on to change flags, because a failed parse leaves
                    // refid at 0.
                    if (refid > 0) {


                        TodoDatabaseHandlercat hanx = new TodoDatabaseHandlercat(context);
                        SQLiteDatabase dbx = hanx.getWritableDatabase();

                        ContentValues clearvalues = new ContentValues();
                        clearvalues.put("hidetransa", "0");

                        // The condition _id>0 with the argument "0" clears the flag on every row
                        // with a positive id, so after the single-row update below at most one row
                        // holds 1.
                        dbx.update("todo_itemscat", clearvalues, "_id>?", new String[]{"0"});

                        ContentValues rowvalues = new ContentValues();

                        // Toggle the selected category; only one can be active at a time
                        if (activeflag == 1) {
                            rowvalues.put("hidetransa", "0");

                            SharedPreferences prefs = context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("mycurrentcat", 0);
                            // commit writes the preference synchronously, so the new category is
                            // saved before the list refresh.
                            editor.commit();
                        } else {
                            rowvalues.put("hidetransa", "1");

                            SharedPreferences prefs2 = context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor2 = prefs2.edit();
                            editor2.putInt("mycurrentcat", refid);
                            editor2.commit();
                        }

                        // This update must follow the clear-all update; in the other order the
                        // clear would wipe the flag just set.
                        dbx.update("todo_itemscat", rowvalues, "_id=?", new String[]{String.valueOf(refid)});



                        try {

                            Cursor cursor;
                            if(currentsearch.isEmpty()){
                                cursor = dbx.rawQuery("SELECT * FROM todo_itemscat order by _id DESC", null);
                            }
                            else{
                                currentsearch="%"+currentsearch+"%";
                                cursor = dbx.rawQuery("SELECT * FROM todo_itemscat WHERE body like ? or priority like ? order by _id DESC", new String[]{currentsearch, currentsearch});

                            }

                            // After onCreate the adapter is never null here, so the existing one
                            // is kept and only its cursor is replaced below.
                            if (todoAdapterd == null) {
                                todoAdapterd = new TodoCursorAdapterd(context, cursor);

                            }

                            if (lvItems.getAdapter() == null) {
                                lvItems.setAdapter(todoAdapterd);
                            } else {
                                // Swap in the refreshed cursor
                                todoAdapterd.changeCursor(cursor);
                                todoAdapterd.notifyDataSetChanged();
                            }


                        } catch (Exception e) {

                        }

                        // Closes the extra connection opened for this tap; the activity's db stays
                        // open.
                        dbx.close();
                    }
                }

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The main3 menu holds the search, display-mode, erase and home actions handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main3, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getResources().getString(R.string.search_hint));

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The handler and db are recreated if they are null, so the listener does not
                // depend on onCreate's connection having been kept.
                if(handler == null)handler = new TodoDatabaseHandlercat(context);

                if(db == null)db = handler.getWritableDatabase();

                // The previous search's cursor is closed before a new one replaces it.
                if(todoCursor != null)todoCursor.close();

                // Clearing the box resets currentsearch and shows every row again.
                if(newText.isEmpty()){
                    currentsearch="";
                    String selectQuery = "SELECT * FROM todo_itemscat order by _id DESC";
                    todoCursor = db.rawQuery(selectQuery, null);
                }
                else{
                    // The raw text is saved for later rebuilds, while the wrapped pattern is used
                    // only for this query; typing "cat" searches with "%cat%".
                    currentsearch=newText;
                    newText="%"+newText+"%";
                String selectQuery = "SELECT * FROM todo_itemscat WHERE body like ? or priority like ? order by _id DESC";
                String[] args = { newText, newText };
                todoCursor = db.rawQuery(selectQuery, args);
                }
                // Each keystroke builds a new adapter over the new cursor instead of swapping
                // cursors.
                todoAdapterd = new TodoCursorAdapterd(context, todoCursor);
                lvItems.setAdapter(todoAdapterd);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, because the list was already filtered as
                // each character was typed.
                CatActivity.hideKeyboard(CatActivity.this);
                return true;

            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        return true;
    }

    /**
     * Runs only when choicehide is 2: it saves 3 under "choicehide" and reloads the full list, so
     * the next onCreate reads 3. At any other value it closes the cursor and connection it just
     * opened and changes nothing.
     */
    public void changedisplaymode() {



        TodoDatabaseHandlercat databaseHandler = new TodoDatabaseHandlercat(context);
        SQLiteDatabase db2 = databaseHandler.getWritableDatabase();
        String selectQuery = "SELECT  * FROM todo_itemscat order by _id DESC";

        Cursor cursor = db2.rawQuery(selectQuery, null);



        if (choicehide == 2) {
            choicehide = choicehide + 1;

            SharedPreferences prefs = context.getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("choicehide", choicehide);
            editor.commit();



            todoAdapterd = new TodoCursorAdapterd(context, cursor);

            lvItems.setAdapter(todoAdapterd);
        }
        else {
            cursor.close();
            db2.close();
        }

    }



    public void erasealltranslations() {

        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)

                .setTitle("Clear")
                .setMessage(getResources().getText(R.string.deletetranslations))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {


                        TodoDatabaseHandlercat handlerx = new TodoDatabaseHandlercat(context);
                        SQLiteDatabase dbx = handlerx.getWritableDatabase();

                        dbx.delete("todo_itemscat", null, null);

                        String selectQuery = "SELECT  * FROM todo_itemscat order by _id DESC";
                        Cursor cursor = dbx.rawQuery(selectQuery, null);

                        TodoCursorAdapter todoAdapter = new TodoCursorAdapter(context, cursor);
                        lvItems.setAdapter(todoAdapter);
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_brain switches the display mode, action_erase asks to clear the table,
        // action_search is consumed because the SearchView handles its own input, and home goes up
        // to the parent activity.
        switch (item.getItemId()) {
            case R.id.action_brain:

                changedisplaymode();

                return true;

            case R.id.action_erase:

                erasealltranslations();

                return true;

            case R.id.action_search:
                return true;
            case android.R.id.home:
                // navigateUpFromSameTask goes to the parent activity declared for this one in the
                // manifest.
                NavUtils.navigateUpFromSameTask(this);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onDestroy() {
        // The connection opened in onCreate is released with the screen.
        handler.close();
        super.onDestroy();
    }

    /**
     * Search intents delivered to an existing instance arrive here and are passed to handleIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {

        // An ACTION_SEARCH query is only shown in a toast; it does not filter the list, which is
        // filtered by the action-bar SearchView instead.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            Toast.makeText(getApplicationContext(), query, Toast.LENGTH_LONG).show();

        }
    }


    /**
     * Static so that the query listener can call it with CatActivity.this; the 0 flags argument
     * requests no special hide behaviour.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
