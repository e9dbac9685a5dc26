/*
 * Holds a city row's two bindable values; setting either field updates any layout bound to it.
 */
package com.hikvision.park.search;

import androidx.databinding.ObservableField;

/**
 * A row of the search's city list: the city's name and the first letter of its pinyin.
 */
public class CityListItemModel {

    public final ObservableField<String> name = new ObservableField<>();
    public final ObservableField<String> firstLetter = new ObservableField<>();
}
