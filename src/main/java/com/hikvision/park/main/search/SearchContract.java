/*
 * Callbacks SearchPresenter drives: the chosen city's label, history and suggestion lists shown
 * once then refreshed in place, the city list, loading state, three error routes, and handing back
 * the chosen place.
 */
package com.hikvision.park.main.search;

import com.hikvision.park.common.bean.SearchElement;

import java.util.List;

public interface SearchContract {

    interface SearchView {
        void showCitySetText(String citySetText);

        void showHistory(List<SearchElement> searchHistoryList);

        void refreshHistory();

        void showSuggestions(List<SearchElement> suggestionList);

        void refreshSuggestions();

        void showCities(List<City> cities);

        void showLoading();

        void hideLoading();

        void showServerError();

        void showNetworkError();

        void showToast(String content);

        void returnSearchResult(SearchElement searchElement);
    }
}
