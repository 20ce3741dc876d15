package cylabex.inglesenglish.translator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The categories. hidetransa is 1 on the one active category, whose _id is also stored as
 * "mycurrentcat" in the "mainactivity" preferences.
 */
public class TodoDatabaseHandlercat extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "todoitemscat.db";
    private static final int DATABASE_VERSION = 1;

    public TodoDatabaseHandlercat(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE todo_itemscat (_id INTEGER PRIMARY KEY AUTOINCREMENT, body TEXT, priority TEXT,"
                + " hidetransa INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
