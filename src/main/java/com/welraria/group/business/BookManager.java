/*
 * Static helpers for books. Remote calls go through BusinessUtil, keyed by a BusinessType
 * constant. Synced book, action, color page and media rows are mirrored into the local DBFlow
 * database, and lookups against those rows work by id, by page address and by pen coordinates.
 * syncBookData keeps a last-sync time in private storage: on the first run it bulk-inserts
 * everything, and on later runs it upserts row by row, deleting cached image or media files when
 * an upload time changes. The cloud-book methods turn comma-separated page strings into integer
 * lists and also keep their results in public static lists that other code can read.
 */
package com.welraria.group.business;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.transaction.ProcessModelTransaction;
import com.welraria.common.ZBDirectoryUtil;
import com.welraria.common.ZBFileUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.model.BookActionModel;
import com.welraria.group.model.BookColorPageModel;
import com.welraria.group.model.BookInfoModel;
import com.welraria.group.model.BookMediaModel;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.InsidePageModel;
import com.welraria.group.model.OtherCloudBookRecordBean;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.httpclient.ZBParams;
import com.welraria.httpclient.ZBResultObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class BookManager {

    /**
     * Returns a new, empty Bean_Book seen through the BookModel type; nothing is written to the
     * database here.
     */
    public static BookModel createModel() {
        return new Bean_Book();
    }

    /**
     * 获取资源库信息
     *
     * @param bookId
     * @return
     */
    public static List<String> getAtlasImages(String bookId, String atlasName) {
        ZBParams params = new ZBParams();
        params.addUrlParam("atlasName", atlasName);
        params.addUrlParam("bookId", bookId);

        // The call completes before returning; on failure the method returns null rather than an
        // empty list, so callers must check for null.
        ZBResultObject<JSONObject> resultObject = BusinessUtil.getObject(BusinessType.getDetailImages, params, JSONObject.class);
        if (resultObject.isSuccess()) {
            // listValue is read as a JSON array of strings; when the key is absent, fastjson's
            // parseArray gets null text and returns null.
            return JSONArray.parseArray(resultObject.getResult().getString("listValue"), String.class);
        }
        return null;
    }


    /**
     * 获取图片存放路径
     *
     * @param bookId
     * @return
     */
    public static String getBookImagePath(String bookId) {
        // Builds <BookPath>/<bookId>/Image, creating the book folder first and then the Image
        // folder inside it; e.g. bookId b1 gives <BookPath>/b1/Image, and both folders exist
        // afterwards unless a directory creation fails.
        String path = MyApp.BookPath() + File.separator + bookId;
        if (!ZBDirectoryUtil.isExist(path)) {
            ZBDirectoryUtil.makeDirectory(path);
        }
        String imagePath = path + File.separator + "Image";
        if (!ZBDirectoryUtil.isExist(imagePath)) {
            ZBDirectoryUtil.makeDirectory(imagePath);
        }
        return imagePath;
    }

    /**
     * 获取音频存放路径
     *
     * @param bookId
     * @return
     */
    public static String getBookMediaPath(String bookId) {
        // Same two-level creation as getBookImagePath but for the Media folder; syncBookData uses
        // it to locate cached media files to delete.
        String path = MyApp.BookPath() + File.separator + bookId;
        if (!ZBDirectoryUtil.isExist(path)) {
            ZBDirectoryUtil.makeDirectory(path);
        }
        String mediaPath = path + File.separator + "Media";
        if (!ZBDirectoryUtil.isExist(mediaPath)) {
            ZBDirectoryUtil.makeDirectory(mediaPath);
        }
        return mediaPath;
    }

    public static void syncBookData() {
        // Last stored sync time; an empty value marks the first sync and selects the bulk-insert
        // path below.
        String time = ZBPrivateFileUtil.read(MyApp.getInstance(), "bookTime");
        // Taken before the request is sent rather than after the rows are written, so the next
        // call asks for changes from the moment this one started.
        String newTime = System.currentTimeMillis() + "";
        ZBParams params = new ZBParams();
        params.addUrlParam("updateTime", time);
        ZBResultObject<JSONObject> resultObject = BusinessUtil.getObject(BusinessType.syncBookData, params, JSONObject.class);
        if (resultObject.isSuccess()) {
            // The new time is stored only after all rows are written, so a failed write is
            // asked for again on the next call.
            JSONObject object = resultObject.getResult();

            List<Bean_Book> books = JSONArray.parseArray(object.getString("bookList"), Bean_Book.class);
            List<Bean_Action> actions = JSONArray.parseArray(object.getString("actionList"), Bean_Action.class);
            List<Bean_BookColorPage> colorPages = JSONArray.parseArray(object.getString("bookColorPageList"), Bean_BookColorPage.class);
            List<Bean_Media> medias = JSONArray.parseArray(object.getString("mediaList"), Bean_Media.class);
            Log.e("----size", "syncBookData: =" + books.size() + "-----");

            //是否第一次同步
            if (TextUtils.isEmpty(time)) {
                // First sync: each of the four lists is inserted in its own transaction, with no
                // exists() check on this path.
                FlowManager.getDatabase(AppDatabase.class)
                        .executeTransaction(new ProcessModelTransaction.Builder<>(BaseModel::insert)
                        .addAll(books).build());
                FlowManager.getDatabase(AppDatabase.class)
                        .executeTransaction(new ProcessModelTransaction.Builder<>((BaseModel::insert))
                        .addAll(actions).build());
                FlowManager.getDatabase(AppDatabase.class)
                        .executeTransaction(new ProcessModelTransaction.Builder<>(BaseModel::insert)
                        .addAll(colorPages).build());
                FlowManager.getDatabase(AppDatabase.class)
                        .executeTransaction(new ProcessModelTransaction.Builder<>(BaseModel::insert)
                        .addAll(medias).build());
                //再次同步修改相关表数据
            } else {
                // Later syncs upsert row by row: exists() checks the primary key and decides
                // between update() and insert().
                for (Bean_Book book : books) {
                    if (book.exists()) {
                        Bean_Book old = (Bean_Book) findBookById(book.getId());
                        // The stored row is read before book.update() overwrites it; when its
                        // upload time differs from the incoming one, the cached Image folder of
                        // that book is deleted.
                        if (old != null && old.getFileUploadTime() != book.getFileUploadTime()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on a new thread without waiting, so the delete may
                                    // finish after update(); getBookImagePath recreates the folder
                                    // just before it is deleted.
                                    ZBDirectoryUtil.deleteDirectory(getBookImagePath(old.getId()));
                                }
                            }).start();
                        }
                        book.update();
                    } else {
                        book.insert();
                    }
                }

                for (Bean_Action action : actions) {
                    if (action.exists()) {
                        action.update();
                    } else {
                        action.insert();
                    }
                }
                for (Bean_Media media : medias) {
                    if (media.exists()) {
                        // Reads the stored media row, among rows not marked deleted, before
                        // update() replaces it.
                        Bean_Media old = SQLite.select().from(Bean_Media.class)
                                .where(Bean_Media_Table.id.eq(media.getId())).
                                        and(Bean_Media_Table.isDeleted.eq(0)).querySingle();
                        if (old != null && old.getFileUploadTime() != media.getFileUploadTime()) {
                            // The cached file name is the part of mediaUrl after the last slash,
                            // inside the Media folder of the book given by relationId; e.g. a url
                            // ending in /a/b.mp3 maps to <BookPath>/<relationId>/Media/b.mp3.
                            ZBFileUtil.deleteFile(getBookMediaPath(media.getRelationId())
                                    + File.separator + media.getMediaUrl().substring(media.getMediaUrl().lastIndexOf("/") + 1));
                        }
                        media.update();
                    } else {
                        media.insert();
                    }
                }
                for (Bean_BookColorPage colorPage : colorPages) {
                    if (colorPage.exists()) {
                        colorPage.update();
                    } else {
                        colorPage.insert();
                    }
                }
            }
            ZBPrivateFileUtil.save(MyApp.getInstance(), "bookTime", newTime);
        }
    }

    /**
     * Only rows with isDeleted equal to 0 are considered; returns null when none matches.
     */
    public static BookModel findBookById(String id) {
        return SQLite.select().from(Bean_Book.class).where(Bean_Book_Table.id.eq(id)).
                and(Bean_Book_Table.isDeleted.eq(0)).querySingle();
    }

    /**
     * Ids that are missing or marked deleted are simply absent, so the result can be shorter than
     * ids, and its order is not necessarily that of ids.
     */
    public static List<BookModel> findBookListByIds(List<String> ids) {
        return new ArrayList<>(SQLite.select().from(Bean_Book.class).where(Bean_Book_Table.id.in(ids)).
                and(Bean_Book_Table.isDeleted.eq(0)).queryList());
    }

    public static List<BookModel> getBookList() {
        // Unlike the other queries here this one has no isDeleted filter, so rows marked deleted
        // are included.
        return new ArrayList<>(SQLite.select().from(Bean_Book.class).queryList());
    }


    /**
     * 输入一个点阵码查书
     *
     * @param pageAddress
     * @return
     */
    public static BookModel findBookByPageAddress(String pageAddress) {
        // Linear scan over non-deleted books: ZBFormUtil.GetPageNum checks the address against
        // each book's start address and page count, the first book giving a value other than -1 is
        // returned, and null means no book covers the address.
        List<Bean_Book> list = SQLite.select().from(Bean_Book.class).
                where(Bean_Book_Table.isDeleted.eq(0)).queryList();
        for (Bean_Book book : list) {
            int pageNum = ZBFormUtil.GetPageNum(book.getStartPageAddress(), book.getPageCount(), pageAddress);
            if (pageNum != -1) {
                return book;
            }
        }
        return null;
    }

    /**
     * 从网络获取媒体信息
     *
     * @param id
     * @return
     */
    public static JSONObject getMediaDetail(String id) {
        ZBParams params = new ZBParams();
        params.addUrlParam("mediaId", id);
        ZBResultObject<JSONObject> resultObject = BusinessUtil.getObject(BusinessType.mediaInfo, params, JSONObject.class);
        if (resultObject.isSuccess()) {
            return resultObject.getResult();
        }
        return null;
    }

    public static List<BookColorPageModel> getColorPageList(String bookId) {
        return new ArrayList<>(SQLite.select().from(Bean_BookColorPage.class).
                where(Bean_BookColorPage_Table.bookId.eq(bookId)).
                and(Bean_BookColorPage_Table.isDeleted.eq(0)).queryList());
    }

    public static List<BookActionModel> getActionList(String bookId) {
        return new ArrayList<>(SQLite.select().from(Bean_Action.class).where(Bean_Action_Table.relationId.eq(bookId)).
                and(Bean_Action_Table.isDeleted.eq(0)).queryList());
    }

    public static List<BookMediaModel> getMediaList(String bookId) {
        return new ArrayList<>(SQLite.select().from(Bean_Media.class).where(Bean_Media_Table.relationId.eq(bookId)).
                and(Bean_Media_Table.isDeleted.eq(0)).queryList());
    }

    /**
     * 返回特定区域的跳转
     * @param pageAddress
     * @param pageNum
     * @param x
     * @param y
     * @return
     */
    public static BookActionModel findAction(String pageAddress, int pageNum, int x, int y) {
        // Actions are matched by relationId against pageAddress, and the hit test is strict on all
        // four sides, so a point on an edge does not match; e.g. an area with x=10 and w=20
        // matches x from 11 to 29.
        List<Bean_Action> actions = SQLite.select().from(Bean_Action.class).where(Bean_Action_Table.relationId.eq(pageAddress)).
                and(Bean_Action_Table.isDeleted.eq(0)).
                and(Bean_Action_Table.x.lessThan(x)).and(Bean_Action_Table.y.lessThan(y)).
                and(Bean_Action_Table.x.plus(Bean_Action_Table.w).greaterThan(x)).
                and(Bean_Action_Table.y.plus(Bean_Action_Table.h).greaterThan(y)).queryList();
        for (Bean_Action act : actions) {
            // pages is matched as a comma-delimited string, so it needs leading and trailing
            // commas: ",3,12," matches pageNum 3 and 12, while "3,12" matches neither; the first
            // matching action in query order wins.
            if (act != null && act.getPages().contains("," + pageNum + ",")) {
                return act;
            }
        }
        return null;
    }

    public static BookMediaModel findMedia(String pageAddress, int x, int y) {
        // Same strict hit test as findAction. When areas overlap, querySingle returns only one of
        // them.
        return SQLite.select().from(Bean_Media.class).where(Bean_Media_Table.pageAddress.eq(pageAddress)).
                and(Bean_Media_Table.isDeleted.eq(0)).
                and(Bean_Media_Table.x.lessThan(x)).and(Bean_Media_Table.y.lessThan(y)).
                and(Bean_Media_Table.x.plus(Bean_Media_Table.w).greaterThan(x)).
                and(Bean_Media_Table.y.plus(Bean_Media_Table.h).greaterThan(y)).querySingle();
    }


    /**
     * With span = endPage - beginPage, a bookEndPage larger than span gives a tail_page label
     * numbered bookEndPage - span (begin 5, end 7, bookEnd 4 gives 2). Otherwise a beginPage at or
     * below bookStartPage gives head_page plus beginPage, and anything else gives a body label
     * numbered beginPage - bookStartPage (begin 12, bookStart 4 gives 8).
     */
    public static String getPageName(int beginPage, int endPage, int bookStartPage, int bookEndPage) {
        String pageName;
        if (bookEndPage > endPage - beginPage) {  //封底页
            if (bookEndPage - (endPage - beginPage) == 0) {
                pageName = MyApp.getInstance().getString(R.string.tail_page) + bookEndPage;
            } else {
                pageName = MyApp.getInstance().getString(R.string.tail_page) + (bookEndPage - (endPage - beginPage));
            }
        } else {
            if (bookStartPage >= beginPage) {   //封面页
                pageName = MyApp.getInstance().getString(R.string.head_page) + beginPage;
            } else {  //正文页
                pageName = MyApp.getInstance().getString(R.string.page_di) + (beginPage - bookStartPage) + MyApp.getInstance().getString(R.string.page_ye);
            }
        }
        return pageName;
    }

    /**
     * Result of the last successful userCloudBooks call; replaced as a whole on success and left
     * unchanged on failure.
     */
    public static  List<CloudBookRecordBean> mCloudBookBeanList = new ArrayList<>();

    /**
     * 获取云图书列表
     *
     * @return
     */
    public static List<CloudBookRecordBean> userCloudBooks() {
        ZBParams params = new ZBParams();
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.userCloudBooks, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            // A null parse result becomes an empty list, so neither the loop nor the returned list
            // is null on this path.
            mCloudBookBeanList = Optional.ofNullable(JSONObject.parseArray(resultObject.getResult().toJSONString(), CloudBookRecordBean.class)).orElse(new ArrayList<>());
            for (CloudBookRecordBean cloudBookBean : mCloudBookBeanList) {
                List<Integer> pageList=new ArrayList<>();
                if(!TextUtils.isEmpty(cloudBookBean.getWritePages())){
                    // Blank pieces are skipped, and pieces that fail to parse are logged and
                    // dropped; e.g. "1,,3,x" gives [1, 3].
                    String[] pageArray = cloudBookBean.getWritePages().split(",");
                    for (String s : pageArray) {
                        if(!TextUtils.isEmpty(s)){
                            try{
                                int num = Integer.parseInt(s);
                                pageList.add(num);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
                cloudBookBean.setWritePageList(pageList);
                // A missing lastWritePage defaults to page 1 and a missing lastWriteTime to 0.
                if(cloudBookBean.getLastWritePage()==null){
                    cloudBookBean.setLastWritePage(1);
                }
                if(cloudBookBean.getLastWriteTime()==null){
                    cloudBookBean.setLastWriteTime(0L);
                }
            }
        } else {
            //提示错误信息
            if (AActivityBase.getTopActivity() != null) {
                // The toast is posted through the top activity's runOnUiThread; when no activity
                // is on top, the error is not shown.
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(resultObject.getMessage()));
            }
            // Failure returns a new empty list, not the cached mCloudBookBeanList.
            return new ArrayList<>();
        }
        return mCloudBookBeanList;
    }

    /**
     * Owner entries from the last successful othersCloudBooks call.
     */
    public static  List<OtherCloudBookRecordBean> mOtherUserCloudBooks = new ArrayList<>();

    /**
     * Flattened books of all owners from the last othersCloudBooks call; cleared at the start of
     * each call, so it is empty after a failed call.
     */
    public static  List<CloudBookRecordBean> mOtherCloudBookBeanList = new ArrayList<>();

    /**
     * Calls the same endpoint as othersCloudBooks but returns only the flattened book records,
     * also copying them into othersCloudRecordBeans.
     */
    public static List<CloudBookRecordBean> othersCloudRecordBeans() {
        List<CloudBookRecordBean> recordBeans = new ArrayList<>();
        ZBParams params = new ZBParams();
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.otherUserCloudBooks, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            List<OtherCloudBookRecordBean> otherUserCloudBooks = Optional.ofNullable(JSONObject.parseArray(resultObject.getResult().toJSONString(), OtherCloudBookRecordBean.class)).orElse(new ArrayList<>());
            for (OtherCloudBookRecordBean otherCloudBookRecordBean : otherUserCloudBooks) {
                if(otherCloudBookRecordBean.getBookList()!=null&&otherCloudBookRecordBean.getBookList().size()>0){
                    for (CloudBookRecordBean cloudBookBean : otherCloudBookRecordBean.getBookList()) {
                        List<Integer> pageList=new ArrayList<>();
                        if(!TextUtils.isEmpty(cloudBookBean.getWritePages())){
                            String[] pageArray = cloudBookBean.getWritePages().split(",");
                            for (String s : pageArray) {
                                if(!TextUtils.isEmpty(s)){
                                    try{
                                        // Dots are removed before parsing, so "1.2" becomes 12
                                        // instead of being dropped; other pieces that fail to
                                        // parse are skipped.
                                        int num = Integer.parseInt(s.replace(".", ""));
                                        pageList.add(num);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        cloudBookBean.setWritePageList(pageList);
                        if(cloudBookBean.getLastWritePage()==null){
                            cloudBookBean.setLastWritePage(1);
                        }
                        recordBeans.add(cloudBookBean);
                    }

                }

            }
            // The shared list is refilled only after the whole response is parsed; on failure it
            // keeps its previous contents.
            othersCloudRecordBeans.clear();
            othersCloudRecordBeans.addAll(recordBeans);
        } else {
            //提示错误信息
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(resultObject.getMessage()));
            }
            return new ArrayList<>();
        }
        return recordBeans;
    }


    /**
     * Filled by othersCloudRecordBeans through clear and addAll on the same list object, so
     * references to it held elsewhere see the new contents.
     */
    public static List<CloudBookRecordBean> othersCloudRecordBeans = new ArrayList<>();

    /**
     * 获取小组成员的书籍列表
     *
     * @return
     */
    public static List<OtherCloudBookRecordBean> othersCloudBooks() {
        // Cleared before the request, unlike othersCloudRecordBeans, which changes only on
        // success.
        mOtherCloudBookBeanList.clear();
        ZBParams params = new ZBParams();
        ZBResultObject<JSONArray> resultObject = BusinessUtil.getObject(BusinessType.otherUserCloudBooks, params, JSONArray.class);
        if (resultObject.isSuccess()) {
            // Owner entries are stored in the shared field and returned; their flattened books go
            // into mOtherCloudBookBeanList.
            mOtherUserCloudBooks = Optional.ofNullable(JSONObject.parseArray(resultObject.getResult().toJSONString(), OtherCloudBookRecordBean.class)).orElse(new ArrayList<>());
            for (OtherCloudBookRecordBean otherUserCloudBook : mOtherUserCloudBooks) {
                if(otherUserCloudBook.getBookList()!=null&&otherUserCloudBook.getBookList().size()>0){
                    for (CloudBookRecordBean cloudBookRecordBean : otherUserCloudBook.getBookList()) {
                        List<Integer> pageList=new ArrayList<>();
                        if(!TextUtils.isEmpty(cloudBookRecordBean.getWritePages())){
                            String[] pageArray = cloudBookRecordBean.getWritePages().split(",");
                            for (String s : pageArray) {
                                if(!TextUtils.isEmpty(s)){
                                    try{
                                        int num = Integer.parseInt(s.replace(".", ""));
                                        pageList.add(num);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        cloudBookRecordBean.setWritePageList(pageList);
                        if(cloudBookRecordBean.getLastWritePage()==null){
                            cloudBookRecordBean.setLastWritePage(1);
                        }
                        mOtherCloudBookBeanList.add(cloudBookRecordBean);
                    }

                }

            }
        } else {
            //提示错误信息
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(resultObject.getMessage()));
            }
            return new ArrayList<>();
        }
        return mOtherUserCloudBooks;
    }

    /**
     * 某一个用户的云笔记信息
     */
    public static BookInfoModel userBookInfo(String userRecordId) {
        ZBParams params = new ZBParams();
        params.addUrlParam("userRecordId", userRecordId);
        // The response is mapped straight onto BookInfoModel.
        ZBResultObject<BookInfoModel> resultObject = BusinessUtil.getObject(BusinessType.userBookinfo, params, BookInfoModel.class);
        if (resultObject.isSuccess()) {
            BookInfoModel result = resultObject.getResult();
            List<Integer> pageList=new ArrayList<>();
            // writePageList is set only when writePages is non-empty; otherwise it keeps whatever
            // value the parsed model holds.
            if(!TextUtils.isEmpty(result.getWritePages())){
                String[] pageArray = result.getWritePages().split(",");
                for (String s : pageArray) {
                    if(!TextUtils.isEmpty(s)){
                        try{
                            int num = Integer.parseInt(s.replace(".", ""));
                            pageList.add(num);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                result.setWritePageList(pageList);
            }

            return result;
        } else {
            //提示错误信息
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(resultObject.getMessage()));
            }
        }
        // Any failure yields null after the toast is posted.
        return null;
    }

    /**
     * 获取哪些页面上有 写了笔迹哪些页面上 没有写
     */
    public static InsidePageModel bookPageInfo(int pageNum, String userRecordId) {
        ZBParams params = new ZBParams();
        // Sent as body parameters, unlike the other calls in this class, which pass URL parameters
        // or none.
        params.addBodyParam("pageNum", pageNum + "");
        params.addBodyParam("userRecordId", userRecordId);

        ZBResultObject<InsidePageModel> resultObject = BusinessUtil.getObject(BusinessType.bookPageInfo, params, InsidePageModel.class);
        if (resultObject.isSuccess()) {
            return resultObject.getResult();
        } else {
            //提示错误信息
            if (AActivityBase.getTopActivity() != null) {
                AActivityBase.getTopActivity().runOnUiThread(() -> AActivityBase.showToast(resultObject.getMessage()));
            }
        }
        return null;
    }


}
