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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Date;

public class HistoryActivity extends AppCompatActivity {
    public static final String MESSAGE_KEYA = "";
    public static final String MESSAGE_KEYB = "";
    /**
     * Created in onCreate with only its ad unit id. loadBanner later gives it a size and requests
     * an ad, and the ads SDK needs both before a load.
     */
    private AdView adView;
    private FrameLayout adContainerView;
    /**
     * historylisting holds the list and adbannerview the banner area. For a rewarded user the
     * banner area is removed and the list gets all the height through its layout weight.
     */
    LinearLayout historylisting,adViewContainer2,adbannerview;
    Context context;
    /**
     * mycurrentcat is the category id from the main screen, with 0 meaning no category. choicehide
     * and choicehidecurrent both start from the "choicehide" preference and name display mode 1, 2
     * or 3. choicehide picks what a tap does and is advanced by changedisplaymode.
     * choicehidecurrent picks the adapter and the sort key and is re-read from preferences before
     * each reload. choicehidecurrentb only holds the next mode computed in changedisplaymode.
     */
    int mycurrentcat = 0,choicehidecurrent=1,choicehidecurrentb=1,choicehide=1;
    /**
     * currentsearch keeps the last search text so that reloads after a delete or a toggle still
     * filter by it. restrictioncat is the category WHERE fragment that is spliced into every list
     * query.
     */
    String currentsearch,restrictioncat;
    TodoDatabaseHandler handler = null;
    TodoDatabaseHandlercat handlercat = null;
    SQLiteDatabase db = null,dbcat = null;
    /**
     * Cursor of the latest search, kept so that the next keystroke can close it before replacing
     * it.
     */
    Cursor todoCursor;
    ListView lvItems;
    TodoCursorAdapter todoAdapter = null;
    TodoCursorAdapterb todoAdapterb = null;
    TodoCursorAdapterc todoAdapterc = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        adbannerview = findViewById(R.id.adbannerview);
        historylisting = findViewById(R.id.historylisting);

        // Starts the Mobile Ads SDK with an empty completion callback, so nothing here waits for
        // it before the AdView below is built and loadBanner runs.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adContainerView = findViewById(R.id.ad_view_container2);

        // The AdView is built in code and added to ad_view_container2, so the layout only needs to
        // provide the container.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.adaptive_banner_ad_unit_id2));
        adContainerView.addView(adView);

        context = this;
        handler = new TodoDatabaseHandler(this);
        db = handler.getWritableDatabase();
        handlercat = new TodoDatabaseHandlercat(this);
        dbcat = handlercat.getWritableDatabase();

        ActionBar myActionBar = getSupportActionBar();
        // Shows the up arrow. Its press reaches onOptionsItemSelected as android.R.id.home.
        myActionBar.setDisplayHomeAsUpEnabled(true);

        //gets the options choosen by the user
        SharedPreferences prefs = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
        // choicehide and choicehidecurrent read the same key, so they start out equal.
        choicehide = prefs.getInt("choicehide",1);
        mycurrentcat = prefs.getInt("mycurrentcat",0);//category select
        choicehidecurrent = prefs.getInt("choicehide",1);//type of display sorting

        //displays the current category selected
        if (mycurrentcat > 0){
            String query = "SELECT body FROM todo_itemscat WHERE _id = ?";
            Cursor mcursor = dbcat.rawQuery (query, new String [] {String.valueOf(mycurrentcat)});
            mcursor.moveToFirst();
            String choosencat  = "";
            try{
                // If no row has that id, moveToFirst leaves the cursor before the first row and
                // getString throws. The catch then falls back to the favourites title.
                choosencat = mcursor.getString(
                        mcursor.getColumnIndex("body")
                );
            }
            catch (Exception e) {
                choosencat = getResources().getString(R.string.favlist);
            }
            mcursor.close();

            myActionBar.setTitle(choosencat);
        }
        else {
            myActionBar.setTitle(R.string.favlist);
        }
        myActionBar.setDisplayShowTitleEnabled(true);


        // Cleared here. onQueryTextChange later sets it to each new search text, and the delete
        // and toggle reloads reuse it.
        currentsearch = "";

        //decides which translations to show if one category is choosen which other
        if(mycurrentcat > 0){
            Log.v("mycurrentcata", String.valueOf(mycurrentcat));
            // For mycurrentcat 3 the fragment is " idcat=3". With no category, " idcat>-1" keeps
            // every row whose idcat is above -1.
            restrictioncat = " idcat="+mycurrentcat;
        }
        else {
            Log.v("mycurrentcatb", String.valueOf(mycurrentcat));
            restrictioncat = " idcat>-1";
        }


