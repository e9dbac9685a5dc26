/*
 * Tests the download manager tab against the map engine directly: downloads are started on an
 * MKOfflineMap before the fragment is hosted, and the main looper's clock is moved to let them
 * progress. The first test follows progress, pause and resume by tap, then an update offered on a
 * downloaded city. The second follows a long-press delete dialog, first cancelled and then
 * confirmed. Rows are read through Screens, so within a row index 0 is the city, 1 the status, and
 * 2 the size or the update note.
 */
package com.hikvision.park.setting.offlinemap.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.hikvision.park.cloud.R;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.setting.offlinemap.OfflineMaps;
import com.hikvision.park.testing.Screens;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapDownloadManagerFragmentTest {

    /**
     * newProcess runs before each test and empties the engine's static collections, so the
     * downloads started through this handle are the only ones.
     */
    private final MKOfflineMap offlineMap = new MKOfflineMap();

    @Before
    public void setUp() {
        OfflineMaps.newProcess();
    }

    /**
     * Texts of the row at position in the list whose id is list; if that row is not laid out, the
     * holder is null and this throws NullPointerException.
     */
    private static List<String> row(BaseActivity host, int list, int position) {
        RecyclerView recyclerView = host.findViewById(list);
        return Screens.texts(recyclerView.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void downloadsShowTheirProgressPauseAndResumeAndADownloadedCityOffersItsUpdate() {
        // 131 and 289 are the city ids shown below as 北京 and 上海; both start before the fragment
        // exists, so it finds them already running.
        offlineMap.start(131);
        offlineMap.start(289);
        BaseActivity host = OfflineMaps.host(new OfflineMapDownloadManagerFragment());
        assertEquals("正在下载（2）", ((TextView) host.findViewById(R.id.downloading_title_tv)).getText().toString());
        assertFalse(host.findViewById(R.id.downloaded_layout).isShown());

        // At the assumed 10% per second, two seconds give 20%, and 20% of the 50.0M map is the
        // 10.0M shown.
        OfflineMaps.idle(2);
        assertEquals("北京市", row(host, R.id.downloading_recycler_view, 0).get(0));
        assertEquals("下载中 20%", row(host, R.id.downloading_recycler_view, 0).get(1));
        assertEquals("10.0M/50.0M", row(host, R.id.downloading_recycler_view, 0).get(2));

        // A tap pauses 北京 while 上海 goes on; a second tap resumes it.
        ((RecyclerView) host.findViewById(R.id.downloading_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.performClick();
        // Over three more seconds, 北京 stays paused at 20% while 上海 goes from 20% to 50%.
        OfflineMaps.idle(3);
        assertEquals("已暂停 20%", row(host, R.id.downloading_recycler_view, 0).get(1));
        assertEquals("下载中 50%", row(host, R.id.downloading_recycler_view, 1).get(1));
        ((RecyclerView) host.findViewById(R.id.downloading_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.performClick();
        // Eight seconds bring 北京 from 20% to 100% and finish 上海 earlier, so the downloading
        // section hides and both sit under downloaded, 北京 first.
        OfflineMaps.idle(8);
        assertFalse(host.findViewById(R.id.downloading_layout).isShown());
        assertEquals("北京市", row(host, R.id.downloaded_recycler_view, 0).get(0));
        assertEquals("上海市", row(host, R.id.downloaded_recycler_view, 1).get(0));

        // A newer 北京 map is published: the row says so, and a tap offers the update.
        MKOfflineMap.markUpdateAvailable(131);
        OfflineMaps.idle(0);
        assertEquals("有更新", row(host, R.id.downloaded_recycler_view, 0).get(2));
        ((RecyclerView) host.findViewById(R.id.downloaded_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.performClick();
        OfflineMaps.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("离线地图有新版本，是否更新？", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        // The update restarts the map from zero, so one second gives 10%.
        OfflineMaps.idle(1);
        assertEquals("正在下载（1）", ((TextView) host.findViewById(R.id.downloading_title_tv)).getText().toString());
        assertEquals("下载中 10%", row(host, R.id.downloading_recycler_view, 0).get(1));
    }

    @Test
    public void aLongPressAsksAndDeletesOnlyWhenConfirmed() {
        offlineMap.start(131);
        // Ten seconds complete 北京 before 上海 starts, so the screen opens with one downloaded row
        // and one downloading row; one more second puts 上海 at 10%.
        OfflineMaps.idle(10);
        offlineMap.start(289);
        BaseActivity host = OfflineMaps.host(new OfflineMapDownloadManagerFragment());
        OfflineMaps.idle(1);

        // Cancelled: the download that the question paused goes on.
        View downloading = ((RecyclerView) host.findViewById(R.id.downloading_recycler_view))
                .findViewHolderForAdapterPosition(0).itemView;
        downloading.performLongClick();
        OfflineMaps.idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除正在下载的上海市离线地图？", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        // Opening the question paused the download at 10%; after cancelling, one more second gives
        // 20%, showing that it resumed.
        assertEquals("已暂停 10%", row(host, R.id.downloading_recycler_view, 0).get(1));
        dialog.findViewById(R.id.negative_btn).performClick();
        OfflineMaps.idle(1);
        assertEquals("下载中 20%", row(host, R.id.downloading_recycler_view, 0).get(1));

        // Confirmed: the downloaded city is removed from the engine and the list.
        ((RecyclerView) host.findViewById(R.id.downloaded_recycler_view)).findViewHolderForAdapterPosition(0)
                .itemView.performLongClick();
        OfflineMaps.idle(0);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除已下载的北京市离线地图？", ((TextView) dialog.findViewById(R.id.message_tv)).getText().toString());
        dialog.findViewById(R.id.positive_btn).performClick();
        OfflineMaps.idle(0);
        // Once deleted from the engine, 131 has no update info; with its only row gone the
        // downloaded section hides, while 上海 is still downloading.
        assertNull(offlineMap.getUpdateInfo(131));
        assertFalse(host.findViewById(R.id.downloaded_layout).isShown());
        assertTrue(host.findViewById(R.id.downloading_layout).isShown());
    }
}
