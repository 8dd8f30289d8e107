/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview, not served by any registry): a WheelAdapter over a
   list; the wheel shows each item's String.valueOf. */
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list throws here, unlike the library's adapter, which gives an
        // empty string.
        return mItems.get(index);
    }
}
