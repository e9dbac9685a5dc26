package com.hikvision.park.main.search;

/**
 * A city of the search's city list: its name and the upper-case first letter of its pinyin.
 */
public class City {

    private final String name;
    private final String firstLetter;

    public City(String name, String pinyin) {
        this.name = name;
        firstLetter = pinyin.substring(0, 1).toUpperCase();
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
