package cylabex.inglesenglish.translator;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/**
 * Display mode 3: as mode 1, but the Tagalog side (priority) is not shown while hidetransb is 1.
 */
public class TodoCursorAdapterc extends TodoCursorAdapter {
    public TodoCursorAdapterc(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        boolean hidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidetransb")) == 1;
        view.findViewById(R.id.tvPriority).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
