package com.hikvision.park.main.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import java.util.List;

public class SearchFragment extends BaseMvpFragment implements SearchContract.SearchView {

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
        // The key matches the one SearchActivity sets. A missing or empty value is replaced by
        // R.string.beijing before it reaches the presenter.
        locateCity = (String) getArguments().get("locate_city");
        if (TextUtils.isEmpty(locateCity)) {
            locateCity = getString(R.string.beijing);
        }
        ((SearchPresenter) presenter).setLocateCity(locateCity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        historyRecyclerView = (RecyclerView) view.findViewById(R.id.search_history_recycler_view);
        suggestionRecyclerView = (RecyclerView) view.findViewById(R.id.suggestion_recycler_view);
        cityRecyclerView = (RecyclerView) view.findViewById(R.id.city_recycler_view);
        cityListLayout = (FrameLayout) view.findViewById(R.id.city_list_layout);
        ((MyTrackView) view.findViewById(R.id.track_view)).setTrackListener(new TrackViewListener(this));
        TextView locateCityTextView = (TextView) view.findViewById(R.id.locate_city_tv);
        // locateCity was already resolved in onCreate, so the format never gets a missing city.
        locateCityTextView.setText(getString(R.string.locate_city_format, locateCity));
        locateCityTextView.setOnClickListener(new LocateCityClickListener(this));
        citySetTextView = (TextView) view.findViewById(R.id.city_set_tv);
        citySetTextView.setOnClickListener(new CitySetClickListener(this));
        ((TextView) view.findViewById(R.id.cancel_tv)).setOnClickListener(new CancelClickListener(this));
        searchEditText = (ClearEditText) view.findViewById(R.id.search_et);
        searchEditText.setFocusChangeListener(new SearchFocusChangeListener(this));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // History and cities are reloaded on every resume, so coming back to this screen refreshes
        // both lists.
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
        historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        historyRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                2,
                getResources().getColor(R.color.navigation_divider_line_color)));
        com.d.a.a.a_2 wrapperAdapter =
                new HistoryAdapter(this, getActivity(),
                        R.layout.search_history_suggestion_list_item_layout, searchHistoryList);
        wrapperAdapter.a(new HistoryItemClickListener(this));
        LayoutInflater mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = mInflater.inflate(R.layout.search_history_list_footer, null);
        footerView.findViewById(R.id.delete_tv_btn).setOnClickListener(new DeleteHistoryClickListener(this));
        com.d.a.a.c.c_2 headerAndFooterWrapper = new com.d.a.a.c.c_2(wrapperAdapter);
        headerAndFooterWrapper.a(footerView);
        historyRecyclerView.setAdapter(headerAndFooterWrapper);
        // History becomes visible only when it has entries and mode 1 is active, and then the
        // other two lists are hidden. Otherwise it stays hidden even though data arrived, for
        // example while mode 2 is showing suggestions.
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
        historyRecyclerView.getAdapter().notifyDataSetChanged();
        // Unlike showHistory, this ignores whether the list is empty; visibility follows
        // searchMode alone.
        if (searchMode == 1) {
            historyRecyclerView.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuggestions(List<SearchElement> suggestionList) {
        suggestionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        suggestionRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), 0,
                2,
                getResources().getColor(R.color.navigation_divider_line_color)));
        com.d.a.a.a_2 wrapperAdapter = new SuggestionAdapter(this, getActivity(),
                R.layout.search_history_suggestion_list_item_layout, suggestionList);
        wrapperAdapter.a(new SuggestionItemClickListener(this));
        suggestionRecyclerView.setAdapter(wrapperAdapter);
        // Same rule as showHistory: suggestions show only when there are entries and mode 2 is
        // active, and the other two lists are hidden.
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
        suggestionRecyclerView.getAdapter().notifyDataSetChanged();
        // As in refreshHistory, only searchMode decides visibility here, not the list size.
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
        // The decoration takes the same adapter instance, so its sticky headers follow the same
        // cities list as the rows.
        cityRecyclerView.addItemDecoration(new StickyHeaderDecoration(cityAdapter));
        cityAdapter.setOnItemClickListener(new CityItemClickListener(this));
        // Mode 3 toggles cityListLayout, the container around cityRecyclerView, not the recycler
        // itself.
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
        showProgressDialog("", true);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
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
     * The parameter shadows the field. It goes to selectCity unchanged, and the field is then
     * reset to 1 or 2 depending on the search text.
     */
    private void switchMode(int searchMode) {
        ((SearchPresenter) presenter).selectCity(searchMode);
        cityListLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
            historyRecyclerView.setVisibility(View.VISIBLE);
            this.searchMode = 1;
        } else {
            suggestionRecyclerView.setVisibility(View.VISIBLE);
            // searchMode becomes 2 before querySuggestions runs. Results delivered through
            // showSuggestions or refreshSuggestions then pass the mode 2 check.
            this.searchMode = 2;
            ((SearchPresenter) presenter).querySuggestions(searchEditText.getText().toString());
        }
    }

    @Override
    public void returnSearchResult(SearchElement searchElement) {
        Intent intent = new Intent();
        // The caller reads the chosen element under "search_element" when the result code is
        // RESULT_OK.
        intent.putExtra("search_element", searchElement);
        getActivity().setResult(Activity.RESULT_OK, intent);
        // setResult must come before finish for the launching activity to receive the result.
        getActivity().finish();
    }

}
