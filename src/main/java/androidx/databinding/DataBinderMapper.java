/*
 * Resolves data-binding objects for this app's layouts. getLayoutId turns a root view's tag of the
 * form "layout/<name>_0" into a layout resource id. getDataBinder turns that id plus the inflated
 * view into the matching binding by calling its static bind. convertBrIdToString maps a
 * bindable-property id to its name through the InnerBrLookup table. The layout switches in
 * getLayoutId and getDataBinder must list the same layouts; a layout present in only one of them
 * yields 0 or null on the other side.
 */
package androidx.databinding;

import android.view.View;

import com.hikvision.park.databinding.BargainListHeaderBinding;
import com.hikvision.park.databinding.BargainListItemLayoutBinding;
import com.hikvision.park.databinding.DownloadedListItemLayoutBinding;
import com.hikvision.park.databinding.DownloadingListItemLayoutBinding;
import com.hikvision.park.databinding.HeaderCityFirstLetterBinding;
import com.hikvision.park.databinding.ItemCityBinding;
import com.hikvision.park.databinding.SearchCityListHeaderCityFirstLetterBinding;
import com.hikvision.park.databinding.SearchCityListItemLayoutBinding;
import com.hikvision.park.databinding.UserCenterBinding;
import com.hikvision.park.cloud.R;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 16;
  public DataBinderMapper() {
  }
  /**
   * Binds a single-root layout; any layoutId not among the nine cases falls through to null, so
   * callers must treat null as an unknown layout.
   */
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    switch(layoutId) {
      case  R.layout.bargain_list_header: {
          return BargainListHeaderBinding.bind(view, bindingComponent);
      }
      case  R.layout.bargain_list_item_layout: {
          return BargainListItemLayoutBinding.bind(view, bindingComponent);
      }
      case  R.layout.downloaded_list_item_layout: {
          return DownloadedListItemLayoutBinding.bind(view, bindingComponent);
      }
      case  R.layout.downloading_list_item_layout: {
          return DownloadingListItemLayoutBinding.bind(view, bindingComponent);
      }
      case  R.layout.header_city_first_letter: {
          return HeaderCityFirstLetterBinding.bind(view, bindingComponent);
      }
      case  R.layout.item_city: {
          return ItemCityBinding.bind(view, bindingComponent);
      }
      case  R.layout.search_city_list_header_city_first_letter: {
          return SearchCityListHeaderCityFirstLetterBinding.bind(view, bindingComponent);
      }
      case  R.layout.search_city_list_item_layout: {
          return SearchCityListItemLayoutBinding.bind(view, bindingComponent);
      }
      case  R.layout.activity_user_center: {
          return UserCenterBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  /**
   * Multi-root variant; it returns null for every input, so none of these layouts can be bound
   * from an array of root views through this mapper.
   */
  ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }
  /**
   * A null tag and any unlisted tag both return 0, which no case in getDataBinder matches.
   * Example: "layout/item_city_0" gives R.layout.item_city.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/item_city_0": {
        return  R.layout.item_city;
      }
      case "layout/downloading_list_item_layout_0": {
        return  R.layout.downloading_list_item_layout;
      }
      case "layout/search_city_list_item_layout_0": {
        return  R.layout.search_city_list_item_layout;
      }
      case "layout/activity_user_center_0": {
        return  R.layout.activity_user_center;
      }
      case "layout/bargain_list_header_0": {
        return  R.layout.bargain_list_header;
      }
      case "layout/bargain_list_item_layout_0": {
        return  R.layout.bargain_list_item_layout;
      }
      case "layout/search_city_list_header_city_first_letter_0": {
        return  R.layout.search_city_list_header_city_first_letter;
      }
      case "layout/header_city_first_letter_0": {
        return  R.layout.header_city_first_letter;
      }
      case "layout/downloaded_list_item_layout_0": {
        return  R.layout.downloaded_list_item_layout;
      }
    }
    return 0;
  }
  /**
   * Index guard: with 14 keys, id 0 gives "_all", id 13 gives "viewModel", and -1 or 14 give null
   * instead of an ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
    private static class InnerBrLookup {
        /**
         * A property's id is its position in this array, so inserting or reordering entries
         * changes which name every later id resolves to.
         */
        static String[] sKeys = new String[]{
            "_all",
            "bargainInfo",
            "cityInfo",
            "cityName",
            "downloadSizeUnitStr",
            "downloadedMapInfo",
            "downloadingMapInfo",
            "firstLetter",
            "hasUpdate",
            "mapSizeUnitStr",
            "offlineMapInfo",
            "progress",
            "status",
            "viewModel"};
    }
}
