// Stand-in for Android-PickerView 4.1.x: the bottom panel both pickers share, laid over the decor view.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Each wheel is a single-choice list (tag "options1", "year", "month", ...): a tap on a row picks it.
 * The bar above holds cancel (android:id/button2), the title (android:id/title) and submit (android:id/button1).
 */
public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final Context context;
    protected final TextView btnSubmit;
    protected final LinearLayout wheels;
    private final FrameLayout overlay;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        context = options.context;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(0x60000000);
        overlay.setOnClickListener(v -> dismiss());
        overlay.setFocusableInTouchMode(true);
        overlay.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
            return true;
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        overlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barText(android.R.id.button2, options.textContentCancel, options.textColorCancel, 17);
        cancel.setOnClickListener(v -> dismiss());
        TextView title = barText(android.R.id.title, options.textContentTitle, options.textColorTitle, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        btnSubmit = barText(android.R.id.button1, options.textContentConfirm, options.textColorConfirm, 17);
        btnSubmit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        panel.addView(bar, ViewGroup.LayoutParams.MATCH_PARENT, dp(44));

        wheels = new LinearLayout(context);
        panel.addView(wheels, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView barText(int id, String text, int color, int sizeSp) {
        TextView t = new TextView(context);
        t.setId(id);
        t.setText(text);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        t.setPadding(dp(16), 0, dp(16), 0);
        t.setGravity(Gravity.CENTER);
        t.setSingleLine();
        return t;
    }

    private int dp(int v) {
        return (int) (v * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Adds a wheel showing rows (each followed by label, where given) with row selected checked. */
    protected ListView addWheel(String tag, List<String> rows, String label, int selected, Runnable onPick) {
        ListView list = new ListView(context);
        list.setTag(tag);
        list.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        list.setDivider(new ColorDrawable(mPickerOptions.dividerColor));
        list.setDividerHeight(1);
        list.setVerticalScrollBarEnabled(false);
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                context.getResources().getDisplayMetrics());
        int rowPx = (int) (textPx * 1.2f * mPickerOptions.lineSpacingMultiplier);
        list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                boolean checked = list.isItemChecked(position);
                String text = getItem(position);
                row.setText(label != null && (checked || !mPickerOptions.isCenterLabel) ? text + label : text);
                row.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPx);
                row.setTextColor(checked ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
                row.setGravity(Gravity.CENTER);
                row.setMinHeight(rowPx);
                row.setPadding(0, 0, 0, 0);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            list.setItemChecked(position, true);
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            if (onPick != null) onPick.run();
        });
        if (selected >= 0 && selected < rows.size()) {
            list.setItemChecked(selected, true);
            list.setSelection(Math.max(0, selected - 2));
        }
        wheels.addView(list, new LinearLayout.LayoutParams(0, rowPx * 5 + 4, 1));
        return list;
    }

    protected static int checked(ListView list) {
        int p = list.getCheckedItemPosition();
        return p == AbsListView.INVALID_POSITION ? 0 : p;
    }

    /** Hands the picked value to the listener (on submit, before the picker closes). */
    protected abstract void returnData();

    /**
     * Adds the overlay at once, with none of the library's slide-in animation.
     */
    public void show() {
        if (overlay.getParent() != null) return;
        ViewGroup parent = mPickerOptions.decorView;
        if (parent == null) parent = activity(context).getWindow().getDecorView().findViewById(android.R.id.content);
        parent.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        overlay.requestFocus();
    }

    /**
     * Removes the overlay at once. The library's picker first plays a slide-out animation and only
     * then detaches, but here the picker is gone as soon as dismiss() returns.
     */
    public void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
    }

    static Activity activity(Context c) {
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }
}
