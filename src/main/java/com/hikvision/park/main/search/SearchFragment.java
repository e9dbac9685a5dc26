/*
 * Runs the search screen: a search box above three alternative lists, namely search history,
 * suggestions for the typed text, and an alphabetical city list with a letter bar. The field
 * searchMode (1 history, 2 suggestions, 3 city list) records which list should be visible; the
 * listeners change it, and the history, suggestion and city callbacks check it before showing
 * their list, so data arriving after the user has moved on does not reveal the wrong list. The
 * presenter receives the located city in onCreate and reloads history and cities on every resume.
 * returnSearchResult hands a SearchElement back to the calling activity and closes it.
 */
package com.hikvision.park.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hikvision.common.base.RecyclerViewDivider;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.common.widget.MyTrackView;
import com.hikvision.common.widget.titlerecyclerview.StickyHeaderDecoration;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.bean.SearchElement;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.base.MvpPresenter;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.List;

public class SearchFragment extends BaseMvpFragment implements SearchContract.SearchView {

    /**
     * Never empty after onCreate, because an empty argument is replaced by the R.string.beijing
     * default.
     */
    private String locateCity;
    private TextView citySetTextView;
    RecyclerView historyRecyclerView;
    RecyclerView suggestionRecyclerView;
    RecyclerView cityRecyclerView;
    ClearEditText searchEditText;
    FrameLayout cityListLayout;

    /**
     * 当前显示的搜索列表最数据上的类型，分别有历史记录(1)、建议搜索(2)和城市列表(3)
     */
    int searchMode = 1;

    @Override
    public MvpPresenter createPresenter() {
        return providePresenter();
    }

