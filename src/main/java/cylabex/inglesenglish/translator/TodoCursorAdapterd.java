package cylabex.inglesenglish.translator;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * The categories: name and second text as in mode 1, with the active category (hidetransa = 1)
 * on a coloured background.
 */
public class TodoCursorAdapterd extends TodoCursorAdapter {
    public TodoCursorAdapterd(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        boolean active = cursor.getInt(cursor.getColumnIndexOrThrow("hidetransa")) == 1;
        view.setBackgroundColor(active ? ContextCompat.getColor(context, R.color.activecat) : Color.TRANSPARENT);
    }
}
