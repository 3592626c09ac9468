/*
 * Fetches paged group trace records and single notice details through BusinessUtil.getObject; on
 * any failure each method returns null and shows no toast.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.welraria.group.model.PageListModel;
import com.welraria.group.model.QunNoticeModel;
import com.welraria.group.model.QunTraceModel;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

/**
 * description: 痕迹相关业务
 */
public class QunTraceManager {

    /*查询群痕迹分页数据*/
    public static PageListModel getGroupTrace(int pageIndex, int pageSize, String qunId, int type) {
        ZBParams params = new ZBParams();
        params.addBodyParam("pageNum",pageIndex);
        params.addBodyParam("pageSize",pageSize);
        params.addBodyParam("qunId",qunId);
        // The type argument is sent under the key isManager.
        params.addBodyParam("isManager",type);

        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.listUserGroupAction, params,PageListModel.class);
        if (resultObject.isSuccess()) {
            PageListModel pageListModel=(PageListModel)resultObject.getResult();
            // The page's listValue is round-tripped through JSON text so that it ends up holding
            // QunTraceModel objects before the page is returned.
            pageListModel.setListValue(JSONArray.parseArray(JSON.toJSONString(pageListModel.getListValue()),QunTraceModel.class));
            return pageListModel;
        } else {
            return null;
        }
    }


    /*查询公告详情*/
    public static QunNoticeModel getQunNoticeInfo(String id) {
        ZBParams params = new ZBParams();
        params.addUrlParam("qunNoticeId", id);
        // The notice id travels as the URL parameter qunNoticeId.
        ZBResultObject resultObject = BusinessUtil.getObject(BusinessType.getNoticeInfo, params, QunNoticeModel.class);
        if (resultObject.isSuccess()) {
            return (QunNoticeModel) resultObject.getResult();
        } else {
            return null;
        }
    }
}