    public SearchPresenter providePresenter() {
        return new SearchPresenter(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null; SearchActivity sets the arguments before adding the
        // fragment.
        locateCity = (String) getArguments().get("locate_city");
        // Covers both a missing extra and an empty string, which SearchActivity only logs.
        if (TextUtils.isEmpty(locateCity)) {
            locateCity = getString(R.string.beijing);
        }
        ((SearchPresenter) presenter).setLocateCity(locateCity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        historyRecyclerView = view.findViewById(R.id.search_history_recycler_view);
        suggestionRecyclerView = view.findViewById(R.id.suggestion_recycler_view);
        cityRecyclerView = view.findViewById(R.id.city_recycler_view);
        // The city list lives inside cityListLayout together with the letter bar, so mode 3 shows
        // and hides the whole layout rather than only cityRecyclerView.
        cityListLayout = view.findViewById(R.id.city_list_layout);
        ((MyTrackView) view.findViewById(R.id.track_view)).setTrackListener(new TrackViewListener(this));
        TextView locateCityTextView = view.findViewById(R.id.locate_city_tv);
        // The label shows the located city, or the default city when none was given.
        locateCityTextView.setText(getString(R.string.locate_city_format, locateCity));
        locateCityTextView.setOnClickListener(new LocateCityClickListener(this));
        citySetTextView = view.findViewById(R.id.city_set_tv);
        citySetTextView.setOnClickListener(new CitySetClickListener(this));
        view.findViewById(R.id.cancel_tv).setOnClickListener(new CancelClickListener(this));
        searchEditText = view.findViewById(R.id.search_et);
        // Focus and text changes are the two ways the user leaves or changes a mode from the
        // search box.
        searchEditText.setFocusChangeListener(new SearchFocusChangeListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title bar is hidden and history and cities are requested again on every resume, not
        // just on the first one.
        hideTitleBar();
        ((SearchPresenter) presenter).loadSearchHistory();
        ((SearchPresenter) presenter).loadCityList();
    }

    @Override
    public void showCitySetText(String citySetText) {
        citySetTextView.setText(citySetText);
    }

    @Override
    public void showHistory(List<SearchElement> searchHistoryList) {
        // Layout manager, divider and adapter are built again on every call.
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                2,
                getResources().getColor(R.color.navigation_divider_line_color)));
        CommonAdapter historyAdapter =
                new HistoryAdapter(this, getActivity(),
                        R.layout.search_history_suggestion_list_item_layout, searchHistoryList);
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = mInflater.inflate(R.layout.search_history_list_footer, null);
        footerView.findViewById(R.id.delete_tv_btn).setOnClickListener(new DeleteHistoryClickListener(this));
        // LoadMoreWrapper serves here only to append the footer row with the delete button after
        // the history rows.
        LoadMoreWrapper footerWrapper = new LoadMoreWrapper(historyAdapter);
        footerWrapper.setLoadMoreView(footerView);
        historyRecyclerView.setAdapter(footerWrapper);
        // History appears only if it has entries and the mode is still 1; for example, if the user
        // typed text before the history arrived (mode 2), it stays hidden.
        if (searchHistoryList.size() > 0 && searchMode == 1) {
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshHistory() {
        // Needs showHistory to have set the adapter first. Unlike showHistory, it shows the list
        // in mode 1 without checking whether it has entries.
        historyRecyclerView.getAdapter().notifyDataSetChanged();
        if (searchMode == 1) {
            historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestions(List<SearchElement> suggestionList) {
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.HORIZONTAL,
                2,
                getResources().getColor(R.color.navigation_divider_line_color)));
        CommonAdapter suggestionAdapter = new SuggestionAdapter(this, getActivity(),
                R.layout.search_history_suggestion_list_item_layout, suggestionList);
        suggestionAdapter.setOnItemClickListener(new SuggestionItemClickListener(this));
        suggestionRecyclerView.setAdapter(suggestionAdapter);
        // Shown only for a non-empty list while the box still holds text (mode 2); once the box is
        // cleared back to mode 1, results arriving later stay hidden.
        if (suggestionList.size() > 0 && searchMode == 2) {
            historyRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshSuggestions() {
        // Needs showSuggestions to have set the adapter first; visibility follows the mode alone,
        // whatever the list size.
        suggestionRecyclerView.getAdapter().notifyDataSetChanged();
        if (searchMode == 2) {
            suggestionRecyclerView.setVisibility(View.VISIBLE);
        } else {
            suggestionRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCities(List<City> cities) {
        cityRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        CityAdapter cityAdapter = new CityAdapter(cities,
                R.layout.search_city_list_item_layout, R.layout.search_city_list_header_city_first_letter, 2);
        cityRecyclerView.setAdapter(cityAdapter);
        // The sticky header decoration takes the same adapter, so the letter header of the topmost
        // group stays pinned while the list scrolls.
        cityRecyclerView.addItemDecoration(new StickyHeaderDecoration(cityAdapter));
        cityAdapter.setOnItemClickListener(new CityItemClickListener(this));
        // Cities load on every resume but stay hidden unless the user has opened the city list
        // (mode 3).
        if (cities.size() > 0 && searchMode == 3) {
            historyRecyclerView.setVisibility(View.GONE);
            suggestionRecyclerView.setVisibility(View.GONE);
            cityListLayout.setVisibility(View.VISIBLE);
        } else {
            cityListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showServerError() {
        ToastUtils.showShortToast(getActivity(), R.string.server_or_network_error, false);
    }

    @Override
    public void showNetworkError() {
        ToastUtils.showShortToast(getActivity(), R.string.network_not_connected, false);
    }

    @Override
    public void showToast(String content) {
        ToastUtils.showShortToast(getActivity(), content, false);
    }

    /**
     * The parameter is not a mode: callers pass the tapped city's position, or -1 from the
     * locate-city label, and it goes to presenter.selectCity. It shadows the field, hence
     * this.searchMode below. Example: with "abc" in the box, tapping city 5 calls selectCity(5),
     * hides the city list, sets mode 2 and queries suggestions for "abc" again; with an empty box
     * it sets mode 1 and shows history.
     */
    private void switchMode(int searchMode) {
        ((SearchPresenter) presenter).selectCity(searchMode);
        cityListLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            historyRecyclerView.setVisibility(View.VISIBLE);
            this.searchMode = 1;
        } else {
            // The suggestion list is made visible before the new query answers, so it first shows
            // the previous results.
            suggestionRecyclerView.setVisibility(View.VISIBLE);
            this.searchMode = 2;
            ((SearchPresenter) presenter).querySuggestions(searchEditText.getText().toString());
        }
    }

    @Override
    public void returnSearchResult(SearchElement searchElement) {
        // The caller reads the chosen element from the "search_element" extra together with
        // RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("search_element", searchElement);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * A letter of the letter bar scrolls the city list to its first city.
     */
    static class TrackViewListener implements MyTrackView.OnTrackListener {
        private final SearchFragment fragment;

        TrackViewListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void getTrackLetter(String letter) {
            // Before showCities has run the RecyclerView has no adapter, so position falls to -1.
            CityAdapter adapter = (CityAdapter) fragment.cityRecyclerView.getAdapter();
            int position = adapter == null ? -1 : adapter.getPositionOfLetter(letter);
            // Any negative position is ignored; otherwise the first city of the letter is scrolled
            // to the top of the list with no offset.
            if (position >= 0) {
                ((LinearLayoutManager) fragment.cityRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Searches in the located city again.
     */
    static class LocateCityClickListener implements View.OnClickListener {
        private final SearchFragment fragment;

        LocateCityClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // -1 is handed to presenter.selectCity in place of a city list position, then the mode
            // follows the box text as for a tapped city.
            fragment.switchMode(-1);
        }
    }

    /**
     * Opens the city list (mode 3).
     */
    static class CitySetClickListener implements View.OnClickListener {
        private final SearchFragment fragment;

        CitySetClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Setting mode 3 first keeps history and suggestion callbacks that arrive while the
            // city list is open from showing their lists.
            fragment.searchMode = 3;
            fragment.historyRecyclerView.setVisibility(View.GONE);
            fragment.suggestionRecyclerView.setVisibility(View.GONE);
            fragment.cityListLayout.setVisibility(View.VISIBLE);
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        private final SearchFragment fragment;

        CancelClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED and
            // no search element.
            fragment.getActivity().finish();
        }
    }

    /**
     * Going back to the search box closes the city list, keeping the chosen city.
     */
    static class SearchFocusChangeListener implements View.OnFocusChangeListener {
        private final SearchFragment fragment;

        SearchFocusChangeListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus in mode 1 or 2 changes nothing; unlike switchMode, leaving mode 3 this
            // way neither selects a city nor queries suggestions again.
            if (hasFocus && fragment.searchMode == 3) {
                fragment.cityListLayout.setVisibility(View.GONE);
                fragment.searchMode = TextUtils.isEmpty(fragment.searchEditText.getText()) ? 1 : 2;
                (fragment.searchMode == 1 ? fragment.historyRecyclerView : fragment.suggestionRecyclerView)
                        .setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An empty box shows the history (mode 1); any text asks for suggestions (mode 2).
     */
    static class SearchTextWatcher implements TextWatcher {
        private final SearchFragment fragment;

        SearchTextWatcher(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With text, this only hides history; showing the suggestion list is left to
            // showSuggestions or refreshSuggestions, which make it visible in mode 2.
            if (TextUtils.isEmpty(s)) {
                fragment.searchMode = 1;
                fragment.suggestionRecyclerView.setVisibility(View.GONE);
                fragment.historyRecyclerView.setVisibility(View.VISIBLE);
            } else {
                fragment.searchMode = 2;
                fragment.historyRecyclerView.setVisibility(View.GONE);
                ((SearchPresenter) fragment.presenter).querySuggestions(s.toString());
            }
        }
    }

    static class HistoryItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
        private final SearchFragment fragment;

        HistoryItemClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Passes only the row position, so the presenter has to still hold the list that
         * showHistory drew.
         */
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            ((SearchPresenter) fragment.presenter).selectHistory(position);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    static class SuggestionItemClickListener implements MultiItemTypeAdapter.OnItemClickListener {
        private final SearchFragment fragment;

        SuggestionItemClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Passes only the row position, so the presenter has to still hold the list that
         * showSuggestions drew.
         */
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            ((SearchPresenter) fragment.presenter).selectSuggestion(position);
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            return false;
        }
    }

    /**
     * A city of the list becomes the search city, and the list closes.
     */
    static class CityItemClickListener implements CityAdapter.OnItemClickListener {
        private final SearchFragment fragment;

        CityItemClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(int position) {
            // The city's position in the list is passed where switchMode expects its city
            // argument.
            fragment.switchMode(position);
        }
    }

    static class DeleteHistoryClickListener implements View.OnClickListener {
        private final SearchFragment fragment;

        DeleteHistoryClickListener(SearchFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Deleting and any redraw of the history are left to the presenter.
         */
        @Override
        public void onClick(View v) {
            ((SearchPresenter) fragment.presenter).deleteHistory();
        }
    }
}
