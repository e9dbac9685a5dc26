/*
 * Callbacks for the AGV fetching progress screen: the presenter asks the view to load the step,
 * and the view receives either the step or a network error.
 */
package com.hikvision.park.agv.fetchingprocess;

public interface FetchingProcessContract {

    interface FetchingProcessView {
        /**
         * @param status 1 queue, 2 searching, 3 found, 4 transporting, 5 reached
         */
        void showProgress(Integer status);

        /**
         * Asks the presenter for the current step of the park the view shows.
         */
        void loadProgress();

        void showNetworkError();
    }
}
