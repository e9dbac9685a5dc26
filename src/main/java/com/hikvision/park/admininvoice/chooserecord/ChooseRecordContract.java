/*
 * Lists what ChooseRecordPresenter asks its screen to do: show the first page or an empty state,
 * refresh after changes, report totals, open the invoice URL and signal that no page is left.
 */
package com.hikvision.park.admininvoice.chooserecord;

import com.cloud.api.bean.InvoiceBill;

import java.util.List;

/**
 * 选择记录页面契约
 */
public interface ChooseRecordContract {

    interface View {

        /**
         * count is the number of chosen bills; amount is their total in fen.
         */
        void showTotal(int count, int amount);

        void openInvoiceWebView(String url);

        void showRecords(List<InvoiceBill> records);

        void showEmpty();

        void refreshList();

        /**
         * No further page.
         */
        void onDataLoaded();

        void showCannotChooseTip();
    }
}
