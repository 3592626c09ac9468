/*
 * Keeps an in-memory, process-wide cache of pen strokes and illustrations for each record page,
 * fills it from StrokeManager on background threads, and renders cached or supplied strokes onto
 * bitmaps. New strokes enter through the addPageStroke overloads or clearUnDealStroke, are put in
 * StrokeManager's upload queue and merged into the cache, while removals go to its delete queue. A
 * loop started by startWork drains both queues every two seconds, grouped by record and page. Each
 * record's CloudBookRecordBean in BookManager holds its written-page list and last write time and
 * page, which are updated as strokes and illustrations come and go. Rendering methods draw
 * illustrations (scaled, moved, rotated) and then strokes onto an ARGB_8888 bitmap and hand it
 * back through callbacks, most of them posted to the top activity's UI thread.
 */
package com.welraria.group.pen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.welraria.audio2.AudioSticker;
import com.welraria.audio2.AudioStroke;
import com.welraria.audio2.AudioTask;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBFileUtil;
import com.welraria.common.ZBFormUtil;
import com.welraria.common.ZBStrokePoint;
import com.welraria.common.ZBStrokeUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BeanStroke;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.IllustrationManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.CloudBookRecordBean;
import com.welraria.group.model.DeleteStrokeModel;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.OfflineStrokeModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.model.TableModel;
import com.welraria.group.util.BitmapUtils;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.AActivityCommonTitle;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * All state is static and shared by every caller. The maps and the fetched-key list are
 * Collections.synchronized wrappers, so each single call on them locks the wrapper.
 */
public class PageStrokeUtil {

    /**
     * Cached strokes per page, keyed "recordId@page". The add and remove methods change these
     * lists in place, and callers get copies from getPageStroke.
     */
    private static Map<String, List<StrokeModel>> strokeMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Illustrations per page, keyed "recordId_page". A key with a null value marks a page seen but
     * not loaded, and an empty list marks a page loaded with no illustrations; the written-page
     * cleanup below acts only on the empty list.
     */
    private static Map<String, List<IllustrationModel>> illustrationMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Strokes captured before a record is chosen; clearUnDealStroke either gives them to a record
     * or drops them.
     */
    private static List<StrokeModel> unDealStrokeList = new ArrayList<>();
    /**
     * Keys ("recordId@page") whose server fetch has finished. A key here makes getPageStroke and
     * getPageIllustrationModel serve from the cache instead of starting a thread.
     */
    private static List<String> strokeGetList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Composited page images keyed "recordId_page", filled by both getPageImage overloads.
     */
    private static Map<String, PageImage> pageImageMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Keeps the upload loop running; within this class only startWork writes it.
     */
    private static boolean isWorking = false;
    /**
     * Stops uploadStroke runs from overlapping; it is reset when a sweep completes and in the
     * catch.
     */
    private static boolean isUploading = false;

    /**
     * Returns the live shared map, not a copy, so changes made through it are seen by every method
     * here.
     */
    public static Map<String, List<IllustrationModel>> getIllustrationMap() {
        return illustrationMap;
    }

    /**
     * Copies the page's list so callers can iterate while fetch threads or edits change the cached
     * one. A missing key or a null placeholder gives an empty list, and the elements are shared,
     * not cloned.
     */
    private static List<IllustrationModel> copyIllustrations(String image_key) {
        List<IllustrationModel> illustrations = illustrationMap.get(image_key);
        return illustrations == null ? new ArrayList<>() : illustrations.stream().collect(Collectors.toList());
    }

