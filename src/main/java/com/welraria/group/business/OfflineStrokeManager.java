/*
 * Keeps pen strokes recorded while offline in a local DBFlow table keyed by username, and syncs
 * them with the server. On the local side it counts, lists, builds, inserts, updates and deletes
 * BeanOfflineStroke rows, scoped by username. On the remote side it uploads a stroke list, fetches
 * the server's offline records and deletes them by book and page. The OfflineStrokeModel values
 * handled locally are cast to BeanOfflineStroke, so they must really be BeanOfflineStroke objects,
 * such as those from createEmptyOfflineStroke or getList. The network methods show no toast and
 * just return false or an empty list on failure.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.model.OfflineStrokeSearch;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class OfflineStrokeManager {

    public static long count(String username) {
        return SQLite.selectCountOf(BeanOfflineStroke_Table.id)
                .from(BeanOfflineStroke.class)
                .where(BeanOfflineStroke_Table.username.eq(username))
                .count();
    }

    public static List<OfflineStrokeModel> getList(String username) {
        // Rows are sorted by st ascending, and createEmptyOfflineStroke sets st to the creation
        // time in milliseconds, so the oldest stroke comes first.
        List<BeanOfflineStroke> queryList = SQLite.select().from(BeanOfflineStroke.class).where(BeanOfflineStroke_Table.username.eq(username)).orderBy(BeanOfflineStroke_Table.st, true).queryList();
        return new ArrayList<>(queryList);
    }

    public static void clearOfflineData() {
        // Only the current user's rows are removed; offline strokes of other accounts stay in the
        // table.
        SQLite.delete().from(BeanOfflineStroke.class).where(BeanOfflineStroke_Table.username.eq(UserManager.currentUserInfo.getUsername())).execute();
    }

    /**
     * The row is only built in memory with the current username and a creation timestamp; it is
     * not stored until addOfflineStroke is called.
     */
    public static OfflineStrokeModel createEmptyOfflineStroke() {
        BeanOfflineStroke beanOfflineStroke = new BeanOfflineStroke();
        beanOfflineStroke.setUsername(UserManager.currentUserInfo.getUsername());
        beanOfflineStroke.setSt(System.currentTimeMillis());
        return beanOfflineStroke;
    }


    public static boolean addOfflineStroke(OfflineStrokeModel offlineStrokeModel) {
        // insert returns the new row id, so any positive value counts as success.
        return ((BeanOfflineStroke) offlineStrokeModel).insert() > 0;
    }

    public static boolean modifyOfflineStroke(OfflineStrokeModel offlineStrokeModel) {
        return ((BeanOfflineStroke) offlineStrokeModel).update();
    }

    public static boolean removeOfflineStroke(OfflineStrokeModel offlineStrokeModel) {
        return ((BeanOfflineStroke) offlineStrokeModel).delete();
    }


    /***
     * 逐条删除离线笔迹
     * @param offlineStrokeModelList
     */
    public static void deleteOfflineStrokes(List<OfflineStrokeModel> offlineStrokeModelList) {
        new ArrayList<>(offlineStrokeModelList);
        for (OfflineStrokeModel offlineStrokeModel : offlineStrokeModelList) {
            removeOfflineStroke(offlineStrokeModel);
        }
    }

    /***
     * 事务方式添加离线笔迹
     * @param offlineStrokeModelList
     */
    public static void addOfflineStroke(List<OfflineStrokeModel> offlineStrokeModelList) {
        // The raw-typed copy lets the OfflineStrokeModel list go into a builder typed for
        // BeanOfflineStroke, so every element must be a BeanOfflineStroke; the whole batch is then
        // inserted in a single transaction.
        List list = new ArrayList<>(offlineStrokeModelList);
        //事务方式批量插入数据
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(
                new ProcessModelTransaction.Builder<BeanOfflineStroke>(BeanOfflineStroke::insert)
                        .addAll(list).build());
    }


    public static boolean offlineStrokeUpload(List<OfflineStrokeModel> strokeList) {
        ZBParams params = new ZBParams();
        params.addBodyParam("strokeList", strokeList);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.offLineUpload, params, Boolean.class);
        if (object.isSuccess()) {
            return true;
        }

        return false;
    }

    public static List<OfflineStrokeSearch> offlineStrokeSearch() {
        ZBParams params = new ZBParams();
        ZBResultObject object = BusinessUtil.getObject(BusinessType.offLineSearch, params, JSONArray.class);
        if (object.isSuccess()) {
            return Optional.ofNullable(JSONObject.parseArray(((JSONArray) object.getResult()).toJSONString(), OfflineStrokeSearch.class)).orElse(new ArrayList<>());
        }
        return new ArrayList<>();
    }

    public static boolean offlineStrokeRemove(String bookId, String pageAddress) {
        ZBParams params = new ZBParams();
        params.addBodyParam("bookId", bookId);
        params.addBodyParam("pageAddress", pageAddress);
        ZBResultObject object = BusinessUtil.getObject(BusinessType.offLineDelete, params, Boolean.class);
        if (object.isSuccess()) {
            return true;
        }

        return false;
    }
}