        // Get items from database & apply sorting

        SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
        String orderby1 = "";
        int sortingmode = 0;
        // Each display mode keeps its own sort choice: mode 1 under sortmode1, mode 2 under
        // sortmode2, mode 3 under sortmode3, and any other value under sortmode. The same chain is
        // repeated in each reload below.
        if (choicehidecurrent == 1){
            sortingmode = prefsb.getInt("sortmode1",0);
            Log.v("modesort","1");
        }
        else  if (choicehidecurrent == 2){
            Log.v("modesort","2");
            sortingmode = prefsb.getInt("sortmode2",0);
        }
        else  if (choicehidecurrent == 3){
            Log.v("modesort","3");
            sortingmode = prefsb.getInt("sortmode3",0);
        }
        else {
            Log.v("modesort","4");
            sortingmode = prefsb.getInt("sortmode",0);
        }


        // Code 1 sorts newest first by _id, code 2 sorts by body and code 3 by priority, both
        // ascending. Code 0, the default when nothing was saved, and any other value fall back to
        // newest first. Example: mode 2 with sortmode2 = 3 gives " order by priority ASC ".
        if (sortingmode == 1){
            orderby1 = " order by _id DESC ";
        }
        else if (sortingmode == 2){
            orderby1 = " order by body ASC ";
        }
        else if (sortingmode == 3){
            orderby1 = " order by priority ASC ";
        }
        else {
            orderby1 = " order by _id DESC ";
        }

        String query = "SELECT  * FROM todo_items WHERE " + restrictioncat + " "+orderby1;
        Cursor cursor = db.rawQuery (query, null);
        // Shows the row count followed by the traductions text, for example 12 and that word.
        Toast.makeText(context, ""+cursor.getCount()+" "+getResources().getText(R.string.traductions),Toast.LENGTH_SHORT).show();

        // The reward check and the banner run only when the list has rows. With an empty list
        // neither runs.
        if (cursor.getCount() > 0){
            //get the date of the last reward obtained
            SharedPreferences prefsadblimit = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
            Date lastBonus = new Date(prefsadblimit.getLong("timereward",0));
            // timereward is the time of the last reward in milliseconds. A missing value reads as
            // 0, which is always more than a day before the current time.
            long millisecLimit = prefsadblimit.getLong("timereward",0);
            boolean premiumuser = prefsadblimit.getBoolean("rewardeduserstatus",false);
            //  reset the status of rewarded user if 24 hours have passed since the last reward movie
            Date todayminusone = new Date(System.currentTimeMillis());
            // 24*60*60*1000 is 86,400,000 ms. Example: a reward saved 25 hours ago is 90,000,000
            // ms old, so a set premium flag is cleared.
            if(todayminusone.getTime() - millisecLimit > 24*60*60*1000){//last time is older than 24 H
                if(premiumuser){// check that the user is premium and therefore reset it to basic account
                    SharedPreferences prefsg = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editorg = prefsg.edit();
                    editorg.putBoolean("rewardeduserstatus",false);
                    // commit writes synchronously, so the read just below sees the cleared flag.
                    editorg.commit();
                }
            }

            prefsadblimit = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
            // Re-read after the possible reset, so an expired reward now counts as a basic
            // account.
            premiumuser = prefsadblimit.getBoolean("rewardeduserstatus",false);

            if(premiumuser){
                adbannerview.setVisibility(View.GONE);
                // Height 0 with weight 1 lets the list take the space the removed banner area gave
                // up.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 0);
                params.weight = 1.0f;
                historylisting.setLayoutParams(params);
            }
            else {
                // Users without the reward flag get the banner.
                loadBanner();
            }
        }

        lvItems = findViewById(R.id.lvItems);

        // The cursor from the query above goes to the adapter of the current mode. A mode outside
        // 1 to 3 attaches no adapter.
        if (choicehidecurrent == 1){
            if (todoAdapter == null) {
                todoAdapter = new TodoCursorAdapter(this, cursor);
            }
            lvItems.setAdapter(todoAdapter);
        }
        else  if (choicehidecurrent == 2){
            if (todoAdapterb == null) {
                todoAdapterb = new TodoCursorAdapterb(this, cursor);
            }
            lvItems.setAdapter(todoAdapterb);
        }
        else  if (choicehidecurrent == 3){
            if (todoAdapterc == null) {
                todoAdapterc = new TodoCursorAdapterc(this, cursor);
            }
            lvItems.setAdapter(todoAdapterc);
        }

