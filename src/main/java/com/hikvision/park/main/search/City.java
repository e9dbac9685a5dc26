/*
 * Puts a city name and pinyin into the inherited name and firstLetter holders that the city list
 * layouts read.
 */
package com.hikvision.park.main.search;

import com.hikvision.park.search.CityListItemModel;

/**
 * A city of the search's city list, shown through the city list's bindings: its name and the
 * upper-case first letter of its pinyin.
 */
public class City extends CityListItemModel {

    public City(String cityName, String pinyin) {
        name.set(cityName);
        // Keeps only the first pinyin character, upper-cased, e.g. "beijing" gives "B"; an empty
        // pinyin throws.
        firstLetter.set(pinyin.substring(0, 1).toUpperCase());
    }

    public String getName() {
        return name.get();
    }

    public String getFirstLetter() {
        return firstLetter.get();
    }
}
