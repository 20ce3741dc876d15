/*
 * The main screen holds one English/Tagalog pair in two edit fields plus a direction label, and
 * its menu saves that pair or opens the favourites and categories lists. Saving as a translation
 * and saving as a category both go through saverow. saverow refuses when both fields are empty,
 * adds body and priority to the ContentValues the caller built, inserts one row through a fresh
 * handler, closes the database and toasts. The translation save adds the direction and the active
 * category id before that call. onCreate binds the views before it fills them from intent extras,
 * because the fill needs them.
 */
package cylabex.inglesenglish.translator;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    /**
     * body is the English side and priority the Tagalog side, matching the columns they are saved
     * to.
     */
    EditText etBody, etPriority;
    TextView tvDirection;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Kept so that saverow's toasts and the database handlers, which run later from menu
        // clicks, have a Context.
        context = this;
        etBody = findViewById(R.id.etBody);
        etPriority = findViewById(R.id.etPriority);
        tvDirection = findViewById(R.id.tvDirection);

        // A pair opened from the favourites list: msga, msgb and msgc carry the body, priority
        // and direction texts.
        Intent intent = getIntent();
        // Only msga's presence is tested; once it is there, msgb and msgc are read as well.
        if (intent.hasExtra("msga")) {
            etBody.setText(intent.getStringExtra("msga"));
            etPriority.setText(intent.getStringExtra("msgb"));
            tvDirection.setText(intent.getStringExtra("msgc"));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Saves the pair shown to the favourites, in the active category ("mycurrentcat", 0 when
     * none is active).
     */
    public void savetranslation() {
        ContentValues values = new ContentValues();
        values.put("direction", tvDirection.getText().toString());
        // With no category ever chosen the default 0 is stored, which means no category; with
        // "mycurrentcat" set to 7, idcat is 7.
        values.put("idcat", getSharedPreferences("mainactivity", Context.MODE_PRIVATE).getInt("mycurrentcat", 0));
        saverow(new TodoDatabaseHandler(context), "todo_items", values, R.string.translationsaved);
    }

    /**
     * Saves the pair shown as a new category.
     */
    public void savecategory() {
        // The categories table has no direction or idcat column, so only body and priority go in,
        // and hidetransa keeps its default of 0.
        saverow(new TodoDatabaseHandlercat(context), "todo_itemscat", new ContentValues(), R.string.categoryadded);
    }

    // With both fields empty nothing is saved.
    private void saverow(SQLiteOpenHelper handler, String table, ContentValues values, int donemessage) {
        String body = etBody.getText().toString();
        String priority = etPriority.getText().toString();
        // One side alone is enough: body "water" with an empty priority is still saved.
        if (body.isEmpty() && priority.isEmpty()) {
            Toast.makeText(context, R.string.nothingtosave, Toast.LENGTH_SHORT).show();
            return;
        }
        values.put("body", body);
        values.put("priority", priority);
        // Each call opens and closes its own connection, so nothing stays open between saves.
        SQLiteDatabase db = handler.getWritableDatabase();
        db.insert(table, null, values);
        db.close();
        Toast.makeText(context, donemessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                savetranslation();
                return true;
            case R.id.action_newcat:
                savecategory();
                return true;
            case R.id.action_favourites:
                startActivity(new Intent(context, HistoryActivity.class));
                return true;
            case R.id.action_categories:
                startActivity(new Intent(context, CatActivity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
