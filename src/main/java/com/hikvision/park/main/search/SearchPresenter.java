/*
 * Hands each of its lists to the view once, then edits that same object in place and calls the
 * matching refresh. History is a JSON array stored through SPUtils under HISTORY_KEY and rewritten
 * on every choice or delete. Suggestions come from a keyword search in searchCity. Cities are
 * fetched once and sorted by first letter. searchCity stays null until setLocateCity runs, and
 * selectCity(-1) falls back to the located city.
 */
package com.hikvision.park.main.search;

import android.content.Context;

import com.cloud.api.bean.CityInfo;
import com.cloud.api.bean.ParkingInfo;
import com.google.gson.reflect.TypeToken;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.bean.SearchElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.BaseClient;

/**
 * Search: the history kept on the device, suggestions from the server for the keyword in the
 * chosen city, and the server's city list.
 */
public class SearchPresenter extends BasePresenter<SearchContract.SearchView> {

    private static final String HISTORY_KEY = "search_history";
    /**
     * Most entries choose writes.
     */
    private static final int MAX_HISTORY = 10;
    private static final int SUGGESTION_SIZE = 20;

    private String locateCity;
    private String searchCity;
    private List<SearchElement> history;
    private List<SearchElement> suggestions;
    private List<City> cities;

    public SearchPresenter(Context context) {
    }

    public void setLocateCity(String locateCity) {
        this.locateCity = locateCity;
        searchCity = locateCity;
    }

    public void loadSearchHistory() {
        // With nothing stored, the default text "[]" parses to an empty list.
        List<SearchElement> saved = BaseClient.getJsonParser().fromJson(
                (String) SPUtils.get(getContext(), HISTORY_KEY, "[]"),
                new TypeToken<List<SearchElement>>() {
                }.getType());
        if (history == null) {
            // Copied into an ArrayList, which later loads clear and refill in place.
            history = new ArrayList<>(saved);
            getView().showHistory(history);
        } else {
            history.clear();
            history.addAll(saved);
            getView().refreshHistory();
        }
    }

    /**
     * The cities are asked for once; the chosen city is shown each time.
     */
    public void loadCityList() {
        getView().showCitySetText(searchCity);
        if (cities != null) {
            return;
        }
        requestWithError(api.getCityList(null), result -> {
            cities = new ArrayList<>();
            for (CityInfo cityInfo : result.getList()) {
                cities.add(new City(cityInfo.getCityName(), cityInfo.getPinyin()));
            }
            // Sorts by first letter only, which keeps each letter's cities together for the
            // adapter's headers; within a letter the server's order stays, since Collections.sort
            // is stable.
            Collections.sort(cities, (a, b) -> a.getFirstLetter().compareTo(b.getFirstLetter()));
            getView().showCities(cities);
        }, this::showError);
    }

    /**
     * @param index a position in the city list, or -1 for the located city
     */
    public void selectCity(int index) {
        // Any negative index picks the located city; otherwise the index must be valid for cities,
        // which exist only after loadCityList has succeeded.
        searchCity = index < 0 ? locateCity : cities.get(index).getName();
        getView().showCitySetText(searchCity);
    }

    public void querySuggestions(String keyword) {
        requestWithError(api.searchParkingByKeyword(searchCity, keyword, "0", SUGGESTION_SIZE, 0), result -> {
            List<SearchElement> found = new ArrayList<>();
            for (ParkingInfo parkingInfo : result.getList()) {
                SearchElement element = new SearchElement();
                element.setParkId(parkingInfo.getParkId());
                element.setName(parkingInfo.getParkingName());
                element.setAddress(parkingInfo.getParkingAddr());
                found.add(element);
            }
            if (suggestions == null) {
                // The first result list becomes the shared object; later results are copied into
                // it so the view's list stays the same object.
                suggestions = found;
                getView().showSuggestions(suggestions);
            } else {
                suggestions.clear();
                suggestions.addAll(found);
                getView().refreshSuggestions();
            }
        }, this::showError);
    }

    public void selectHistory(int position) {
        // Indexes the history as last loaded; choose saves a new order but leaves this in-memory
        // list unchanged until loadSearchHistory runs again.
        choose(history.get(position));
    }

    public void selectSuggestion(int position) {
        choose(suggestions.get(position));
    }

    public void deleteHistory() {
        history.clear();
        // Writes "[]" instead of removing the key, the same text loadSearchHistory falls back to.
        SPUtils.put(getContext(), HISTORY_KEY, "[]");
        getView().refreshHistory();
    }

    /**
     * The chosen place goes to the top of the history (once), which keeps the latest MAX_HISTORY.
     */
    private void choose(SearchElement element) {
        List<SearchElement> saved = new ArrayList<>();
        saved.add(element);
        for (SearchElement old : history) {
            // Dedupes by park id, e.g. history A,B,C with B chosen saves B,A,C; saving stops at
            // MAX_HISTORY entries.
            if (saved.size() < MAX_HISTORY && !old.getParkId().equals(element.getParkId())) {
                saved.add(old);
            }
        }
        // Persisted before the result goes back, so the next loadSearchHistory lists this choice
        // first.
        SPUtils.put(getContext(), HISTORY_KEY, BaseClient.getJsonParser().toJson(saved));
        getView().returnSearchResult(element);
    }

    private void showError(Throwable e) {
        routeError(e, getView()::showToast, getView()::showNetworkError, getView()::showServerError);
    }
}
