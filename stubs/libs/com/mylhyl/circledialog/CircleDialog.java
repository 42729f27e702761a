// Stand-in for CircleDialog 2.5: a bottom dialog with a list of items and a separate cancel button.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CircleDialog {
    /** The list is android:id/list and the cancel button android:id/button2; a tap on either closes the dialog. */
    public static class Builder {
        private final FragmentActivity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private List<Object> items = new ArrayList<>();
        private AdapterView.OnItemClickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        /** items: an array or a List, each row showing its toString(). */
        public Builder setItems(Object items, AdapterView.OnItemClickListener listener) {
            this.items = new ArrayList<>(items instanceof Object[] ? Arrays.asList((Object[]) items) : (List<?>) items);
            itemListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public Dialog show() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int gap = dp(10);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(gap, 0, gap, gap);

            ListView list = new ListView(activity);
            list.setId(android.R.id.list);
            list.setBackground(card());
            list.setDivider(new ColorDrawable(0xFFE0E0E0));
            list.setDividerHeight(1);
            list.setAdapter(new ArrayAdapter<Object>(activity, android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    row.setGravity(Gravity.CENTER);
                    row.setTextColor(0xFF007AFF);
                    return row;
                }
            });
            list.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (itemListener != null) itemListener.onItemClick(parent, view, position, id);
            });
            content.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (negativeText != null) {
                TextView negative = new TextView(activity);
                negative.setId(android.R.id.button2);
                negative.setText(negativeText);
                negative.setTextColor(negativeParams.textColor);
                // The cancel button's text size and height are fixed here (18sp and 50dp), while
                // the library's ButtonParams carries its own textSize and height, which the caller
                // could change through configNegative.
                negative.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                negative.setGravity(Gravity.CENTER);
                negative.setBackground(card());
                negative.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (negativeListener != null) negativeListener.onClick(v);
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50));
                lp.topMargin = gap;
                content.addView(negative, lp);
            }

            dialog.setContentView(content);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            if (dialogParams.animStyle != 0) window.setWindowAnimations(dialogParams.animStyle);
            dialog.show();
            return dialog;
        }

        private GradientDrawable card() {
            GradientDrawable d = new GradientDrawable();
            d.setColor(Color.WHITE);
            d.setCornerRadius(dp(10));
            return d;
        }

        private int dp(int v) {
            return (int) (v * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
