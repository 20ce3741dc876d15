package cylabex.inglesenglish.translator;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

/**
 * Display mode 1: each row shows both sides and the direction, and keeps its _id in the hidden
 * myidtr text, where the activities read it back.
 */
public class TodoCursorAdapter extends CursorAdapter {
    public TodoCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_todo, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tvBody = view.findViewById(R.id.tvBody);
        TextView tvPriority = view.findViewById(R.id.tvPriority);
        TextView tvDirection = view.findViewById(R.id.direction);
        TextView myidtr = view.findViewById(R.id.myidtr);

        tvBody.setText(cursor.getString(cursor.getColumnIndexOrThrow("body")));
        tvPriority.setText(cursor.getString(cursor.getColumnIndexOrThrow("priority")));
        myidtr.setText(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        // Categories have no direction column, so their rows leave it empty.
        int direction = cursor.getColumnIndex("direction");
        tvDirection.setText(direction < 0 ? "" : cursor.getString(direction));
    }
}