    /**
     * 开始
     */
    public static void startWork() {
        // Second and later calls return here, so only one upload thread is started while the flag
        // stays true.
        if (isWorking) return;
        isWorking = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass runs one upload and delete sweep, then sleeps two seconds; an
                // interrupt is only logged and the loop goes on.
                while (isWorking) {
                    uploadStroke();
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs one sweep over the current user's pending uploads and deletes. Both lists are grouped
     * first by record id (R) and then by page (N), so each StrokeManager call carries one page of
     * one record. For example, uploads for record A pages 1, 1, 2 and record B page 1 give three
     * calls: A/1 with two strokes, then A/2, then B/1.
     */
    private static void uploadStroke() {
        try {
            // If the sweep from the previous tick is still running, this one does nothing.
            if (isUploading) return;
            // With no logged-in user there is no username to read the queues for. This returns
            // before the flag is set, so nothing stays blocked.
            if (UserManager.currentUserInfo == null) return;
            isUploading = true;
            List<StrokeModel> uploadList = StrokeManager.getUploadList(UserManager.currentUserInfo.getUsername());
            List<DeleteStrokeModel> deleteList = StrokeManager.getDeleteList(UserManager.currentUserInfo.getUsername());
            //执行上传
            if (uploadList.size() > 0) {
                // distinct keeps first-seen order, so records and pages are handled in the order
                // the queue returned them.
                List<String> mbrIdList = uploadList.stream().map(StrokeModel::getR).distinct().collect(Collectors.toList());
                for (String mbrId : mbrIdList) {
                    //执行逐页上传
                    List<Integer> pageList = uploadList.stream().filter(t -> t.getR().equals(mbrId)).map(StrokeModel::getN).distinct().collect(Collectors.toList());
                    for (Integer pageNum : pageList) {
                        List<StrokeModel> pageStrokeList = uploadList.stream().filter(t -> t.getR().equals(mbrId) && t.getN() == pageNum).collect(Collectors.toList());
                        // Entries for page -1 are skipped by this sweep and are not sent from
                        // here.
                        if (pageNum != -1) {
                            StrokeManager.uploadStroke(mbrId, pageNum, pageStrokeList);
                        }
                    }
                }
            }
            //执行删除
            if (deleteList.size() > 0) {
                // Deletes run after the uploads in the same sweep and are grouped the same way.
                List<String> mbrIdList = deleteList.stream().map(DeleteStrokeModel::getR).distinct().collect(Collectors.toList());
                for (String mbrId : mbrIdList) {
                    //执行逐页删除
                    List<Integer> pageList = deleteList.stream().filter(t -> t.getR().equals(mbrId)).map(DeleteStrokeModel::getN).distinct().collect(Collectors.toList());
                    for (Integer pageNum : pageList) {
                        List<DeleteStrokeModel> pageStrokeList = deleteList.stream().filter(t -> t.getR().equals(mbrId) && t.getN() == pageNum).collect(Collectors.toList());
                        if (pageNum != -1) {
                            StrokeManager.deleteStroke(mbrId, pageNum, pageStrokeList);
                        }
                    }
                }
            }
            isUploading = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The flag is reset here as well; otherwise one failing sweep would make every later
            // tick return early.
            isUploading = false;
        }
    }

    /**
     * Gives strokes captured without a record to bookRecordBean: each one gets the record's id as
     * R, is merged into the page cache and is queued for upload. With a null bean the pending
     * strokes are discarded, because the list is cleared either way.
     */
    public static void clearUnDealStroke(CloudBookRecordBean bookRecordBean) {
        LogUtils.e("unDealStrokeList", JSON.toJSONString(unDealStrokeList));
        if (bookRecordBean != null) {
            for (StrokeModel stroke : unDealStrokeList) {
                stroke.setR(bookRecordBean.getId());
                // Goes through the single-stroke overload, which also updates the record's last
                // write time, last page and written-page list.
                PageStrokeUtil.addPageStroke(bookRecordBean.getId(), stroke.getN(), stroke);
                StrokeManager.saveUploadStroke(stroke);
            }
        }
        unDealStrokeList.clear();
    }

    /**
     * Calls back with copies of the page's strokes and illustrations. If the key is already
     * fetched, the callback runs at once on the caller's thread. Otherwise a thread loads the page
     * from StrokeManager and posts the callback to the top activity's UI thread. For page -1 with
     * a key not yet fetched, nothing is loaded and the callback is not called.
     */
    public static void getPageStroke(String memberRecordId, int pageNum, StrokeGetFinishInterface strokeGetFinishInterface) {
        String key = memberRecordId + "@" + pageNum;
        String image_key = memberRecordId + "_" + pageNum;
        // An empty stroke list and a null illustration placeholder are seeded so that other
        // methods find both keys while the fetch runs.
        if (!strokeMap.containsKey(key)) {
            strokeMap.put(key, new ArrayList<>());
        }
        if (!illustrationMap.containsKey(image_key)) {
            illustrationMap.put(image_key, null);
        }
        // Two calls made before the first fetch finishes both start a thread. The stroke merge
        // skips start times that are already cached, and the later illustration list replaces the
        // earlier one.
        if (!strokeGetList.contains(key)) {
            if (pageNum != -1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<StrokeModel> list;
                        List<IllustrationModel> list1;
                        JSONObject data = StrokeManager.getPageStroke(memberRecordId, pageNum);
                        if (data != null) {
                            // The response carries two JSON arrays, "strokeList" and
                            // "illustrationList", which fastjson parses into BeanStroke and
                            // IllustrationModel.
                            List<BeanStroke> beanStrokeList = JSONArray.parseArray(data.getString("strokeList"), BeanStroke.class);
                            list1 = JSONArray.parseArray(data.getString("illustrationList"), IllustrationModel.class);
                            for (IllustrationModel illustrationModel : list1) {
                                // Each illustration's bitmap is read from the local jpg first.
                                // Only when that fails is it downloaded from the remote
                                // illustration address and written back to the same path.
                                Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                if (bitmap == null) {
                                    bitmap = ZBBitmapUtil.getUrlImageUnCache("https://files.example/illustration/" + illustrationModel.getImageName());
                                    ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                }
                                illustrationModel.setImage(bitmap);
                            }
                            // BeanStroke items go straight into a StrokeModel list here, so they
                            // can be merged without conversion.
                            list = new ArrayList<>(beanStrokeList);
                        } else {
                            list = new ArrayList<>();
                            list1 = new ArrayList<>();
                        }
                        // Illustrations are stored before the key is marked fetched. A call that
                        // then sees the key and takes the cached branch reads this list, not the
                        // null placeholder.
                        illustrationMap.put(image_key, list1);
                        strokeGetList.add(key);
                        // Merges the parsed strokes into the cache, skipping start times already
                        // present and filling point lists from their P strings.
                        PageStrokeUtil.addPageStroke(memberRecordId, pageNum, list);
                        // Without a top activity there is nowhere to post, so the callback is
                        // skipped even though the cache was filled.
                        if (strokeGetFinishInterface != null && AActivityBase.getTopActivity() != null) {
                            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (strokeGetFinishInterface != null) {
                                            // The copies are taken on the UI thread when the
                                            // callback runs, so they include anything added
                                            // between the fetch and this point. Any exception here
                                            // is only logged.
                                            strokeGetFinishInterface.onStrokeGetFinish(strokeMap.get(key).stream().collect(Collectors.toList()), illustrationMap.get(image_key).stream().collect(Collectors.toList()));
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {
            if (strokeGetFinishInterface != null) {
                try {
                    // Illustrations go through copyIllustrations so that a null placeholder
                    // becomes an empty list.
                    strokeGetFinishInterface.onStrokeGetFinish(strokeMap.get(key).stream().collect(Collectors.toList()), copyIllustrations(image_key));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Forgets which pages of the record were fetched, so the next getPageStroke fetches again and
     * appends the strokes not already cached. Keys match by substring. An empty id does nothing.
     */
    public static void clearPageStroke(String memberRecordId) {
        // Walks by index and steps back after each removal, so the element that moves into the
        // freed slot is checked too.
        if (PageStrokeUtil.strokeGetList != null && PageStrokeUtil.strokeGetList.size() > 0) {
            if (!TextUtils.isEmpty(memberRecordId)) {
                for (int i = 0; i < PageStrokeUtil.strokeGetList.size(); i++) {
                    if (PageStrokeUtil.strokeGetList.get(i).contains(memberRecordId)) {
                        PageStrokeUtil.strokeGetList.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * The first time the key is missing, loads the page's illustrations from IllustrationManager
     * rather than through the server fetch used by getPageStroke. If the key already exists,
     * whatever is stored is returned as it is: the live list rather than a copy, or a null
     * placeholder left by getPageStroke or deleteIllustration.
     */
    public static List<IllustrationModel> getPageIllustrations(String memberRecordId, int pageNum) {
        if (!illustrationMap.containsKey(memberRecordId + "_" + pageNum)) {
            List<IllustrationModel> list = IllustrationManager.getList(memberRecordId, pageNum);
            if (list == null) {
                list = new ArrayList<>();
            } else {
                for (IllustrationModel illustration : list) {
                    Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustration.getImageName() + ".jpg");
                    if (bitmap == null) {
                        // Local images that cannot be read get the R.mipmap.note drawable instead;
                        // the cast needs that resource to load as a BitmapDrawable.
                        bitmap = ((BitmapDrawable) MyApp.getInstance().getDrawable(R.mipmap.note)).getBitmap();
                    }
                    illustration.setImage(bitmap);
                }
            }
            illustrationMap.put(memberRecordId + "_" + pageNum, list);
        }
        return illustrationMap.get(memberRecordId + "_" + pageNum);
    }

    /**
     * @desc 移除整页笔迹
     */
    public static void removeAllPageStroke(String memberRecordId, int pageNum) {
        // Empties a cached page and queues one delete record per cached stroke, each carrying the
        // stroke's start time St, all saved in one batch. Only strokes in the cache are covered,
        // so a page that was never loaded queues nothing. The page leaves the record's
        // written-page list only when its illustration list is loaded and empty.
        String key = memberRecordId + "@" + pageNum;
        String image_key = memberRecordId + "_" + pageNum;
        if (strokeMap.containsKey(key)) {
            List<StrokeModel> list = strokeMap.get(key);
            // The old list is replaced by a new empty one, so copies already handed to callers
            // keep the removed strokes.
            strokeMap.put(key, new ArrayList<>());
            List<DeleteStrokeModel> deleteList = new ArrayList<>();
            for (StrokeModel strokeModel : list) {
                // Needs a logged-in user, because each delete record is created for the current
                // username.
                DeleteStrokeModel deleteStrokeModel = StrokeManager.createDeleteStroke(UserManager.currentUserInfo.getUsername());
                deleteStrokeModel.setN(pageNum);
                deleteStrokeModel.setR(memberRecordId);
                deleteStrokeModel.setSt(strokeModel.getSt());
                deleteList.add(deleteStrokeModel);
            }
            StrokeManager.saveDeleteStrokes(deleteList);
            // The record is looked up by id in BookManager.mCloudBookBeanList; if it is not found,
            // there is nothing to update.
            CloudBookRecordBean bookRecordBean = BookManager.mCloudBookBeanList.stream().filter(t -> t.getId().equals(memberRecordId)).findAny().orElse(null);
            if (bookRecordBean != null) {
                if (illustrationMap.get(image_key) != null && illustrationMap.get(image_key).size() == 0) {
                    if (bookRecordBean.getWritePageList().contains(pageNum)) {
                        // Boxing to Integer makes remove delete the value and not the element at
                        // index pageNum. For example, with the list [2, 5] and pageNum 5,
                        // remove((Integer) 5) leaves [2], while remove(5) would throw.
                        bookRecordBean.getWritePageList().remove((Integer) pageNum);
                    }
                }
            }
        }
    }

    /**
     * Removes this exact object from the cache and queues its delete. When no drawn strokes (E
     * equal to 0, the same filter the renderers use) and no illustrations remain, the page leaves
     * the written list.
     */
    public static void removePageStroke(String memberRecordId, int pageNum, StrokeModel strokeModel) {
        String key = memberRecordId + "@" + pageNum;
        String image_key = memberRecordId + "_" + pageNum;
        if (strokeMap.containsKey(key)) {
            strokeMap.get(key).remove(strokeModel);
            DeleteStrokeModel deleteStrokeModel = StrokeManager.createDeleteStroke(UserManager.currentUserInfo.getUsername());
            deleteStrokeModel.setN(pageNum);
            deleteStrokeModel.setR(memberRecordId);
            deleteStrokeModel.setSt(strokeModel.getSt());
            StrokeManager.saveDeleteStroke(deleteStrokeModel);

            // Only strokes whose own N equals pageNum are counted, so a stroke filed under this
            // key with another N does not keep the page marked written.
            long count = strokeMap.get(key).stream().filter(t -> t.getE() == 0 && t.getN() == pageNum).count();
            // A null illustration entry means the page was never loaded, so there is no proof it
            // is empty, and the page stays on the list.
            if (count == 0 && illustrationMap.get(image_key) != null && illustrationMap.get(image_key).size() == 0) {
                CloudBookRecordBean bookRecordBean = BookManager.mCloudBookBeanList.stream().filter(t -> t.getId().equals(memberRecordId)).findAny().orElse(null);
                if (bookRecordBean != null) {
                    if (bookRecordBean.getWritePageList().contains(pageNum)) {
                        bookRecordBean.getWritePageList().remove((Integer) pageNum);
                    }
                }
            }
        }
    }

    /**
     * Merges fetched strokes into a page. The passed list is filtered in place, so the caller's
     * list loses its duplicates too. Point lists are filled from the P string only when P is not
     * empty and no points are present yet, so strokes that already have points keep them.
     */
    private static void addPageStroke(String memberRecordId, int pageNum, List<StrokeModel> list) {
        String key = memberRecordId + "@" + pageNum;
        if (!strokeMap.containsKey(key)) {
            strokeMap.put(key, new ArrayList<>());
        }
        // Strokes already cached with the same start time are skipped, so they are not held twice.
        List<StrokeModel> cached = strokeMap.get(key);
        // Start times are compared with Objects.equals, so two null start times count as a match.
        // The cache is scanned once for each incoming stroke.
        list.removeIf(s -> cached.stream().anyMatch(t -> Objects.equals(t.getSt(), s.getSt())));
        for (StrokeModel strokeModel : list) {
            if (!TextUtils.isEmpty(strokeModel.getP())) {
                if (strokeModel.getPoints().size() == 0) {
                    strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
                }
            }
        }
        strokeMap.get(key).addAll(list);
    }

    /**
     * @desc 添加某页笔迹
     */
    public static void addPageStroke(String memberRecordId, List<OfflineStrokeModel> saveList, BookModel bookModel) {
        // Turns offline pen records into upload strokes for memberRecordId, queues them all in one
        // save, and then appends them to the cache page by page. The page number comes from
        // ZBFormUtil.GetPageNum, using the book's start page address and page count and the
        // record's page address. Unlike the private overload, this one does not skip strokes by
        // start time. Needs a logged-in user.
        LogUtils.e("saveList", saveList.size());
        List<StrokeModel> list_strokeEntity = new ArrayList<>();
        for (OfflineStrokeModel item : saveList) {
            StrokeModel strokeEntity = StrokeManager.createUploadStroke(UserManager.currentUserInfo.getUsername());
            strokeEntity.setP(item.getP());
            strokeEntity.setUsername(item.getUsername());
            strokeEntity.setD(item.getD());
            strokeEntity.setC(item.getC());
            strokeEntity.setN(ZBFormUtil.GetPageNum(bookModel.getStartPageAddress(), bookModel.getPageCount(), item.getPageAddress()));

            strokeEntity.setR(memberRecordId);
            strokeEntity.setSt(item.getSt());
            strokeEntity.setX1(item.getX1());
            strokeEntity.setY1(item.getY1());
            // Points are parsed here straight away, so renderers find them already filled.
            strokeEntity.setPoints(ZBStrokeUtil.getPoints(item.getP()));
            LogUtils.e(item.getUsername());
            // After the loop the map holds the page of the last record in saveList, whatever order
            // the pages came in.
            if (PenManager.lastWritePageMap.containsKey(memberRecordId)) {
                if (PenManager.lastWritePageMap.get(memberRecordId) != strokeEntity.getN()) {
                    PenManager.lastWritePageMap.put(memberRecordId, strokeEntity.getN());
                }
            } else {
                PenManager.lastWritePageMap.put(memberRecordId, strokeEntity.getN());
            }
            strokeEntity.setT(item.getT());
            list_strokeEntity.add(strokeEntity);
        }
        StrokeManager.saveUploadStroke(list_strokeEntity);
        LogUtils.e(StrokeManager.getUploadList(UserManager.currentUserInfo.getUsername()).size(), UserManager.currentUserInfo.getUsername());
        CloudBookRecordBean currentBookRecordBean = BookManager.mCloudBookBeanList.stream().filter(t -> t.getId().equals(memberRecordId)).findAny().orElse(null);
        // Pages are visited in the order they first appear. Within each page strokes are sorted by
        // St, so the last entry is the newest stroke on that page.
        List<Integer> pageList = list_strokeEntity.stream().map(StrokeModel::getN).distinct().collect(Collectors.toList());
        LogUtils.e("page_list", pageList.size());
        for (Integer page : pageList) {
            String k = memberRecordId + "@" + page;
            List<StrokeModel> entityList = list_strokeEntity.stream().filter(t -> t.getN() == page).sorted(Comparator.comparing(StrokeModel::getSt)).collect(Collectors.toList());
            if (!strokeMap.containsKey(k)) {
                strokeMap.put(k, new ArrayList<>());
            }
            strokeMap.get(k).addAll(entityList);
            LogUtils.e(k, strokeMap.get(k).size());
            if (currentBookRecordBean != null) {
                // Each page is added to the written-page list once.
                if (!currentBookRecordBean.getWritePageList().contains(page)) {
                    currentBookRecordBean.getWritePageList().add(page);
                }
                //记录最后一笔的时间和页码
                if (entityList.size() > 0) {
                    // Compared with >= against the record's stored time. For example, with a
                    // stored time of 50, a page 3 newest at 100 and a page 5 newest at 90: page 3
                    // sets time 100 and page 3, and page 5 is skipped because 90 < 100. If two
                    // pages tie on time, the one visited later wins.
                    if (entityList.get(entityList.size() - 1).getSt() >= currentBookRecordBean.getLastWriteTime()) {
                        currentBookRecordBean.setLastWriteTime(entityList.get(entityList.size() - 1).getSt());
                        currentBookRecordBean.setLastWritePage(page);
                    }
                }
            }
        }
    }

    /**
     * Adds one live stroke to the cache and moves the record's last write time to the stroke's St
     * and its last page to the stroke's N, even when St is older. The cache key uses pageNum,
     * while the record's page fields use the stroke's own N.
     */
    public static void addPageStroke(String memberRecordId, int pageNum, StrokeModel strokeModel) {
        String key = memberRecordId + "@" + pageNum;
        if (!strokeMap.containsKey(key)) {
            strokeMap.put(key, new ArrayList<>());
        }
        if (!TextUtils.isEmpty(strokeModel.getP())) {
            if (strokeModel.getPoints().size() == 0) {
                strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
            }
        }
        CloudBookRecordBean currentBookRecordBean = BookManager.mCloudBookBeanList.stream().filter(t -> t.getId().equals(memberRecordId)).findAny().orElse(null);
        if (currentBookRecordBean != null) {
            //记录最后一笔的时间和页码
            currentBookRecordBean.setLastWriteTime(strokeModel.getSt());
            currentBookRecordBean.setLastWritePage(strokeModel.getN());
            // A null written-page list is skipped rather than created.
            if (currentBookRecordBean.getWritePageList() != null) {
                if (!currentBookRecordBean.getWritePageList().contains(strokeModel.getN())) {
                    currentBookRecordBean.getWritePageList().add(strokeModel.getN());
                }
            }
        }
        strokeMap.get(key).add(strokeModel);
    }


    /**
     * Holds a stroke until clearUnDealStroke is given a record; nothing is cached or queued before
     * then.
     */
    public static void addUnDealStroke(StrokeModel strokeModel) {
        unDealStrokeList.add(strokeModel);
    }

    /**
     * Renders the book's page image with this record's illustrations and strokes on top, caches
     * the result in pageImageMap and passes it to pageImageChanged. Needs the book to be known and
     * "<book image path>/<page>.png" to load; otherwise the callback is never called. The callback
     * runs on whichever thread getPageStroke calls back on: the caller's thread when the page is
     * already fetched, or the UI thread after a fetch.
     */
    public static void getPageImage(String memberRecordId, String bookId, int pageNum, PageImageChanged pageImageChanged) {
        String key = memberRecordId + "_" + pageNum;
        BookModel bookModel = BookManager.findBookById(bookId);
        if (bookModel != null) {
            String localPath = BookManager.getBookImagePath(bookModel.getId()) + File.separator + pageNum + ".png";
            Bitmap localImage = ZBBitmapUtil.getLocalImage(localPath);
            Log.e("----bit", "getPageImage: ==" + localImage );
            if (localImage != null) {
                // Canvas needs a mutable bitmap, so the page is drawn onto a new ARGB_8888 bitmap
                // of the same size instead of onto the loaded one.
                Bitmap b = Bitmap.createBitmap(localImage.getWidth(), localImage.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(b);
                mCanvas.drawBitmap(localImage, null, new Rect(0, 0, localImage.getWidth(), localImage.getHeight()), null);
                // Image pixels per page unit, used for illustrations. For example, an image 1200
                // pixels wide on a page 600 wide gives 2, so an illustration at x 50 lands at
                // pixel 100.
                final float scale = (float) (localImage.getWidth() / bookModel.getPageWidth());
                PageStrokeUtil.getPageStroke(memberRecordId, pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                    @Override
                    public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelList) {
                        // Illustrations are drawn first, so strokes end up on top. Each matrix
                        // scales the bitmap to the model's width and height in pixels, moves it to
                        // the scaled x and y, and then rotates it about the centre of that placed
                        // box. Rotating last keeps the pivot in page pixels.
                        for (IllustrationModel illustrationModel : illustrationModelList) {
                            // For example, a model width of 100, a scale of 2 and a bitmap 400
                            // pixels wide give sx = 100 × 2 / 400 = 0.5.
                            float sx = illustrationModel.getWidth() * scale / illustrationModel.getImage().getWidth();
                            float sy = illustrationModel.getHeight() * scale / illustrationModel.getImage().getHeight();
                            Matrix matrix = new Matrix();
                            matrix.preScale(sx, sy, 0, 0);
                            matrix.postTranslate(illustrationModel.getX() * scale, illustrationModel.getY() * scale);
                            matrix.postRotate(illustrationModel.getRotate(), illustrationModel.getX() * scale + illustrationModel.getWidth() * scale / 2, illustrationModel.getY() * scale + illustrationModel.getHeight() * scale / 2);
                            mCanvas.drawBitmap(illustrationModel.getImage(), matrix, null);
                        }
                        // Strokes whose E is not 0 are left out of the picture.
                        List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
                        //缩放比例
                        float pathScale = (float) (localImage.getWidth() / bookModel.getPageWidth() / ZBFormUtil.FormChangeSize);
                        for (StrokeModel strokeModel : realStrokeList) {
                            // A stroke with no colour cannot be painted, so it is skipped.
                            if(TextUtils.isEmpty(strokeModel.getC())) {
                                continue;
                            }
                            Path path = null;
                            // A bad colour string or a failed path is caught for each stroke
                            // separately, so the rest of the page still draws.
                            try {
                                //画笔
                                Paint mPaint = new Paint();
                                mPaint.setAntiAlias(true);
                                mPaint.setStyle(Paint.Style.STROKE);
                                mPaint.setStrokeJoin(Paint.Join.ROUND);
                                mPaint.setStrokeCap(Paint.Cap.ROUND);
                                mPaint.setColor(Color.parseColor(strokeModel.getC()));
                                // Line width uses the same scale as the path, so thickness grows
                                // with the image.
                                mPaint.setStrokeWidth(strokeModel.getT() * pathScale);
                                path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), pathScale);
                                if (path != null) {
                                    mCanvas.drawPath(path, mPaint);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        // The image name is the last segment of the path, for example "12.png" for
                        // page 12.
                        String[] imageNameList = localPath.split("/");
                        PageImage pageImage = new PageImage();
                        // Stores the stroke scale (pathScale), not the illustration scale.
                        pageImage.scale = (float) (localImage.getWidth() / bookModel.getPageWidth() / ZBFormUtil.FormChangeSize);
                        pageImage.bitmap = b;
                        pageImage.setName(imageNameList[imageNameList.length - 1]);
                        pageImageMap.put(key, pageImage);
                        pageImageChanged.doPageImageChanged(pageImage);
                    }
                });

            }
        }
    }

    /**
     * Returns the cached rendering, building it first when the key is missing. The build finishes
     * inside this call only when the page is already fetched, because getPageStroke then calls
     * back at once. Otherwise the fetch runs on a thread, this call may return null, and a later
     * call finds the image cached. A missing book or page image also gives null.
     */
    public static PageImage getPageImage(String memberRecordId, String bookId, int pageNum) {
        String key = memberRecordId + "_" + pageNum;
        if (!pageImageMap.containsKey(key)) {
            BookModel bookModel = BookManager.findBookById(bookId);
            if (bookModel != null) {
                String localPath = BookManager.getBookImagePath(bookModel.getId()) + File.separator + pageNum + ".png";
                Bitmap localImage = ZBBitmapUtil.getLocalImage(localPath);
                Log.e("----bit", "getPageImage: ==" + localImage );
                if (localImage != null) {
                    Bitmap b = Bitmap.createBitmap(localImage.getWidth(), localImage.getHeight(), Bitmap.Config.ARGB_8888);
                    Canvas mCanvas = new Canvas(b);
                    mCanvas.drawBitmap(localImage, null, new Rect(0, 0, localImage.getWidth(), localImage.getHeight()), null);
                    // Illustrations and strokes are drawn with the same scales as in the callback
                    // overload above.
                    final float scale = (float) (localImage.getWidth() / bookModel.getPageWidth());
                    {
                        PageStrokeUtil.getPageStroke(memberRecordId, pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
                            @Override
                            public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelList) {
                                for (IllustrationModel illustrationModel : illustrationModelList) {
                                    float sx = illustrationModel.getWidth() * scale / illustrationModel.getImage().getWidth();
                                    float sy = illustrationModel.getHeight() * scale / illustrationModel.getImage().getHeight();
                                    Matrix matrix = new Matrix();
                                    matrix.preScale(sx, sy, 0, 0);
                                    matrix.postTranslate(illustrationModel.getX() * scale, illustrationModel.getY() * scale);
                                    matrix.postRotate(illustrationModel.getRotate(), illustrationModel.getX() * scale + illustrationModel.getWidth() * scale / 2, illustrationModel.getY() * scale + illustrationModel.getHeight() * scale / 2);
                                    mCanvas.drawBitmap(illustrationModel.getImage(), matrix, null);
                                }
                                List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
                                //缩放比例
                                float pathScale = (float) (localImage.getWidth() / bookModel.getPageWidth() / ZBFormUtil.FormChangeSize);
                                for (StrokeModel strokeModel : realStrokeList) {
                                    if(TextUtils.isEmpty(strokeModel.getC())) {
                                        continue;
                                    }
                                    Path path = null;
                                    try {
                                        //画笔
                                        Paint mPaint = new Paint();
                                        mPaint.setAntiAlias(true);
                                        mPaint.setStyle(Paint.Style.STROKE);
                                        mPaint.setStrokeJoin(Paint.Join.ROUND);
                                        mPaint.setStrokeCap(Paint.Cap.ROUND);
                                        mPaint.setColor(Color.parseColor(strokeModel.getC()));
                                        mPaint.setStrokeWidth(strokeModel.getT() * pathScale);
                                        path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), pathScale);
                                        if (path != null) {
                                            mCanvas.drawPath(path, mPaint);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                String[] imageNameList = localPath.split("/");
                                PageImage pageImage = new PageImage();
                                pageImage.scale = (float) (localImage.getWidth() / bookModel.getPageWidth() / ZBFormUtil.FormChangeSize);
                                pageImage.bitmap = b;
                                pageImage.setName(imageNameList[imageNameList.length - 1]);
                                pageImageMap.put(key, pageImage);
                            }
                        });
                    }
                }
            }
        }
        // Checked again after the build, because the synchronous callback may have just stored the
        // image.
        if (pageImageMap.containsKey(key)) {
            Log.e("xxx", pageImageMap.get(key).toString());
            return pageImageMap.get(key);
        } else {
            return null;
        }
    }

    /**
     * 获得笔记组件Bitmap
     *
     * @param memberRecordId        memberRecordId
     * @param pageNum               页码
     * @param scale                 页缩放比
     * @param pageWidth             页宽
     * @param pageHeight            页高
     * @param bitmapGetFinishInterface 完成回调
     */
    public static void getPageStrokeImage(String memberRecordId, int pageNum, float scale, double pageWidth, double pageHeight, ZBBitmapUtil.BitmapGetFinishInterface bitmapGetFinishInterface) {
        // Draws a page's illustrations and strokes on a transparent bitmap of pageWidth ×
        // pageHeight × FormChangeSize × scale and posts it to bitmapGetFinishInterface on the top
        // activity's UI thread. The drawing itself runs on whichever thread getPageStroke calls
        // back on.
        PageStrokeUtil.getPageStroke(memberRecordId, pageNum, new PageStrokeUtil.StrokeGetFinishInterface() {
            @Override
            public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelList) {
                // The int casts truncate, so 210.7 becomes 210; a width or height of zero makes
                // createBitmap throw.
                int page_width = (int) (pageWidth * ZBFormUtil.FormChangeSize * scale);
                int page_height = (int) (pageHeight * ZBFormUtil.FormChangeSize * scale);
                Bitmap bitmap = Bitmap.createBitmap(page_width, page_height, Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(bitmap);
                // Pixels per page unit for illustrations, which is FormChangeSize × scale up to
                // truncation. The strokes below use scale alone, so their points are in units
                // FormChangeSize times smaller than page units.
                float new_scale = (float) (page_width / pageWidth);
                // Illustrations are read from the shared map rather than from the callback
                // argument; a null placeholder means none are drawn.
                List<IllustrationModel> illustrations = PageStrokeUtil.illustrationMap.get(memberRecordId + "_" + pageNum);
                if (illustrations != null && illustrations.size() > 0) {
                    for (IllustrationModel illustrationModel : illustrations) {
                        float sx = illustrationModel.getWidth() * new_scale / illustrationModel.getImage().getWidth();
                        float sy = illustrationModel.getHeight() * new_scale / illustrationModel.getImage().getHeight();
                        Matrix matrix = new Matrix();
                        matrix.preScale(sx, sy, 0, 0);
                        matrix.postTranslate(illustrationModel.getX() * new_scale, illustrationModel.getY() * new_scale);
                        matrix.postRotate(illustrationModel.getRotate(), illustrationModel.getX() * new_scale + illustrationModel.getWidth() * new_scale / 2, illustrationModel.getY() * new_scale + illustrationModel.getHeight() * new_scale / 2);
                        mCanvas.drawBitmap(illustrationModel.getImage(), matrix, null);
                    }
                }
                List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
                for (StrokeModel strokeModel : realStrokeList) {
                    if(TextUtils.isEmpty(strokeModel.getC())) {
                        continue;
                    }
                    Path path = null;
                    // Points are parsed here, when needed, for strokes that reached the cache
                    // without them.
                    if (!TextUtils.isEmpty(strokeModel.getP())) {
                        if (strokeModel.getPoints().size() == 0) {
                            strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
                        }
                    }
                    try {
                        Paint mPaint = new Paint();
                        mPaint.setAntiAlias(true);
                        mPaint.setStyle(Paint.Style.STROKE);
                        mPaint.setStrokeJoin(Paint.Join.ROUND);
                        mPaint.setStrokeCap(Paint.Cap.ROUND);
                        mPaint.setColor(Color.parseColor(strokeModel.getC()));
                        mPaint.setStrokeWidth(strokeModel.getT() * scale);
                        path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), scale);
                        if (path != null) {
                            mCanvas.drawPath(path, mPaint);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (bitmapGetFinishInterface != null) {
                    // Needs a top activity to post to; the bitmap reaches the caller only through
                    // this post.
                    AActivityCommonTitle.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bitmapGetFinishInterface.onBitmapGetFinish(bitmap);
                        }
                    });
                }
            }
        });
    }


    /**
     * Renders like getPageStrokeImage, but the data comes from
     * QunMemberRecordManager.pageDataUntil for the given moment instead of from this class's
     * cache, and nothing is cached. The callback must pass non-null lists, because size() is
     * called on both.
     */
    public static void getMomentPageStrokeImage(String memberRecordId, long momentId, int pageNum, float scale, double pageWidth, double pageHeight, ZBBitmapUtil.BitmapGetFinishInterface bitmapGetFinishInterface) {
        QunMemberRecordManager.pageDataUntil(pageNum, momentId, memberRecordId, new QunMemberRecordManager.StrokeGetFinishInterface() {
            @Override
            public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelList) {
                int page_width = (int) (pageWidth * ZBFormUtil.FormChangeSize * scale);
                int page_height = (int) (pageHeight * ZBFormUtil.FormChangeSize * scale);
                Bitmap bitmap = Bitmap.createBitmap(page_width, page_height, Bitmap.Config.ARGB_8888);
                Canvas mCanvas = new Canvas(bitmap);

                if (illustrationModelList.size() > 0) {
                    // Illustrations use pixels per page unit and strokes use scale, as in
                    // getPageStrokeImage.
                    float new_scale = (float) (page_width / pageWidth);
                    List<IllustrationModel> illustrations = illustrationModelList;
                    if (illustrations != null && illustrations.size() > 0) {
                        for (IllustrationModel illustrationModel : illustrations) {
                            float sx = illustrationModel.getWidth() * new_scale / illustrationModel.getImage().getWidth();
                            float sy = illustrationModel.getHeight() * new_scale / illustrationModel.getImage().getHeight();
                            Matrix matrix = new Matrix();
                            matrix.preScale(sx, sy, 0, 0);
                            matrix.postTranslate(illustrationModel.getX() * new_scale, illustrationModel.getY() * new_scale);
                            matrix.postRotate(illustrationModel.getRotate(), illustrationModel.getX() * new_scale + illustrationModel.getWidth() * new_scale / 2, illustrationModel.getY() * new_scale + illustrationModel.getHeight() * new_scale / 2);
                            mCanvas.drawBitmap(illustrationModel.getImage(), matrix, null);
                        }
                    }
                }

                if (strokeModelList.size() > 0) {
                    List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
                    for (StrokeModel strokeModel : realStrokeList) {
                        if(TextUtils.isEmpty(strokeModel.getC())) {
                            continue;
                        }
                        Path path = null;
                        if (!TextUtils.isEmpty(strokeModel.getP())) {
                            if (strokeModel.getPoints().size() == 0) {
                                strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
                            }
                        }
                        try {
                            Paint mPaint = new Paint();
                            mPaint.setAntiAlias(true);
                            mPaint.setStyle(Paint.Style.STROKE);
                            mPaint.setStrokeJoin(Paint.Join.ROUND);
                            mPaint.setStrokeCap(Paint.Cap.ROUND);
                            mPaint.setColor(Color.parseColor(strokeModel.getC()));
                            mPaint.setStrokeWidth(strokeModel.getT() * scale);
                            path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), scale);
                            if (path != null) {
                                mCanvas.drawPath(path, mPaint);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                if (bitmapGetFinishInterface != null) {
                    AActivityCommonTitle.getTopActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bitmapGetFinishInterface.onBitmapGetFinish(bitmap);
                        }
                    });
                }
            }
        });
    }


    /**
     * 添加插图
     */
    public static IllustrationModel addIllustration(String memberRecordId, int pageNum, Bitmap bmp, double pageWidth, double pageHeight, int type) {
        // Shrinks a bitmap wider than 800 pixels, saves it as a new illustration centred on the
        // page at half the page width, caches it and marks the page written. When the caller's
        // bitmap is resized it is also recycled, so the caller must not use it afterwards.
        LogUtils.e("添加插图");
        if (bmp.getWidth() > 800) {
            // The height keeps the aspect ratio: 1600 × 1200 becomes 800 × 600.
            Bitmap bmp1 = ZBBitmapUtil.resizeBitmap(bmp, 800, (int) (bmp.getHeight() * 1.0 / bmp.getWidth() * 800));
            bmp.recycle();
            bmp = bmp1;
        }
        // The illustration is half the page wide, its height follows the bitmap's ratio, and it is
        // centred. For example, a 200 × 300 page with an 800 × 600 bitmap gives width 100, height
        // 75, x = (200 − 100) × 0.5 = 50, and y = (300 − 75) × 0.5 = 112 after truncation.
        int illustration_width = (int) (pageWidth * 0.5);
        int illustration_height = (int) (1.0 * illustration_width * bmp.getHeight() / bmp.getWidth());
        IllustrationModel illustrationModel = IllustrationManager.createImage(bmp, memberRecordId, pageNum, (int) ((pageWidth - illustration_width) * 0.5), (int) ((pageHeight - illustration_height) * 0.5), illustration_width, illustration_height, 0, type);
        Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
        illustrationModel.setImage(bitmap);
        LogUtils.e("1", illustrationModel.getMemberRecordId(), illustrationModel.getPageNum());
        String key = illustrationModel.getMemberRecordId() + "@" + illustrationModel.getPageNum();
        String image_key = illustrationModel.getMemberRecordId() + "_" + illustrationModel.getPageNum();
        // The image is read again from the jpg saved under the returned image name. If that read
        // fails, it is fetched from the remote illustration address and not saved.
        Bitmap bitmap1 = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
        if (bitmap1 == null) {
            bitmap1 = ZBBitmapUtil.getUrlImageUnCache("https://files.example/illustration/" + illustrationModel.getImageName());
        }
        illustrationModel.setImage(bitmap1);
        // A missing key or a null placeholder gets a new list that holds only this illustration;
        // an existing list is appended to.
        if (illustrationMap.get(image_key) == null) {
            List<IllustrationModel> illustrations = new ArrayList<>();
            illustrations.add(illustrationModel);
            illustrationMap.put(image_key, illustrations);
        } else {
            illustrationMap.get(image_key).add(illustrationModel);
        }
        CloudBookRecordBean bookRecordBean = BookManager.mCloudBookBeanList.stream().filter(t -> t.getId().equals(memberRecordId)).findAny().orElse(null);
        if (bookRecordBean != null) {
            //记录最后书写的时间和页码
            bookRecordBean.setLastWriteTime(System.currentTimeMillis());
            bookRecordBean.setLastWritePage(pageNum);
            if (!bookRecordBean.getWritePageList().contains(pageNum)) {
                bookRecordBean.getWritePageList().add(pageNum);
            }
        }
        return illustrationModel;
    }

    /**
     * The sticker is dropped from a running audio task first, and the stored delete runs
     * off-thread. A page whose pictures are not loaded (yet) has nothing cached to remove them
     * from, and one whose strokes are not loaded keeps its place in the written list.
     */
    public static void deleteIllustration(IllustrationModel illustrationModel) {
        if (AudioTask.getIsWorking()) {
            AudioTask.DeleteSticker(illustrationModel.getId());
        }
        // The stored delete is started on a thread and not waited for, while the cache below is
        // updated right away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IllustrationManager.deleteIllustration(illustrationModel.getId());
            }
        }).start();
        String key = illustrationModel.getMemberRecordId() + "@" + illustrationModel.getPageNum();
        String image_key = illustrationModel.getMemberRecordId() + "_" + illustrationModel.getPageNum();
        // A missing key gets a null placeholder, so the page stays marked as not loaded.
        if (!illustrationMap.containsKey(image_key)) {
            illustrationMap.put(image_key, null);
        } else if (illustrationMap.get(image_key) != null) {
            List<IllustrationModel> illustrations = illustrationMap.get(image_key);
            // Matching is by id, so another instance with the same id is removed too. If no entry
            // has the id, remove(null) leaves the list as it was.
            IllustrationModel illustration = illustrations.stream().filter(t -> t.getId().equals(illustrationModel.getId())).findAny().orElse(null);
            illustrations.remove(illustration);
        }
        if (!strokeMap.containsKey(key)) return;
        // The same test as in removePageStroke: no drawn strokes whose own N is this page, and a
        // loaded, empty illustration list.
        long count = strokeMap.get(key).stream().filter(t -> t.getE() == 0 && t.getN() == illustrationModel.getPageNum()).count();
        if (count == 0 && illustrationMap.get(image_key) != null && illustrationMap.get(image_key).size() == 0) {
            CloudBookRecordBean bookRecordBean = BookManager.mCloudBookBeanList.stream().filter(t -> t.getId().equals(illustrationModel.getMemberRecordId())).findAny().orElse(null);
            if (bookRecordBean != null) {
                if (bookRecordBean.getWritePageList().contains(illustrationModel.getPageNum())) {
                    bookRecordBean.getWritePageList().remove((Integer) illustrationModel.getPageNum());
                }
            }
        }
    }

    /**
     * Sends the new geometry to a running audio task at once, then, on a thread, saves the change
     * and swaps the cached entry with the same id for this object. The cache is touched only when
     * the page's list is loaded and not empty; a missing key gets a null placeholder instead.
     */
    public static void modifyIllustration(IllustrationModel illustrationModel) {
        if (AudioTask.getIsWorking()) {
            // Geometry is multiplied by 80/3.0 and truncated, the same conversion
            // getPageIllustrationsForAudio uses; x 3 becomes 80 and x 1 becomes 26.
            int x = (int) (illustrationModel.getX() * 80 / 3.0);
            int y = (int) (illustrationModel.getY() * 80 / 3.0);
            int w = (int) (illustrationModel.getWidth() * 80 / 3.0);
            int h = (int) (illustrationModel.getHeight() * 80 / 3.0);
            AudioTask.UpdateSticker(illustrationModel.getId(), x, y, w, h, illustrationModel.getRotate());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                IllustrationManager.modifyIllustration(illustrationModel);
                String key = illustrationModel.getMemberRecordId() + "@" + illustrationModel.getPageNum();
                String image_key = illustrationModel.getMemberRecordId() + "_" + illustrationModel.getPageNum();
                if (!illustrationMap.containsKey(image_key)) {
                    illustrationMap.put(image_key, null);
                } else {
                    List<IllustrationModel> illustrations = illustrationMap.get(image_key);
                    if (illustrations != null && illustrations.size() > 0) {
                        // The bitmap is read again from the local jpg, or downloaded and saved, so
                        // the replacement always has an image set.
                        Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                        if (bitmap == null) {
                            bitmap = ZBBitmapUtil.getUrlImageUnCache("https://files.example/illustration/" + illustrationModel.getImageName());
                            ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                        }
                        illustrationModel.setImage(bitmap);
                        IllustrationModel illustration = illustrations.stream().filter(t -> t.getId().equals(illustrationModel.getId())).findAny().orElse(null);
                        illustrations.remove(illustration);
                        // Removing and then adding moves the edited illustration to the end of the
                        // list, so renderers draw it after, and over, the others on the page. If
                        // no entry had its id, the object is simply added.
                        illustrations.add(illustrationModel);
                    }
                }
            }
        }).start();
    }

    /**
     * @desc 获得某页笔迹
     */
    public static List<StrokeModel> getPageStroke(String memberRecordId, int pageNum) {
        // Returns a copy of whatever is cached now. When the key is unfetched and the page is not
        // -1, it also starts a fetch that fills the cache later, so this call returns only strokes
        // already in the cache. Illustrations in the response are ignored here.
        String key = memberRecordId + "@" + pageNum;
        if (!strokeMap.containsKey(key)) {
            strokeMap.put(key, new ArrayList<>());
        }
        if (!strokeGetList.contains(key)) {
            if (pageNum != -1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<StrokeModel> list;
                        JSONObject data = StrokeManager.getPageStroke(memberRecordId, pageNum);
                        if (data != null) {
                            List<BeanStroke> beanStrokeList = JSONArray.parseArray(data.getString("strokeList"), BeanStroke.class);
                            list = new ArrayList<>(beanStrokeList);
                        } else {
                            list = new ArrayList<>();
                        }
                        strokeGetList.add(key);
                        PageStrokeUtil.addPageStroke(memberRecordId, pageNum, list);
                    }
                }).start();
            }
            // Both branches return a snapshot copy, not the cached list.
            return strokeMap.get(key).stream().collect(Collectors.toList());
        } else {
            return strokeMap.get(key).stream().collect(Collectors.toList());
        }
    }

    /**
     * 获得某页笔迹
     */
    public static List<AudioStroke> getPageStrokesForAudio(String memberRecordId, int pageNum) {
        // Maps the page's drawn strokes (E equal to 0) to AudioStroke objects carrying only
        // colour, thickness and the point string. Because it goes through the synchronous
        // getPageStroke, a page not yet fetched gives only what is already cached.
        List<AudioStroke> audioStrokeList = new ArrayList<>();
        List<StrokeModel> strokeModelList = PageStrokeUtil.getPageStroke(memberRecordId, pageNum);
        List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
        for (StrokeModel strokeModel : realStrokeList) {
            AudioStroke strokeEntityAudio = new AudioStroke();
            strokeEntityAudio.setC(strokeModel.getC());
            strokeEntityAudio.setT(strokeModel.getT());
            strokeEntityAudio.setP(strokeModel.getP());
            audioStrokeList.add(strokeEntityAudio);
        }
        return audioStrokeList;
    }

    /**
     * Seeds an empty list and starts a fetch that fills illustrations and marks the key fetched.
     * Strokes in the response are cached too.
     */
    public static List<IllustrationModel> getPageIllustrationModel(String memberRecordId, int pageNum) {
        String key = memberRecordId + "@" + pageNum;
        String image_key = memberRecordId + "_" + pageNum;
        if (!illustrationMap.containsKey(image_key)) {
            illustrationMap.put(image_key, new ArrayList<>());
        }
        if (!strokeGetList.contains(key)) {
            if (pageNum != -1) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        List<IllustrationModel> list1;
                        // BeanStroke items are added to a StrokeModel list so they can go through
                        // the private merge.
                        List<StrokeModel> list = new ArrayList<>();
                        JSONObject data = StrokeManager.getPageStroke(memberRecordId, pageNum);
                        if (data != null) {
                            list.addAll(JSONArray.parseArray(data.getString("strokeList"), BeanStroke.class));
                            list1 = JSONArray.parseArray(data.getString("illustrationList"), IllustrationModel.class);
                            for (IllustrationModel illustrationModel : list1) {
                                Bitmap bitmap = ZBBitmapUtil.getLocalImage(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                if (bitmap == null) {
                                    bitmap = ZBBitmapUtil.getUrlImageUnCache("https://files.example/illustration/" + illustrationModel.getImageName());
                                    ZBBitmapUtil.saveBitmap(bitmap, MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                                }
                                illustrationModel.setImage(bitmap);
                            }
                        } else {
                            list1 = new ArrayList<>();
                        }
                        illustrationMap.put(image_key, list1);
                        strokeGetList.add(key);
                        PageStrokeUtil.addPageStroke(memberRecordId, pageNum, list);
                    }
                }).start();
            }
            // Returns a copy; on the first call for a page this is the empty seed, and the fetched
            // list shows up on later calls.
            return copyIllustrations(image_key);
        } else {
            return copyIllustrations(image_key);
        }
    }

    /**
     * Converts the page's illustrations for the audio task: geometry is multiplied by 80/3.0 and
     * truncated (a width of 6 becomes 160), rotation is copied as it is, and PN is the local jpg
     * path. The path is set whether or not the file exists; the existence check is only logged.
     * While the page is still being fetched, an empty list comes back.
     */
    public static List<AudioSticker> getPageIllustrationsForAudio(String memberRecordId, int pageNum) {
        List<AudioSticker> audioStickerList = new ArrayList<>();
        List<IllustrationModel> illustrationModels = PageStrokeUtil.getPageIllustrationModel(memberRecordId, pageNum);
        if (illustrationModels != null && illustrationModels.size() > 0) {
            LogUtils.e("illustrationModels", illustrationModels.size());
            for (IllustrationModel illustrationModel : illustrationModels) {
                AudioSticker audioSticker = new AudioSticker();
                audioSticker.setId(illustrationModel.getId());
                audioSticker.setW((int) (illustrationModel.getWidth() * 80 / 3.0));
                audioSticker.setH((int) (illustrationModel.getHeight() * 80 / 3.0));
                audioSticker.setX((int) (illustrationModel.getX() * 80 / 3.0));
                audioSticker.setY((int) (illustrationModel.getY() * 80 / 3.0));
                audioSticker.setR(illustrationModel.getRotate());
                audioSticker.setPN(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg");
                Log.e("---img", MyApp.IllustrationPath() + "/" + illustrationModel.getImageName());
                Log.e("---img", ZBFileUtil.isExist(MyApp.IllustrationPath() + "/" + illustrationModel.getImageName() + ".jpg") + "");
                audioStickerList.add(audioSticker);
            }
        } else LogUtils.e("illustrationModels", "0");
        return audioStickerList;
    }


    /**
     * Receives copies of the page lists, so implementations can keep or change them without
     * touching the cache.
     */
    public interface StrokeGetFinishInterface {
        void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelList);
    }

    /**
     * Draws an identify model's strokes over its optional base64 image into a pageWidth ×
     * pageHeight bitmap (truncated to int) and posts the result to the top activity's UI thread.
     * Line width uses scale and path coordinates use pathScale, which are passed separately. The
     * drawing runs on the caller's thread.
     */
    public static void getIdentifyPageImage( IdentifyModel identifyModel, double pageWidth, double pageHeight, float scale, float pathScale, ZBBitmapUtil.BitmapGetFinishInterface bitmapGetFinishInterface) {
        // The list is copied, but the stroke objects are shared, so parsed and shifted points stay
        // on the model's strokes.
        List<StrokeModel> strokeModelList = new ArrayList<>(identifyModel.getStrokeList());
        int page_width = (int) ((pageWidth ) );
        int page_height = (int) ((pageHeight));
        Bitmap bitmap = Bitmap.createBitmap(page_width, page_height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
        LogUtils.e(realStrokeList.size()+"笔迹大小");
        for (StrokeModel strokeModel : realStrokeList) {
            if(TextUtils.isEmpty(strokeModel.getC())) {
                continue;
            }
            Path path = null;
            if (!TextUtils.isEmpty(strokeModel.getP())) {
                if (strokeModel.getPoints().size() == 0) {

                    strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
                    for (ZBStrokePoint s:strokeModel.getPoints()
                         ) {
                        // Points are made relative to the model's corner by subtracting its x and
                        // y converted with 80/3.0, so a model at x 3 moves points left by 80.
                        // Points that were parsed earlier keep their earlier shift.
                        s.setX((int)(s.getX() - identifyModel.getX() * 80/ 3.0));
                        s.setY((int) (s.getY() -  identifyModel.getY() * 80 / 3.0));
                    }
                }
            }
            try {
                //画笔
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setColor(Color.parseColor(strokeModel.getC()));
                mPaint.setStrokeWidth(strokeModel.getT() * scale);
                path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), pathScale);
                if (path != null) {
                    mCanvas.drawPath(path, mPaint);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // If there is a background, it is resized to the page size and drawn first, with the
        // stroke layer over it.
        Bitmap imgBm = null;
        if (!TextUtils.isEmpty(identifyModel.getImg())) {
            Bitmap bm = BitmapUtils.base64ToBitmap(identifyModel.getImg());
            imgBm =ZBBitmapUtil.resizeBitmap( bm, page_width, page_height);
        }
        // Strokes were drawn on their own layer so they can be laid over the background here.
        Bitmap b = Bitmap.createBitmap( page_width,  page_height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        if (imgBm != null) {
            c.drawBitmap(imgBm, 0f, 0f,null);
        }
        c.drawBitmap(bitmap, 0f, 0f,null);

        if (bitmapGetFinishInterface != null) {
            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bitmapGetFinishInterface.onBitmapGetFinish(b);
                }
            });
        }
    }

    /**
     * Works like the identify overload, but uses the table's strokes and position and an already
     * decoded background bitmap, which may be null.
     */
    public static void getIdentifyPageImage(Bitmap imgBm, TableModel table, double pageWidth, double pageHeight, float scale, float pathScale, ZBBitmapUtil.BitmapGetFinishInterface bitmapGetFinishInterface) {
        List<StrokeModel> strokeModelList = new ArrayList<>(table.getStrokeList());
        int page_width = (int) ((pageWidth ) );
        int page_height = (int) ((pageHeight));
        Bitmap bitmap = Bitmap.createBitmap(page_width, page_height, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bitmap);
        List<StrokeModel> realStrokeList = strokeModelList.stream().filter(t -> t.getE() == 0).collect(Collectors.toList());
        LogUtils.e(realStrokeList.size()+"笔迹大小");
        for (StrokeModel strokeModel : realStrokeList) {
            if(TextUtils.isEmpty(strokeModel.getC())) {
                continue;
            }
            Path path = null;
            if (!TextUtils.isEmpty(strokeModel.getP())) {
                if (strokeModel.getPoints().size() == 0) {
                    strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
                    // The offset is applied only when the points are parsed here, so rendering
                    // the same table again does not shift the table's own stroke points twice.
                    for (ZBStrokePoint s:strokeModel.getPoints()
                    ) {
                        s.setX((int)(s.getX() - table.getX() * 80/ 3.0));
                        s.setY((int) (s.getY() -  table.getY() * 80 / 3.0));
                    }
                }
            }
            try {
                //画笔
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeJoin(Paint.Join.ROUND);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setColor(Color.parseColor(strokeModel.getC()));
                mPaint.setStrokeWidth(strokeModel.getT() * scale);
                path = ZBStrokeUtil.buildBezierPath(strokeModel.getPoints(), pathScale);
                if (path != null) {
                    mCanvas.drawPath(path, mPaint);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Bitmap imgBm1 = null;
        if (imgBm != null) {
            imgBm1 =ZBBitmapUtil.resizeBitmap( imgBm, page_width, page_height);
        }
        Bitmap b = Bitmap.createBitmap( page_width,  page_height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        if (imgBm1 != null) {
            c.drawBitmap(imgBm1, 0f, 0f,null);
        }
        c.drawBitmap(bitmap, 0f, 0f,null);
        if (bitmapGetFinishInterface != null) {
            AActivityBase.getTopActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bitmapGetFinishInterface.onBitmapGetFinish(b);
                }
            });
        }
    }


    /**
     * Removes a stroke from the cache only: no delete record is queued and the written-page list
     * is not updated.
     */
    public static void removePageStroke1(String memberRecordId, int pageNum, StrokeModel strokeModel) {
        String key = memberRecordId + "@" + pageNum;
        // Points are parsed here as in the renderers; the match below uses only X1 and Y1.
        if (!TextUtils.isEmpty(strokeModel.getP())) {
            if (strokeModel.getPoints().size() == 0) {
                strokeModel.getPoints().addAll(ZBStrokeUtil.getPoints(strokeModel.getP()));
            }
        }
        if (strokeMap.containsKey(key)) {
            // 按起点坐标找到缓存中的同一笔，找不到时用传入的笔
            StrokeModel target = strokeMap.get(key).stream().filter(t -> t.getX1() == strokeModel.getX1() && t.getY1() == strokeModel.getY1()).findAny().orElse(strokeModel);
            // If two cached strokes share a start point, whichever one findAny returns is removed.
            // If none matches, removing the passed object changes nothing unless that object is
            // itself cached.
            strokeMap.get(key).remove(target);
            long count = strokeMap.get(key).stream().filter(t -> t.getE() == 0 && t.getN() == pageNum).count();
        }
    }

    /**
     * Receives the composited page from the callback overload of getPageImage.
     */
    public interface PageImageChanged {
        void doPageImageChanged(PageImage pageImage);
    }
}
