package cylabex.inglesenglish.translator;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

/**
 * Display mode 2: as mode 1, but the English side (body) is not shown while hidetransa is 1.
 */
public class TodoCursorAdapterb extends TodoCursorAdapter {
    public TodoCursorAdapterb(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        boolean hidden = cursor.getInt(cursor.getColumnIndexOrThrow("hidetransa")) == 1;
        view.findViewById(R.id.tvBody).setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
    }
}