        // A long press opens a confirmation dialog. Returning true marks the press as handled, so
        // it does not also count as a tap.
        lvItems.setOnItemLongClickListener(new  AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                           int position, long id) {

                AlertDialog.Builder alertDialogBuilders = new AlertDialog.Builder(context);
                alertDialogBuilders.setTitle(getResources().getString(R.string.removetranslation));
                alertDialogBuilders.setIcon(android.R.drawable.ic_dialog_alert);

                // Setting Positive "Yes" Button
                alertDialogBuilders.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog,int which)
                    {
                        // The row id is read from the row's myidtr text, not from the id argument
                        // of the listener.
                        final TextView myid = view.findViewById(R.id.myidtr);
                        String currentid = myid.getText().toString();
                        Log.v("helpme17",currentid);
                        int currentidint = 0;
                        try{
                            // Text that is not a number leaves currentidint at 0. An id of 0 skips
                            // the delete, yet the OK toast below still appears.
                            currentidint = Integer.valueOf(myid.getText().toString());
                        }
                        catch (Exception e){
                        }
                        if (currentidint > 0){
                            TodoDatabaseHandler handler = new TodoDatabaseHandler(context);
                            SQLiteDatabase db = handler.getWritableDatabase();
                            // Deletes by _id, so only the pressed row is removed.
                            db.delete("todo_items", "_id=?", new String[]{String.valueOf(currentidint)});


                            String orderby = "";
                            int sortingmode = 0;
                            SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                            // The mode is re-read from preferences, so a mode changed from the
                            // menu since onCreate is used here.
                            choicehidecurrent = prefsb.getInt("choicehide",1);//type of display sorting

                            if (choicehidecurrent == 1){
                                sortingmode = prefsb.getInt("sortmode1",0);
                                Log.v("modesort","1");
                            }
                            else  if (choicehidecurrent == 2){
                                Log.v("modesort","2");
                                sortingmode = prefsb.getInt("sortmode2",0);
                            }
                            else  if (choicehidecurrent == 3){
                                Log.v("modesort","3");
                                sortingmode = prefsb.getInt("sortmode3",0);
                            }
                            else {
                                Log.v("modesort","4");
                                sortingmode = prefsb.getInt("sortmode",0);
                            }


                            if (sortingmode == 1){
                                orderby = " order by _id DESC ";
                            }
                            else if (sortingmode == 2){
                                orderby = " order by body ASC ";
                            }
                            else if (sortingmode == 3){
                                orderby = " order by priority ASC ";
                            }
                            else {
                                orderby = " order by _id DESC ";
                            }


                            String query = "";
                            Cursor cursor;
                            try {
                                // Wraps the stored text in % wildcards so that LIKE finds it
                                // anywhere in the field, for example dog becomes %dog%.
                                currentsearch = "%"+currentsearch+"%";
                                // The reload keeps the display mode: mode 2 searches priority, modes 1 and 3 body.
                                query = "SELECT * FROM todo_items  WHERE " + restrictioncat + " and " + (choicehidecurrent == 2 ? "priority" : "body") + " like ?  "+orderby;
                                // The search text goes in as a bind argument, while the category
                                // and order fragments are pasted into the SQL text.
                                cursor = db.rawQuery(query, new String[]{currentsearch});
                                if (choicehidecurrent == 2){
                                    // A new adapter on the new cursor replaces the current one,
                                    // chosen by the mode just read.
                                    todoAdapterb = new TodoCursorAdapterb(context, cursor);
                                    lvItems.setAdapter(todoAdapterb);
                                }
                                else if (choicehidecurrent == 3){
                                    todoAdapterc = new TodoCursorAdapterc(context, cursor);
                                    lvItems.setAdapter(todoAdapterc);
                                }
                                else {
                                    todoAdapter = new TodoCursorAdapter(context, cursor);
                                    lvItems.setAdapter(todoAdapter);
                                }
                            } catch (Exception e) {
                            }

                            // Closes the connection this delete opened, not the activity's own db.
                            db.close();
                        }

                        Toast.makeText(getApplicationContext(), "OK", Toast.LENGTH_LONG).show();
                    }
                });

                // Setting Negative "NO" Button
                alertDialogBuilders.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Leaves the data untouched and only shows a cancel toast.
                        Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_LONG).show();
                    }
                });

                // Showing Alert Message
                AlertDialog alertDialog = alertDialogBuilders.create();
                alertDialog.show();
                return true;
            }
        });


        // What a tap does depends on the choicehide field, which changedisplaymode keeps in step
        // with the saved mode. Only one of the three branches matches a given value.
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                Log.v("test",String.valueOf(choicehide));
                // In mode 1, the row's body, priority and direction texts go back to MainActivity
                // as msga, msgb and msgc.
                if(choicehide == 1){
                    // Read the row's texts and open them in the main screen
                    final TextView tvBody = view.findViewById(R.id.tvBody);
                    final TextView tvPriority = view.findViewById(R.id.tvPriority);
                    final TextView tvDirection = view.findViewById(R.id.direction);

                    final String body = tvBody.getText().toString();
                    final String priority = tvPriority.getText().toString();
                    final String direction = tvDirection.getText().toString();

                    Log.v("helpme17a","test"+direction);

                    Intent i = new Intent(getApplicationContext(), MainActivity.class);
                    // CLEAR_TOP brings an existing MainActivity forward and removes the activities
                    // above it, and finish closes this screen as well.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    i.putExtra("msga", body);
                    i.putExtra("msgb", priority);
                    i.putExtra("msgc", direction);
                    startActivity(i);
                    finish();
                }
                if(choicehide == 2){
                    // Toggle the hidden state of the first translation of the row
                    final TextView myid = view.findViewById(R.id.myidtr);
                    String currentid = myid.getText().toString();
                    Log.v("helpme17",currentid);
                    int currentidint = 0;
                    try{
                        currentidint = Integer.valueOf(myid.getText().toString());
                    }
                    catch (Exception e){
                    }

                    // Only ids above 0 reach the database. A row whose id text does not parse is
                    // ignored.
                    if (currentidint > 0){
                        TodoDatabaseHandler handler = new TodoDatabaseHandler(context);
                        SQLiteDatabase db = handler.getWritableDatabase();
                        Cursor mcursor = db.rawQuery("SELECT hidetransa FROM todo_items WHERE _id = ?", new String [] {String.valueOf(currentidint)});
                        mcursor.moveToFirst();
                        // The flag is read first so that the update can write its opposite.
                        int hiddenflag = mcursor.getInt(mcursor.getColumnIndex("hidetransa"));
                        mcursor.close();
                        ContentValues values = new ContentValues();
                        // 1 becomes 0 and any other value becomes 1, so repeated taps alternate
                        // the flag between 1 and 0.
                        if(hiddenflag == 1){
                            values.put("hidetransa", "0");
                        }
                        else {
                            values.put("hidetransa", "1");
                        }
                        // Updates only the tapped row.
                        db.update("todo_items", values, "_id=?", new String[] {String.valueOf(currentidint)});

                        try {
                            Cursor cursorb;
                            int sortingmode = 0;

                            SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                            // Re-read so that the sort key below matches the mode saved last.
                            choicehidecurrent = prefsb.getInt("choicehide",1);//type of display sorting

                            if (choicehidecurrent == 1){
                                sortingmode = prefsb.getInt("sortmode1",0);
                                Log.v("modesort","1");
                            }
                            else  if (choicehidecurrent == 2){
                                Log.v("modesort","2");
                                sortingmode = prefsb.getInt("sortmode2",0);
                            }
                            else  if (choicehidecurrent == 3){
                                Log.v("modesort","3");
                                sortingmode = prefsb.getInt("sortmode3",0);
                            }
                            else {
                                Log.v("modesort","4");
                                sortingmode = prefsb.getInt("sortmode",0);
                            }

                            String orderby1 = "";
                            if (sortingmode == 1){
                                orderby1 = " order by _id DESC ";
                            }
                            else if (sortingmode == 2){
                                orderby1 = " order by body ASC ";
                            }
                            else if (sortingmode == 3){
                                orderby1 = " order by priority ASC ";
                            }
                            else {
                                orderby1 = " order by _id DESC ";
                            }

                            String query = "";
                            currentsearch = "%"+currentsearch+"%";
                            // Mode 2 rows are filtered on priority, the same field the search uses
                            // in this mode.
                            query = "SELECT * FROM todo_items  WHERE " + restrictioncat + " and  priority like ? " + orderby1;
                            cursorb = db.rawQuery(query, new String[]{currentsearch});
                            if (todoAdapterb == null) {
                                todoAdapterb = new TodoCursorAdapterb(context, cursorb);
                            }
                            if (lvItems.getAdapter() == null) {
                                lvItems.setAdapter(todoAdapterb);
                            } else {
                                todoAdapterb.changeCursor(cursorb);
                                todoAdapterb.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                        // Closes the connection opened for this tap after the reload.
                        db.close();
                    }
                }
                if(choicehide == 3){
                    // Toggle the hidden state of the second translation of the row
                    final TextView myid = view.findViewById(R.id.myidtr);
                    String currentid = myid.getText().toString();
                    Log.v("helpme17",currentid);
                    int currentidint = 0;
                    try{
                        currentidint = Integer.valueOf(myid.getText().toString());
                    }
                    catch (Exception e){
                    }

                    if (currentidint > 0){
                        TodoDatabaseHandler handler = new TodoDatabaseHandler(context);
                        SQLiteDatabase db = handler.getWritableDatabase();
                        // Same toggle as mode 2, but on hidetransb, the flag of the second
                        // translation.
                        Cursor mcursor = db.rawQuery("SELECT hidetransb FROM todo_items WHERE _id = ?", new String [] {String.valueOf(currentidint)});
                        mcursor.moveToFirst();
                        int hiddenflag = mcursor.getInt(mcursor.getColumnIndex("hidetransb"));
                        mcursor.close();
                        ContentValues values = new ContentValues();
                        if(hiddenflag == 1){
                            values.put("hidetransb", "0");
                        }
                        else {
                            values.put("hidetransb", "1");
                        }
                        db.update("todo_items", values, "_id=?", new String[] {String.valueOf(currentidint)});

                        Cursor cursor;
                        int sortingmode = 0;

                        SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                        // Re-read so that the sort key below matches the mode saved last.
                        choicehidecurrent = prefsb.getInt("choicehide",1);//type of display sorting

                        if (choicehidecurrent == 1){
                            sortingmode = prefsb.getInt("sortmode1",0);
                            Log.v("modesort","1");
                        }
                        else  if (choicehidecurrent == 2){
                            Log.v("modesort","2");
                            sortingmode = prefsb.getInt("sortmode2",0);
                        }
                        else  if (choicehidecurrent == 3){
                            Log.v("modesort","3");
                            sortingmode = prefsb.getInt("sortmode3",0);
                        }
                        else {
                            Log.v("modesort","4");
                            sortingmode = prefsb.getInt("sortmode",0);
                        }

                        String orderby1 = "";
                        if (sortingmode == 1){
                            orderby1 = " order by _id DESC ";
                        }
                        else if (sortingmode == 2){
                            orderby1 = " order by body ASC ";
                        }
                        else if (sortingmode == 3){
                            orderby1 = " order by priority ASC ";
                        }
                        else {
                            orderby1 = " order by _id DESC ";
                        }

                        String query = "";

                        try {
                            currentsearch = "%"+currentsearch+"%";
                            // Mode 3 filters on body, as the search does in this mode.
                            query = "SELECT * FROM todo_items  WHERE " + restrictioncat + " and body like ?  "+orderby1;
                            cursor = db.rawQuery(query, new String[]{currentsearch});
                            if (todoAdapterc == null) {
                                todoAdapterc = new TodoCursorAdapterc(context, cursor);
                            }
                            // As in mode 2, the cursor is swapped into an existing adapter when
                            // the list already has one.
                            if (lvItems.getAdapter() == null) {
                                lvItems.setAdapter(todoAdapterc);
                            } else {
                                todoAdapterc.changeCursor(cursor);
                                todoAdapterc.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                        // Closes the connection opened for this tap after the reload.
                        db.close();
                    }
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // add the menu items to the menu
        getMenuInflater().inflate(R.menu.main2, menu);

        // The search action's view is a SearchView whose text listener does the filtering, so
        // onOptionsItemSelected only has to consume the item.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView search =(SearchView) searchItem.getActionView();
        search.setQueryHint(getResources().getString(R.string.search_hint));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String submittedText) {
                // Submitting only hides the keyboard, because the list was already filtered while
                // typing. Returning true tells the SearchView the submit was handled.
                hideKeyboard(HistoryActivity.this);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String searchText) {
                String query = "";

                // The handler and db are recreated if missing, so a search always has a connection
                // to query.
                if (handler == null) {
                    handler = new TodoDatabaseHandler(context);
                }

                if (db == null) {
                    db = handler.getWritableDatabase();
                }

                String orderby1 = "";
                int sortingmode = 0;
                SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
                // Mode is re-read so that the search uses the adapter and sort key of the last
                // saved mode.
                choicehidecurrent = prefsb.getInt("choicehide",1);//type of display sorting
                if (choicehidecurrent == 1){
                    sortingmode = prefsb.getInt("sortmode1",0);
                    Log.v("modesort","1");
                }
                else  if (choicehidecurrent == 2){
                    Log.v("modesort","2");
                    sortingmode = prefsb.getInt("sortmode2",0);
                }
                else  if (choicehidecurrent == 3){
                    Log.v("modesort","3");
                    sortingmode = prefsb.getInt("sortmode3",0);
                }
                else {
                    Log.v("modesort","4");
                    sortingmode = prefsb.getInt("sortmode",0);
                }

                if (sortingmode == 1){
                    orderby1 = " order by _id DESC ";
                }
                else if (sortingmode == 2){
                    orderby1 = " order by body ASC ";
                }
                else if (sortingmode == 3){
                    orderby1 = " order by priority ASC ";
                }
                else {
                    orderby1 = " order by _id DESC ";
                }


                // The raw text is kept for later reloads, and the query gets it with % wildcards,
                // for example cat becomes %cat%.
                currentsearch = searchText;
                searchText = "%"+searchText+"%";
                // The previous search's cursor is closed before a new one replaces it.
                if (todoCursor != null) {
                    todoCursor.close();
                }
                // Modes 1 and 3 match the text against body and mode 2 against priority. Each
                // keystroke runs a fresh query and builds a new adapter for the current mode.
                if (choicehidecurrent == 1){
                    query = "SELECT * FROM todo_items  WHERE " + restrictioncat + " and body like ? "+orderby1;
                    todoCursor = db.rawQuery (query,new String[]{ searchText });
                    todoAdapter = new TodoCursorAdapter(context, todoCursor);
                    lvItems.setAdapter(todoAdapter);
                }
                else  if (choicehidecurrent == 2){
                    query = "SELECT * FROM todo_items  WHERE " + restrictioncat + " and priority like ?  "+orderby1;
                    todoCursor = db.rawQuery (query,new String[]{ searchText });
                    todoAdapterb = new TodoCursorAdapterb(context, todoCursor);
                    lvItems.setAdapter(todoAdapterb);
                }
                else  if (choicehidecurrent == 3){
                    query = "SELECT * FROM todo_items  WHERE " + restrictioncat + " and  body like ? "+orderby1;
                    todoCursor = db.rawQuery (query,new String[]{ searchText });
                    todoAdapterc = new TodoCursorAdapterc(context, todoCursor);
                    lvItems.setAdapter(todoAdapterc);
                }

                return true;
            }
        });
        // Returning true makes the inflated menu show.
        return true;
    }

    /**
     * Saves sortmode under the key of the current display mode, then reloads the category in that
     * order. Example: in mode 2, sorttranslations(3) stores sortmode2 = 3 and lists by priority
     * ascending. The reload has no search filter, so it shows every row of the category.
     */
    public void sorttranslations(int sortmode) {
        SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editorb = prefsb.edit();

        choicehidecurrent = prefsb.getInt("choicehide",1);
        if (choicehidecurrent == 1){
            editorb.putInt("sortmode1", sortmode);
            Log.v("modesort","1");
        }
        else  if (choicehidecurrent == 2){
            editorb.putInt("sortmode2", sortmode);
            Log.v("modesort","2");
        }
        else  if (choicehidecurrent == 3){
            Log.v("modesort","3");
            editorb.putInt("sortmode3", sortmode);
        }
        else {
            Log.v("modesort","0");
            editorb.putInt("sortmode", sortmode);
        }

        // commit stores the choice synchronously, so onCreate and the later reloads of this mode
        // read the new order.
        editorb.commit();

        String orderby1 = "";
        if (sortmode == 1){
            orderby1 = " order by _id DESC ";
        }
        else if (sortmode == 2){
            orderby1 = " order by body ASC ";
        }
        else if (sortmode == 3){
            orderby1 = " order by priority ASC ";
        }
        else {
            orderby1 = " order by _id DESC ";
        }

        // Opens a new connection for the reload, which reads the whole category in the new order.
        SQLiteDatabase db = new TodoDatabaseHandler(context).getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM todo_items WHERE " + restrictioncat + " "+orderby1, null);
        if (choicehidecurrent == 1){
            todoAdapter = new TodoCursorAdapter(this, cursor);
            lvItems.setAdapter(todoAdapter);
        }
        else if (choicehidecurrent == 2){
            todoAdapterb = new TodoCursorAdapterb(this, cursor);
            lvItems.setAdapter(todoAdapterb);
        }
        else if (choicehidecurrent == 3){
            todoAdapterc = new TodoCursorAdapterc(this, cursor);
            lvItems.setAdapter(todoAdapterc);
        }
    }


    /**
     * Clears one hidden flag on every row the list's category filter shows. side 2 clears
     * hidetransb; 1 and any other value clear hidetransa. The list is then reloaded in the saved
     * order.
     */
    public void showalltranslations(int side) {

        SharedPreferences prefsbh = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
        // Mode is re-read so that the reload below uses the saved adapter and sort order.
        choicehidecurrent = prefsbh.getInt("choicehide",1);
        String orderby1 = "";
        int sortingmode = 0;
        if (choicehidecurrent == 1){
            sortingmode = prefsbh.getInt("sortmode1",0);
            Log.v("modesort","1");
        }
        else  if (choicehidecurrent == 2){
            Log.v("modesort","2");
            sortingmode = prefsbh.getInt("sortmode2",0);
        }
        else  if (choicehidecurrent == 3){
            Log.v("modesort","3");
            sortingmode = prefsbh.getInt("sortmode3",0);
        }
        else {
            Log.v("modesort","4");
            sortingmode = prefsbh.getInt("sortmode",0);
        }


        if (sortingmode == 1){
            orderby1 = " order by _id DESC ";
        }
        else if (sortingmode == 2){
            orderby1 = " order by body ASC ";
        }
        else if (sortingmode == 3){
            orderby1 = " order by priority ASC ";
        }
        else {
            orderby1 = " order by _id DESC ";
        }



        SQLiteDatabase db = new TodoDatabaseHandler(context).getWritableDatabase();
        // With a negative category id nothing is cleared, and the list is only reloaded.
        if (mycurrentcat >= 0){
            ContentValues values = new ContentValues();
            if(side == 1){
                values.put("hidetransa", "0");
            }
            else  if(side == 2){
                values.put("hidetransb", "0");
            }
            else {
                values.put("hidetransa", "0");
            }
            // Without an active category the list shows every category (idcat>-1), and all are cleared.
            db.update("todo_items", values, mycurrentcat > 0 ? "idcat=?" : "idcat>?", new String[] {String.valueOf(mycurrentcat > 0 ? mycurrentcat : -1)});
        }

        // Reloads without a search filter so the cleared flags show at once.
        Cursor cursor = db.rawQuery("SELECT  * FROM todo_items WHERE " + restrictioncat + " "+orderby1, null);
        if (choicehidecurrent == 1){
            todoAdapter = new TodoCursorAdapter(this, cursor);
            lvItems.setAdapter(todoAdapter);
        }
        else if (choicehidecurrent == 2){
            todoAdapterb = new TodoCursorAdapterb(this, cursor);
            lvItems.setAdapter(todoAdapterb);
        }
        else if (choicehidecurrent == 3){
            todoAdapterc = new TodoCursorAdapterc(this, cursor);
            lvItems.setAdapter(todoAdapterc);
        }
    }


    /**
     * Moves to the next display mode (1 to 2, 2 to 3, then back to 1), saves it as choicehide and
     * lists the rows with that mode's adapter and sort order.
     */
    public void changedisplaymode() {
        SharedPreferences prefsb = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
        // choicehidecurrentb becomes the next mode after the saved one: 1 gives 2, 2 gives 3, and
        // 3 or any other value gives 1. It is used only to pick the sort key below.
        choicehidecurrentb = prefsb.getInt("choicehide",1);
        if(choicehidecurrentb == 1){
            choicehidecurrentb = 1+choicehidecurrentb;
        }
        else if(choicehidecurrentb == 2){
            choicehidecurrentb = 1+choicehidecurrentb;
        }
        else {
            choicehidecurrentb = 1;
        }

        String orderby1 = "";
        int sortingmode = 0;
        if (choicehidecurrentb == 1){
            sortingmode = prefsb.getInt("sortmode1",0);
            Log.v("modesort","1");
        }
        else  if (choicehidecurrentb == 2){
            Log.v("modesort","2");
            sortingmode = prefsb.getInt("sortmode2",0);
        }
        else  if (choicehidecurrentb == 3){
            Log.v("modesort","3");
            sortingmode = prefsb.getInt("sortmode3",0);
        }
        else {
            Log.v("modesort","4");
            sortingmode = prefsb.getInt("sortmode",0);
        }


        if (sortingmode == 1){
            orderby1 = " order by _id DESC ";
        }
        else if (sortingmode == 2){
            orderby1 = " order by body ASC ";
        }
        else if (sortingmode == 3){
            orderby1 = " order by priority ASC ";
        }
        else {
            orderby1 = " order by _id DESC ";
        }

        SQLiteDatabase db = new TodoDatabaseHandler(context).getWritableDatabase();

        // Every row of the category in the next mode's order, without the search filter.
        Cursor cursor = db.rawQuery("SELECT  * FROM todo_items WHERE " + restrictioncat + " "+orderby1, null);

        // The adapter and the saved value follow the choicehide field, so the next tap already
        // acts in the new mode.
        if(choicehide == 1){
            choicehide = 1+choicehide;
            SharedPreferences.Editor  editorc = getSharedPreferences("mainactivity", Context.MODE_PRIVATE).edit();
            // commit stores the new mode synchronously, and the reload paths that re-read
            // choicehide then follow it.
            editorc.putInt("choicehide", choicehide);
            editorc.commit();
            todoAdapterb = new TodoCursorAdapterb(context,cursor);
            lvItems.setAdapter(todoAdapterb);
        }
        else  if(choicehide == 2){
            choicehide = 1+choicehide;
            SharedPreferences.Editor  editorc = getSharedPreferences("mainactivity", Context.MODE_PRIVATE).edit();
            editorc.putInt("choicehide", choicehide);
            editorc.commit();
            todoAdapterc = new TodoCursorAdapterc(context,cursor);
            lvItems.setAdapter(todoAdapterc);
        }
        else  if(choicehide == 3){
            choicehide = 1;
            SharedPreferences.Editor  editorc = getSharedPreferences("mainactivity", Context.MODE_PRIVATE).edit();
            editorc.putInt("choicehide", choicehide);
            editorc.commit();
            TodoCursorAdapter todoAdapter1 = new TodoCursorAdapter(context,cursor);
            lvItems.setAdapter(todoAdapter1);
        }
    }


    public void erasealltranslations() {

        new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                .setTitle("Clear")
                .setMessage(getResources().getText(R.string.deletetranslations))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        SQLiteDatabase db = new TodoDatabaseHandler(context).getWritableDatabase();
                        if(mycurrentcat > 0){
                            db.delete("todo_items", "idcat=?", new String[]{String.valueOf(mycurrentcat)});
                        }
                        else {
                            // A null where clause deletes every row of the table.
                            db.delete("todo_items", null, null);
                        }
                        Cursor cursor = db.rawQuery("SELECT  * FROM todo_items WHERE " + restrictioncat + " order by _id DESC", null);
                        TodoCursorAdapter todoAdapter1 = new TodoCursorAdapter(context,cursor);
                        lvItems.setAdapter(todoAdapter1);
                    }}).setNegativeButton(android.R.string.no, null).show();
    }


    /**
     * Maps each menu id to an action on this screen. Every id handled here returns true to mark
     * the item consumed, and the rest go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the parent activity declared for this screen.
                NavUtils.navigateUpFromSameTask(this);
                return true;
            case R.id.action_brain:
                changedisplaymode();
                return true;
            // Sort codes: 2 orders by body, 3 by priority and 1 newest first by _id.
            case R.id.action_sortatoz:
                sorttranslations(2);
                return true;
            case R.id.action_sortatozb:
                sorttranslations(3);
                return true;
            case R.id.action_sortnewtoold:
                sorttranslations(1);
                return true;
            // action_sorthdengl clears hidetransa and action_sorthdtagal clears hidetransb.
            case R.id.action_sorthdengl:
                showalltranslations(1);
                return true;
            case R.id.action_sorthdtagal:
                showalltranslations(2);
                return true;
            case R.id.action_erase:
                erasealltranslations();
                return true;
            // The SearchView does the searching, so the item only has to be consumed.
            case R.id.action_search:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    protected void onDestroy() {
        // The connections opened in onCreate are released with the screen.
        handler.close();
        handlercat.close();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Handles only ACTION_SEARCH intents. The query is shown in a toast and does not filter
        // the list.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            Toast.makeText(getApplicationContext(), query, Toast.LENGTH_LONG).show();
        }
    }

    //code to hide keyboard after search
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With nothing focused, a new View is created so that the call has a view to read a window
        // token from.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void loadBanner() {
        AdRequest adRequest;

        final SharedPreferences prefsb5 = getSharedPreferences("mainactivity", Context.MODE_PRIVATE);
        // personaliazedadsaccept defaults to true, so ads are personalized unless that preference
        // was turned off.
        boolean personalizedaccept = prefsb5.getBoolean("personaliazedadsaccept",true);
        if(!personalizedaccept){
            // request non-personalized ads
            Bundle extras = new Bundle();
            // The extras bundle is attached for the AdMob adapter class, which reads the npa
            // entry.
            extras.putString("npa", "1");
            adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else {
            adRequest = new AdRequest.Builder().build();
        }


        AdSize adSize = getAdSize();
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }


    /**
     * Returns an anchored adaptive banner size whose width is the screen width in
     * density-independent pixels.
     */
    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give dp, for example 1080 px at density 2.75 is 392.7, which
        // the cast truncates to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
