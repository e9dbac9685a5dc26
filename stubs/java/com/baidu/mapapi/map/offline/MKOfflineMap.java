// Stand-in for Baidu's offline map SDK (com.baidu.mapapi.map.offline.MKOfflineMap), which is not served.
package com.baidu.mapapi.map.offline;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The offline map engine: a catalogue of cities, and the download state of each city's map. As in
 * the SDK, the state is one for the whole process, shared by every MKOfflineMap, and every listener
 * given to init() hears of every change. A download steps on the main looper, ten percent a
 * second, and nothing is fetched: there is no network, key or native code.
 */
public class MKOfflineMap {
    public static final int TYPE_DOWNLOAD_UPDATE = 0;
    public static final int TYPE_VER_UPDATE = 4;
    public static final int TYPE_NEW_OFFLINE = 6;

    /** The catalogue: cityID, name, cityType (1 province, 2 city), bytes, the province's cityID. */
    private static final String[] CATALOGUE = {
            "131,北京市,2,52428800,0",
            "289,上海市,2,47185920,0",
            "332,天津市,2,31457280,0",
            "11,浙江省,1,0,0",
            "179,杭州市,2,28311552,11",
            "180,宁波市,2,20971520,11",
            "178,温州市,2,18874368,11",
            "6,广东省,1,0,0",
            "257,广州市,2,36700160,6",
            "340,深圳市,2,34603008,6",
            "140,珠海市,2,12582912,6",
            "16,江苏省,1,0,0",
            "315,南京市,2,29360128,16",
            "224,苏州市,2,26214400,16",
            "317,无锡市,2,17825792,16",
    };
    private static final int STEP = 10;
    private static final long STEP_MILLIS = 1000;

    private static final Map<Integer, MKOLUpdateElement> elements = new LinkedHashMap<>();
    private static final Map<Integer, Runnable> downloads = new HashMap<>();
    private static final List<MKOfflineMapListener> listeners = new ArrayList<>();

    private MKOfflineMapListener listener;

    public boolean init(MKOfflineMapListener listener) {
        this.listener = listener;
        listeners.add(listener);
        return true;
    }

    public void destroy() {
        listeners.remove(listener);
    }

    /** The catalogue's top level: cities, and provinces holding theirs. */
    public ArrayList<MKOLSearchRecord> getOfflineCityList() {
        ArrayList<MKOLSearchRecord> list = new ArrayList<>();
        Map<Integer, MKOLSearchRecord> provinces = new HashMap<>();
        for (String line : CATALOGUE) {
            String[] f = line.split(",");
            MKOLSearchRecord record = new MKOLSearchRecord();
            record.cityID = Integer.parseInt(f[0]);
            record.cityName = f[1];
            record.cityType = Integer.parseInt(f[2]);
            int parent = Integer.parseInt(f[4]);
            if (record.cityType == 1) {
                record.childCities = new ArrayList<>();
                provinces.put(record.cityID, record);
            } else {
                record.dataSize = Long.parseLong(f[3]);
            }
            if (parent == 0) {
                list.add(record);
            } else {
                MKOLSearchRecord province = provinces.get(parent);
                province.childCities.add(record);
                province.dataSize += record.dataSize;
            }
        }
        return list;
    }

    /** The records named so, provinces and cities; null when none is. */
    public ArrayList<MKOLSearchRecord> searchCity(String name) {
        ArrayList<MKOLSearchRecord> found = new ArrayList<>();
        for (MKOLSearchRecord record : getOfflineCityList()) {
            if (record.cityName.equals(name)) {
                found.add(record);
            }
            if (record.childCities != null) {
                for (MKOLSearchRecord city : record.childCities) {
                    if (city.cityName.equals(name)) {
                        found.add(city);
                    }
                }
            }
        }
        return found.isEmpty() ? null : found;
    }

    /** Every city started and not removed, in the order started; null when there is none. */
    public ArrayList<MKOLUpdateElement> getAllUpdateInfo() {
        if (elements.isEmpty()) {
            return null;
        }
        ArrayList<MKOLUpdateElement> list = new ArrayList<>();
        for (MKOLUpdateElement e : elements.values()) {
            list.add(e.copy());
        }
        return list;
    }

