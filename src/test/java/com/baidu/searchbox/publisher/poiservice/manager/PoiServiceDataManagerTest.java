/*
 * Feeds PoiServiceDataManager.parsePoiListAndData single-quoted JSON answers and checks what comes
 * back. Non-object entries in the list are skipped. A data field that is itself a JSON string is
 * parsed as well. A non-zero errno, a missing data field or text that is not JSON all give null.
 */
package com.baidu.searchbox.publisher.poiservice.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.baidu.searchbox.publisher.poiservice.model.PoiListModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the place picker reads the server's answer: errors and bad answers give no list. */
@RunWith(RobolectricTestRunner.class)
public class PoiServiceDataManagerTest {
    @Test
    public void answersAreReadAsObjectsOrStringsAndFailuresGiveNothing() {
        String place = "{'poi_id':'p1','poi_name':'前门大街','detail_info':{'distance_show':'50m'}}";
        PoiListModel list = PoiServiceDataManager.parsePoiListAndData(
                "{'errno':0,'data':{'list':[" + place + ", 7],'total':1,'hasmore':1}}");
        assertEquals(1, list.mPoiList.size());
        assertEquals("前门大街", list.mPoiList.get(0).poiName);
        assertEquals("50m", list.mPoiList.get(0).detailInfo.distanceShow);
        assertTrue(list.hasMore());

        // Here data is a string holding JSON. An empty list comes back as a null mPoiList, not an
        // empty one, and hasmore 0 gives false.
        PoiListModel fromString = PoiServiceDataManager.parsePoiListAndData("{'errno':0,'data':\"{'list':[],'hasmore':0}\"}");
        assertNull(fromString.mPoiList);
        assertFalse(fromString.hasMore());

        // errno 5003 gives null even though data holds a valid place.
        assertNull(PoiServiceDataManager.parsePoiListAndData("{'errno':5003,'data':{'list':[" + place + "]}}"));
        assertNull(PoiServiceDataManager.parsePoiListAndData("{'errno':0}"));
        assertNull(PoiServiceDataManager.parsePoiListAndData("not json"));
    }
}
