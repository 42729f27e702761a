// Stand-in for Android-PickerView 4.1.x: a one-wheel option picker; submit hands the picked index to the listener.
package com.bigkoo.pickerview.view;

import android.widget.ListView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private ListView options1;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        List<String> rows = new ArrayList<>();
        // Each row shows String.valueOf of its item here, while the library shows
        // getPickerViewText() for items that implement IPickerViewData.
        if (items != null) for (T item : items) rows.add(String.valueOf(item));
        wheels.removeAllViews();
        options1 = addWheel("options1", rows, null, mPickerOptions.option1, null);
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(options1 == null ? 0 : checked(options1), 0, 0, btnSubmit);
        }
    }
}