    public MKOLUpdateElement getUpdateInfo(int cityID) {
        MKOLUpdateElement e = elements.get(cityID);
        return e == null ? null : e.copy();
    }

    /**
     * Starts or resumes a city's download. A city not in the catalogue, or one finished with no
     * update published, is refused.
     */
    public boolean start(int cityID) {
        MKOLUpdateElement e = elements.get(cityID);
        if (e == null) {
            MKOLSearchRecord record = find(cityID);
            if (record == null) {
                return false;
            }
            e = new MKOLUpdateElement();
            e.cityID = cityID;
            e.cityName = record.cityName;
            e.serversize = (int) record.dataSize;
            elements.put(cityID, e);
        } else if (e.status == MKOLUpdateElement.FINISHED && !e.update) {
            return false;
        } else if (e.status == MKOLUpdateElement.FINISHED) {
            e.ratio = 0;
            e.size = 0;
        }
        download(e);
        return true;
    }

    public boolean pause(int cityID) {
        MKOLUpdateElement e = elements.get(cityID);
        if (e == null || (e.status != MKOLUpdateElement.DOWNLOADING && e.status != MKOLUpdateElement.WAITING)) {
            return false;
        }
        downloads.remove(cityID);
        e.status = MKOLUpdateElement.SUSPENDED;
        return true;
    }

    public boolean remove(int cityID) {
        downloads.remove(cityID);
        return elements.remove(cityID) != null;
    }

    /** Downloads the published update of a city; refused when none is published. */
    public boolean update(int cityID) {
        MKOLUpdateElement e = elements.get(cityID);
        if (e == null || !e.update) {
            return false;
        }
        e.ratio = 0;
        e.size = 0;
        download(e);
        return true;
    }

    /**
     * A newer map of a downloaded city is published (the SDK learns it from its own version check):
     * the city is flagged for update and the listeners are told with TYPE_VER_UPDATE.
     */
    public static void markUpdateAvailable(int cityID) {
        MKOLUpdateElement e = elements.get(cityID);
        if (e != null && e.status == MKOLUpdateElement.FINISHED) {
            e.update = true;
            notifyListeners(TYPE_VER_UPDATE, cityID);
        }
    }

    private static MKOLSearchRecord find(int cityID) {
        for (String line : CATALOGUE) {
            String[] f = line.split(",");
            if (Integer.parseInt(f[0]) == cityID && "2".equals(f[2])) {
                MKOLSearchRecord record = new MKOLSearchRecord();
                record.cityID = cityID;
                record.cityName = f[1];
                record.cityType = 2;
                record.dataSize = Long.parseLong(f[3]);
                return record;
            }
        }
        return null;
    }

    private static void download(MKOLUpdateElement e) {
        e.status = MKOLUpdateElement.DOWNLOADING;
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable step = new Runnable() {
            @Override
            public void run() {
                if (downloads.get(e.cityID) != this || elements.get(e.cityID) != e) {
                    return;
                }
                e.ratio = Math.min(100, e.ratio + STEP);
                // The size comes from the ratio here, not from bytes received as in the SDK: a
                // 52428800-byte package at 30 percent gives 15728640.
                e.size = (int) ((long) e.serversize * e.ratio / 100);
                if (e.ratio == 100) {
                    downloads.remove(e.cityID);
                    e.status = MKOLUpdateElement.FINISHED;
                    e.update = false;
                } else {
                    handler.postDelayed(this, STEP_MILLIS);
                }
                notifyListeners(TYPE_DOWNLOAD_UPDATE, e.cityID);
            }
        };
        downloads.put(e.cityID, step);
        // The first step lands a second after start, and progress only ever rises in steps of ten,
        // so listeners hear ratios 10, 20 and so on up to 100, ten calls in all.
        handler.postDelayed(step, STEP_MILLIS);
    }

    private static void notifyListeners(int type, int state) {
        for (MKOfflineMapListener l : new ArrayList<>(listeners)) {
            l.onGetOfflineMapState(type, state);
        }
    }
}
