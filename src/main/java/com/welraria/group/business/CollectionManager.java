/*
 * Wraps the bookmark and collection requests. Each method fills a ZBParams, passes it to
 * BusinessUtil.getObject with a BusinessType, and returns the parsed result on success. On failure
 * it posts the result's message as a toast on the top activity's UI thread and returns a fallback
 * value. The bookmark list is cached in two static fields: getBookmarkList replaces
 * bookmarkModelList wholesale, while createBookmark, renameBookmark and deleteBookmark patch it in
 * place after the request succeeds. The methods that act on collections inside a bookmark return
 * their data directly and leave the cache alone. getObject hands back its result synchronously, so
 * every method here blocks until the response is in.
 */
package com.welraria.group.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welraria.group.model.BookmarkCollectionModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.PageListModel;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 收藏管理
 */

public class CollectionManager {
    /**
     * Cached bookmarks shared by every caller. getBookmarkList refills it and the create, rename
     * and delete methods edit it, so it reflects the server only after one of those calls has
     * succeeded.
     */
    public static List<BookmarkModel> bookmarkModelList = new ArrayList<>();
    /**
     * Last parsed bookmark response. It stays null until the first successful getBookmarkList and
     * keeps its previous value when a later call fails.
     */
    public static BookmarkCollectionModel mBookmarkCollectionModel = null;

    /**
     * 获取收藏列表
     */
    public static BookmarkCollectionModel getBookmarkList() {
        // No parameters are sent. The result is read as a raw JSONObject so it can be
        // re-serialized and mapped onto BookmarkCollectionModel in a single fastjson parse.
        ZBParams params = new ZBParams();
        ZBResultObject<JSONObject> resultObject = BusinessUtil.getObject(BusinessType.collectionQuery, params, JSONObject.class);
        if (resultObject.isSuccess()) {
            mBookmarkCollectionModel = JSONObject.parseObject(resultObject.getResult().toJSONString(), BookmarkCollectionModel.class);
            // Clearing before addAll makes the cache mirror the response instead of appending the
            // same bookmarks on each refresh. The list object itself is kept, so references other
            // code already holds still see the new contents.
            bookmarkModelList.clear();
            bookmarkModelList.addAll(mBookmarkCollectionModel.getBookmarkCollectionList());
            return mBookmarkCollectionModel;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                // With no activity on top, the failure message is dropped and only the return
                // value reports the failure.
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
            // On failure the previous model is returned, so callers get stale data, or null before
            // any success, rather than an error.
            return mBookmarkCollectionModel;
        }

    }


    /**
     * 获取收藏列表详情
     */
    public static PageListModel getCollectionList(int pageNow, int pageSize, String bookmarkId) {
        // pageNow is sent under the key pageNum, together with pageSize and the bookmark id, all
        // as body parameters.
        ZBParams params = new ZBParams();
        params.addBodyParam("bookmarkId", bookmarkId);
        params.addBodyParam("pageNum", pageNow);
        params.addBodyParam("pageSize", pageSize);
        ZBResultObject<PageListModel> resultObject = BusinessUtil.getObject(BusinessType.getCollectionList, params, PageListModel.class);
        if (resultObject.isSuccess()) {
            PageListModel pageListModel = resultObject.getResult();
            // The generic parse leaves listValue holding untyped JSON values. Round-tripping it
            // through a JSON string with CollectionModel.class turns each entry into a
            // CollectionModel, so callers can use the items as that type.
            pageListModel.setListValue(JSONArray.parseArray(JSON.toJSONString(pageListModel.getListValue()), CollectionModel.class));
            return pageListModel;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        // Reached only after a failed request, so callers must handle null.
        return null;
    }


    /**
     * 新建书签
     */
    public static BookmarkModel createBookmark(String bookmarkName) {
        // The name goes as a URL parameter, not in the body.
        ZBParams params = new ZBParams();
        params.addUrlParam("bookmarkName", bookmarkName);
        ZBResultObject<BookmarkModel> resultObject = BusinessUtil.getObject(BusinessType.addBookMark, params, BookmarkModel.class);
        if (resultObject.isSuccess()) {
            // The model returned by the request is appended to the cache, so the list shows the
            // new bookmark without a full refresh.
            bookmarkModelList.add(resultObject.getResult());
            return resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return null;
    }


    /**
     * 书签重命名
     */
    public static boolean renameBookmark(String bookmarkName, String bookmarkId) {
        // Both the id and the new name are sent as URL parameters.
        ZBParams params = new ZBParams();
        params.addUrlParam("bookmarkId", bookmarkId);
        params.addUrlParam("bookmarkName", bookmarkName);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.updateFav, params, Boolean.class);
        if (resultObject.isSuccess()) {
            // Looks up the cached bookmark with the same id so its name can be updated locally. If
            // the cache does not hold it, for example before the first getBookmarkList, only the
            // request result matters.
            BookmarkModel model = bookmarkModelList
                    .stream()
                    .filter(bookmarkModel -> bookmarkModel.getId().equals(bookmarkId))
                    .findAny()   // If 'findAny' then return found
                    .orElse(null); // If not found, return null
            if (model != null) {
                model.setBookmarkName(bookmarkName);
            }
            // The server's Boolean is returned, so a successful request can still yield false.
            return (boolean) resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return false;
    }


    /**
     * 创建并收藏
     */
    public static CollectionModel createCollection(int pageNum, String bookmarkId, String userRecordId) {
        // Adds page pageNum of record userRecordId to the bookmark. Returns the created entry, or
        // null after a failure toast.
        ZBParams params = new ZBParams();
        params.addBodyParam("bookmarkId", bookmarkId);
        params.addBodyParam("userRecordId", userRecordId);
        params.addBodyParam("pageNum", pageNum);
        ZBResultObject<CollectionModel> resultObject = BusinessUtil.getObject(BusinessType.createFavContent, params, CollectionModel.class);
        if (resultObject.isSuccess()) {
            return resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return null;
    }


    /**
     * 删除书签
     */
    public static boolean deleteBookmark(List<BookmarkModel> bookmarkModels) {
        // Only the ids are sent, serialized as a JSON array string that forms the whole request
        // body; for example, two bookmarks with ids "a" and "b" give ["a","b"].
        List<String> idS = new ArrayList<>();
        for (int i = 0; i < bookmarkModels.size(); i++) {
            idS.add(bookmarkModels.get(i).getId());
        }
        ZBParams params = new ZBParams();
        params.addBody(JSONArray.toJSONString(idS));
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.deleteFav, params, Boolean.class);
        if (resultObject.isSuccess()) {
            List<BookmarkModel> selectModels = new ArrayList<>();
            for (int i = 0; i < bookmarkModels.size(); i++) {
                final int index = i;
                // For each deleted bookmark, the cached instance with the same id is looked up, so
                // that removeAll works on the objects actually held in the cache rather than on
                // the caller's instances.
                BookmarkModel model = bookmarkModelList
                        .stream()
                        .filter(bookmarkModel -> bookmarkModel.getId().equals(bookmarkModels.get(index).getId()))
                        .findAny()   // If 'findAny' then return found
                        .orElse(null); // If not found, return null
                selectModels.add(model);
            }
            if (selectModels.size() > 0) {
                bookmarkModelList.removeAll(selectModels);
            }

            // As in renameBookmark, the server's Boolean is returned rather than success alone.
            return resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return false;
    }


    /**
     * 移出收藏
     */
    public static boolean deleteCollection(String ids) {
        ZBParams params = new ZBParams();
        // ids is passed unchanged as a single collectionIds URL parameter, so joining several ids
        // is up to the caller.
        params.addUrlParam("collectionIds", ids);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.deleteFavContent, params, Boolean.class);
        if (resultObject.isSuccess()) {
            return resultObject.getResult();
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return false;
    }


    /**
     * 移动收藏
     */
    public static boolean collectionMove(String bookmarkId, String collectionIds) {
        ZBParams params = new ZBParams();
        params.addBodyParam("bookmarkId", bookmarkId);
        params.addBodyParam("collectionIds", collectionIds);
        ZBResultObject<Boolean> resultObject = BusinessUtil.getObject(BusinessType.collectionMove, params, Boolean.class);
        if (resultObject.isSuccess()) {
            // Success alone yields true; unlike deleteCollection, the Boolean in the result is not
            // read.
            return true;
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return false;
    }


    /**
     * 获取单本收藏记录
     */
    public static List<CollectionModel> queryBookmarkCollections(String bookmarkId) {
        ZBParams params = new ZBParams();
        // The bookmark id is the only parameter and goes in the URL.
        params.addUrlParam("bookmarkId", bookmarkId);

        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.queryBookmarkCollections, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            List<CollectionModel> models = JSONArray.parseArray(resultObject.getResult().toJSONString(), CollectionModel.class);
            // fastjson's parseArray may return null. Optional turns that into an empty list, so
            // this method returns a non-null list on both success and failure.
            return Optional.ofNullable(models).orElse(new ArrayList<>());
        } else {
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AActivityBase.showToast(resultObject.getMessage());
                    }
                });

            }
        }

        return new ArrayList<>();
    }
}
