/*
 * Hosts a paged drawing surface for the pen's current record. One DrawPaintFragment per page of
 * the record's book sits in a ViewPager, and pen events from doPenEvent draw live points, redraw
 * pages whose strokes changed and switch to the page being written on. The toolbar toggles an
 * eraser overlay kept in step across all page fragments, and marks or unmarks the current page as
 * collected through background calls whose results update collectionModelList and the collect icon
 * on the UI thread. It also adds camera or gallery pictures as illustrations on the current page.
 * Pages are 1-based in the UI and in stroke models but 0-based in the pager and fragment list, and
 * onCreate needs ZBPenManager to already hold a current record, which finish clears again.
 */
package com.welraria.group.view.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.content.CursorLoader;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.common.ZBDensityUtil;
import com.welraria.control.ZBClickLimitUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.BookManager;
import com.welraria.group.business.CollectionManager;
import com.welraria.group.business.IllustrationManager;
import com.welraria.group.business.QunMemberRecordManager;
import com.welraria.group.model.BookModel;
import com.welraria.group.model.BookmarkModel;
import com.welraria.group.model.CollectionModel;
import com.welraria.group.model.IllustrationModel;
import com.welraria.group.model.MemberRecordDetailModel;
import com.welraria.group.model.QunMemberRecordModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.pen.ZBPenManager;
import com.welraria.group.util.PaintingViewPager;
import com.welraria.group.util.WXShareUtil;
import com.welraria.group.view.adapter.FragmentAdapter;
import com.welraria.group.view.control.PenControl;
import com.welraria.group.view.control.button.ButtonData;
import com.welraria.group.view.dialog.CheckListDialog;
import com.welraria.group.view.dialog.DialogBookmark;
import com.welraria.group.view.dialog.DialogMessage;
import com.welraria.group.view.dialog.DialogSelectBookMark;
import com.welraria.group.view.fragment.DrawPaintFragment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Inherits from AActivityPenEvent, which delivers pen events through doPenEvent; the override
 * below calls super first and then updates this screen.
 */
public class PaintingActivity extends AActivityPenEvent {
    /**
     * Pen status panel, refreshed whenever doPenEvent receives a scan, connection or pen colour
     * event.
     */
    private PenControl rl_pen_control;
    public ImageView iv_color_bar;
    private ImageView iv_back;
    private TextView tv_title;
    private LinearLayout rlAction;
    //橡皮
    private ImageView ivEraser;
    private RelativeLayout rl_eraser;
    //界面VP
    public PaintingViewPager viewpager;
    //所有fragment
    private List<Fragment> fragments = new ArrayList<>();
    //FragmentAdapter
    private FragmentAdapter fragmentAdapter;
    //所有带画板实现的fragment
    public List<DrawPaintFragment> drawPaintFragmentsList = new ArrayList<>();
    private RelativeLayout rl_card_bg;
    //添加相册图片
    private ImageView ivAddImage;
    //收藏按钮状态
    private boolean currentPageIsCollect = false;
    //收藏
    private ImageView ivCollect;
    //菜单
    private ImageView ivMenu;
    //添加弹出框
    private CheckListDialog checkActraDialog;
    //拍照的uri
    private Uri mCameraUri;
    //标题栏
    private RelativeLayout topTitle;
    //标题栏
    private TextView tvTitle;
    int[] drawable;
    private ImageView ivBack;
    /**
     * Shared by both permission requests in permiss, so onRequestPermissionsResult cannot tell
     * them apart and only logs the outcome.
     */
    private static int REQUEST_PERMISSION_CODE = 1;
    public QunMemberRecordModel currentRecord;
    public BookModel currentBookModel;
    private RelativeLayout rlPen;
    private PenControl rlPenControl;
    private RelativeLayout rlCardBg;
    //返回后的path
    private String mCameraImagePath;
    private DialogMessage dialogMessage;
    private RelativeLayout rlEraser;
    private ImageView eraserSize1;
    public ImageView eraserSize2;
    private ImageView eraserSize3;
    private TextView eraserClearAll;
    private ImageView imagePenColor;
    private LinearLayout llClose;
    private List<ButtonData> buttonDatas = new ArrayList<>();
    //橡皮打开关闭
    private boolean isOpenEraser = false;
    //颜色板打开关闭
    private boolean isOpenColorBar = false;
    //收藏弹窗
    private DialogSelectBookMark dialogSelectBookMark;
    private DialogBookmark dialogBookmark;
    //收藏列表
    private List<CollectionModel> collectionModelList = new CopyOnWriteArrayList<>();
    //使用橡皮的fragment
    private DrawPaintFragment drawPaintFragmentEraser;
    private LinearLayout ll_pen_control;
    private RelativeLayout rlBottom;
    private RelativeLayout rl_pen_;

    /***
     * desc   : 当前页码
     * @return 1.....n
     */
    public int currentPageNum() {
        // Before initView assigns the pager there is no current item, so page 1 is reported;
        // otherwise pager item 4 gives page 5.
        if (viewpager == null) {
            return 1;
        }
        return viewpager.getCurrentItem() + 1;
    }

    /**
     * 页面跳转
     */
    public void currentPageNum(int pageNum) {
        // Inverse of currentPageNum(): page 5 selects item 4 without scroll animation; does
        // nothing before the pager exists.
        if (viewpager == null) {
            return;
        }
        LogUtils.e("页面跳转", pageNum);
        viewpager.setCurrentItem(pageNum - 1, false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_painting);
        // The record is read from ZBPenManager rather than from the intent; without one the
        // activity finishes and returns before any view or pager is built.
        this.currentRecord = ZBPenManager.getCurrentRecord();
        if (currentRecord != null) {
            this.setBarTitle(currentRecord.getQunRecord().getRecordName());
        } else {
            finish();
            return;
        }
        // Starts the collection fetch on its own thread, so collection state arrives later and is
        // applied through isCollection on the UI thread.
        getQunMemberRecordInfo();
        initView();
        //获取当前批注对应的笔记本
        currentBookModel = BookManager.findBookById(currentRecord.getQunRecord().getResourceId());
        //添加滑动页面
        for (int i = 0; i < currentBookModel.getPageCount(); i++) {
            DrawPaintFragment drawPaintFragment = new DrawPaintFragment(this, i + 1);
            fragments.add(drawPaintFragment);
            drawPaintFragmentsList.add(drawPaintFragment);
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        //viewpage的切换监听
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                //页面设置成大小为1
                viewpager.resetScale();
                //判断该页是否已收藏
                isCollection();
                //当换页时，所有fragment的橡皮布局，都显示
                for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                    // Only while the eraser panel is open; the eraser first shows just the current
                    // page's overlay, and this makes the overlay visible on pages reached by
                    // swiping as well.
                    if (rl_eraser.getVisibility() == View.VISIBLE) {
                        if (drawPaintFragment.eraser_layout != null) {
                            drawPaintFragment.eraser_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //启动时跳到当前页
        currentPageNum(ZBPenManager.getCurrentPageNum());
        LogUtils.e("paintingActivity", ZBPenManager.getCurrentPageNum());
    }

    //判断当前页是否已收藏
    private void isCollection() {
        // Looks for any collection whose page number equals the current page and sets the flag and
        // icon from the result; with collections on pages 2 and 7, page 7 shows the selected icon
        // and page 3 the empty one.
        if (collectionModelList == null) {
            return;
        }
        CollectionModel collectionModel = collectionModelList.stream().filter(item -> item.getPageNum() == currentPageNum()).findAny().orElse(null);
        if (collectionModel != null) {
            currentPageIsCollect = true;
            ivCollect.setImageResource(R.mipmap.collection_select);
        } else {
            currentPageIsCollect = false;
            ivCollect.setImageResource(R.mipmap.menu_collect_no);
        }
    }

    private void getQunMemberRecordInfo() {
        // Fetches the record's details off the UI thread; the local list is replaced only when the
        // server returns a non-empty collection list, so a null result or an empty list leaves the
        // list and icon as they were.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (currentRecord != null) {
                    //调接口获取收藏列表
                    MemberRecordDetailModel memberRecordDetailModel = QunMemberRecordManager.getMemberRecordDetail(currentRecord.getId());
                    if (memberRecordDetailModel != null && memberRecordDetailModel.getCollectionList().size() > 0) {
                        collectionModelList.clear();
                        collectionModelList.addAll(memberRecordDetailModel.getCollectionList());
                        LogUtils.e("已收藏页大小，调接口后", collectionModelList.size() + "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //判断当前页是否已收藏
                                isCollection();
                            }
                        });
                    }else {
                        LogUtils.e("已收藏页调接口",collectionModelList.size()+"");
                    }
                }

            }
        }).start();
    }

    private void initView() {
        viewpager = (PaintingViewPager) findViewById(R.id.viewpager);
        rl_eraser = (RelativeLayout) findViewById(R.id.rl_eraser);
        rl_card_bg = (RelativeLayout) findViewById(R.id.rl_card_bg);
        // mutate gives this view its own copy of the background drawable, so the alpha of 50 out
        // of 255 (about 20 percent) does not affect other views sharing the same resource.
        rl_card_bg.getBackground().mutate().setAlpha(1 * 50);
        rl_pen_control = findViewById(R.id.rl_pen_control);
        iv_color_bar = findViewById(R.id.iv_color_bar);
        rlAction = findViewById(R.id.rl_action);
        ivEraser = findViewById(R.id.iv_eraser);
        ivAddImage = findViewById(R.id.iv_add_image);
        ivCollect = findViewById(R.id.iv_collect);
        ivMenu = findViewById(R.id.iv_menu);
        topTitle = findViewById(R.id.top_title);
        eraserSize1 = findViewById(R.id.eraser_size1);
        eraserSize2 = findViewById(R.id.eraser_size2);
        eraserSize3 = findViewById(R.id.eraser_size3);
        eraserClearAll = findViewById(R.id.eraser_clear_all);
        llClose = findViewById(R.id.ll_close);
        rlBottom = findViewById(R.id.rl_bottom);
        iv_color_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is handled only when ZBClickLimitUtil.isFastClick() returns true; other
                // taps are ignored.
                if (ZBClickLimitUtil.isFastClick()) {
                    // The first tap marks the bar open and starts PenColorActivity unless it is
                    // already running; the next tap only resets the flag and icon, and onResume
                    // resets them too when that screen returns here.
                    if (!isOpenColorBar) {
                        isOpenColorBar = true;
                        iv_color_bar.setImageResource(R.mipmap.color_bar_t);
                        if (findActivity(PenColorActivity.class) == null) {
                            AActivityBase.startActivity(PenColorActivity.class);
                        }
                    } else {
                        isOpenColorBar = false;
                        iv_color_bar.setImageResource(R.mipmap.color_bar_f);
                    }
                }
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectionManagement();
            }
        });
        ivEraser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eraserFunction();
            }
        });
        // Closes the eraser the same way eraserFunction does: panel hidden, pager zoom re-enabled,
        // and every fragment's overlay hidden and emptied of its eraser images.
        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpenEraser = false;
                rl_eraser.setVisibility(View.GONE);
                ivEraser.setImageResource(R.mipmap.icon_eraser_no);
                viewpager.setCanScale(true);
                //所有fragment的橡皮布局，都隐藏
                for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                    if (drawPaintFragment.eraser_layout != null) {
                        drawPaintFragment.eraser_layout.setVisibility(View.GONE);
                        //移除所有的橡皮擦图片
                        drawPaintFragment.eraser_layout.removeAllViews();
                    }
                }
            }
        });
        // The three size buttons set 20, 25 or 30 dp, converted to pixels, on every fragment's
        // overlay so the chosen size holds on all pages; the tapped button gets the selected
        // background and the other two the plain one.
        eraserSize1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当橡皮点击时将所有的fragment的橡皮片大小调整
                for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                    if (drawPaintFragment.eraser_layout != null) {
                        drawPaintFragment.eraser_layout.setSize(ZBDensityUtil.dip2px(MyApp.getInstance(), 20));
                    }
                }
                eraserSize1.setBackgroundResource(R.drawable.bg_eraser_);
                eraserSize2.setBackgroundResource(R.drawable.bg_eraser);
                eraserSize3.setBackgroundResource(R.drawable.bg_eraser);

            }
        });
        eraserSize2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当橡皮点击时将所有的fragment的橡皮片大小调整
                for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                    if (drawPaintFragment.eraser_layout != null) {
                        drawPaintFragment.eraser_layout.setSize(ZBDensityUtil.dip2px(MyApp.getInstance(), 25));
                    }
                }
                eraserSize1.setBackgroundResource(R.drawable.bg_eraser);
                eraserSize2.setBackgroundResource(R.drawable.bg_eraser_);
                eraserSize3.setBackgroundResource(R.drawable.bg_eraser);

            }
        });
        eraserSize3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当橡皮点击时将所有的fragment的橡皮片大小调整
                for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                    if (drawPaintFragment.eraser_layout != null) {
                        drawPaintFragment.eraser_layout.setSize(ZBDensityUtil.dip2px(MyApp.getInstance(), 30));
                    }
                }

                eraserSize1.setBackgroundResource(R.drawable.bg_eraser);
                eraserSize2.setBackgroundResource(R.drawable.bg_eraser);
                eraserSize3.setBackgroundResource(R.drawable.bg_eraser_);

            }
        });
        //清空全部,清除当前页，所有笔画
        eraserClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //得到当前fragment
                drawPaintFragmentEraser = drawPaintFragmentsList.get(currentPageNum() - 1);
                // Any earlier message dialog is dismissed and replaced so only one confirmation is
                // on screen.
                if (dialogMessage != null) {
                    dialogMessage.dismiss();
                    dialogMessage = null;
                }
                dialogMessage = new DialogMessage(PaintingActivity.this, R.style.dialog_style, "提示",
                        "确定要清空吗？");
                dialogMessage.show();
                dialogMessage.setClickListener(new DialogMessage.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        dialogMessage.cancel();
                        // Drawing an empty stroke list clears the canvas at once; the stored
                        // strokes for that record and page are then removed through
                        // PageStrokeUtil.
                        drawPaintFragmentEraser.getZbCanvasFrame().drawStrokes(new ArrayList<>());
                        //调接口，清空笔画
                        PageStrokeUtil.removeAllPageStroke(currentRecord.getId(), drawPaintFragmentEraser.pageNum);
                    }

                    @Override
                    public void doCancel() {
                        dialogMessage.cancel();
                    }
                });
            }
        });
        //添加本地图片
        ivAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照和相册弹窗
                if (checkActraDialog == null) {
                    // The picture source dialog is built once and reused, but its listener is set
                    // again on each tap.
                    checkActraDialog = new CheckListDialog(PaintingActivity.this, R.style.Actrastyle, true);
                }
                // The permission request is asynchronous, so the dialog is shown while the request
                // may still be pending.
                permiss();
                checkActraDialog.show();
                checkActraDialog.setClickListener(new CheckListDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int type) {
                        // Type 1 is the camera and type 2 the gallery; any other value leaves the
                        // dialog open.
                        if (type == 1) {
                            //拍照
                            try {
                                // 用来保存拍照图片的uri
                                Uri picUri = null;
                                // On Android 10 and above the camera writes into a new MediaStore
                                // row; below that into a file in app-specific storage.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    // Android 10及以上使用MediaStore创建的uri
                                    picUri = createImageUri();
                                } else {
                                    // 创建供相机存放全尺寸图片的文件
                                    File cameraOutFile = null;
                                    try {
                                        cameraOutFile = createImageFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (cameraOutFile != null) {
                                        // File转Uri
                                        mCameraImagePath = cameraOutFile.getAbsolutePath();

                                        // 改变Uri格式 FileProvider
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // From Android 7 a file uri handed to another app
                                            // raises FileUriExposedException, so the file is
                                            // shared through FileProvider, whose authority must
                                            // match a provider declared in the app manifest.
                                            picUri = FileProvider.getUriForFile(PaintingActivity.this,
                                                    "com.welraria.group.fileprovider", cameraOutFile);
                                        } else {
                                            picUri = Uri.fromFile(cameraOutFile);
                                        }
                                    }
                                }
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Stored for onActivityResult; when no target uri could be made
                                // the camera is not launched, but the dialog is still dismissed.
                                mCameraUri = picUri;
                                if (picUri != null) {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    //请求码比较重要，回调的时候会用
                                    startActivityForResult(intent, 3);
                                }
                                checkActraDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (type == 2) {
                            //从相册选择
                            Intent i = new Intent(Intent.ACTION_PICK);
                            i.setType("image/*");// 相片类型
                            startActivityForResult(i, 2);
                            checkActraDialog.dismiss();
                        }
                    }

                    @Override
                    public void doCancel() {
                        checkActraDialog.dismiss();
                    }
                });
            }
        });
        //跳转至目录缩略图
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaintingActivity.this, RecordThumbnailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * desc   : 橡皮擦功能,打开橡皮同时设置为不可缩放
     */
    public void eraserFunction() {
        // Toggle: opening locks pager zoom so touches reach the eraser, shows the current page's
        // overlay and the size panel; other pages get their overlay from the page change listener.
        // Closing hides the panel and empties every overlay.
        if (isOpenEraser == false) {
            ivEraser.setImageResource(R.mipmap.icon_eraser);
            isOpenEraser = true;
            viewpager.setCanScale(false);
            //得到当前fragment，显示橡皮布局
            drawPaintFragmentEraser = drawPaintFragmentsList.get(currentPageNum() - 1);
            drawPaintFragmentEraser.eraser_layout.setVisibility(View.VISIBLE);
            rl_eraser.setVisibility(View.VISIBLE);
        } else {
            ivEraser.setImageResource(R.mipmap.icon_eraser_no);
            isOpenEraser = false;
            viewpager.setCanScale(true);
            rl_eraser.setVisibility(View.GONE);
            //所有fragment的橡皮布局，都隐藏
            for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                if (drawPaintFragment.eraser_layout != null) {
                    drawPaintFragment.eraser_layout.setVisibility(View.GONE);
                    //移除所有的橡皮擦图片
                    drawPaintFragment.eraser_layout.removeAllViews();
                }
            }
        }
    }

    /**
     * desc   : 收藏页面管理
     */
    public void collectionManagement() {
        // While the bookmark chooser is open, a second tap on the collect icon only closes it.
        if (dialogSelectBookMark != null) {
            dialogSelectBookMark.dismiss();
            dialogSelectBookMark = null;
            return;
        }
        //如果当前页已收藏
        if (currentPageIsCollect) {
            // Removal: the current page's collection entry is deleted on a background thread by
            // its id and bookmark id; only on success is it dropped from the list by id and the
            // icon reset, so a failed call leaves the page marked as collected.
            CollectionModel collectionModel = collectionModelList.stream().filter(item -> item.getPageNum() == currentPageNum()).findAny().orElse(null);
            LogUtils.e("取消收藏");
            if (collectionModel != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (CollectionManager.deleteCollection(collectionModel.getId(), collectionModel.getBookmarkId())) {
                            collectionModelList.remove(collectionModelList.stream().filter(item -> item.getId().equals(collectionModel.getId())).findAny().orElse(null));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currentPageIsCollect = false;
                                    ivCollect.setImageResource(R.mipmap.menu_collect_no);
                                    AActivityBase.showToast("取消收藏成功");
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {
            //弹出选择书签的弹窗
            if (dialogSelectBookMark != null) {
                dialogSelectBookMark.dismiss();
                dialogSelectBookMark = null;
            }
            // The chooser lists CollectionManager.bookmarkModelList, and the position it returns
            // indexes the same list.
            dialogSelectBookMark = new DialogSelectBookMark(CollectionManager.bookmarkModelList, PaintingActivity.this, R.style.dialog_style);
            dialogSelectBookMark.show();
            dialogSelectBookMark.setClickListener(new DialogSelectBookMark.ClickListenerInterface() {
                @Override
                public void doConfirm(int position) {
                    dialogSelectBookMark.dismiss();
                    dialogSelectBookMark = null;
                    //新建书签返回-1，其它值都直接进行收藏操作
                    if (position == -1) {
                        //如果收藏弹窗已存在，隐藏再生成
                        if (dialogBookmark != null) {
                            dialogBookmark.dismiss();
                            dialogBookmark = null;
                        }
                        dialogBookmark = new DialogBookmark(PaintingActivity.this, R.style.dialog_style, 2);
                        dialogBookmark.show();
                        dialogBookmark.setClicklistener(new DialogBookmark.ClickListenerInterface() {
                            @Override
                            public void doConfirm(String mark) {
                                dialogBookmark.dismiss();
                                dialogBookmark = null;
                                //创建书签
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        BookmarkModel bookmarkModel = CollectionManager.createBookmark(mark);
                                        if (bookmarkModel != null) {
                                            {
                                                // The page number is read when this thread runs, not
                                                // when the dialog was confirmed.
                                                CollectionModel collectionModel = CollectionManager.createCollection(currentPageNum(), bookmarkModel.getId(), currentRecord.getId());
                                                if (collectionModel != null) {
                                                    collectionModelList.add(collectionModel);
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            currentPageIsCollect = true;
                                                            ivCollect.setImageResource(R.mipmap.collection_select);
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }).start();
                            }

                            @Override
                            public void doCancel() {
                                dialogBookmark.dismiss();
                                dialogBookmark = null;
                            }
                        });
                    } else {
                        //调接口收藏到该书签
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Collects the page under the chosen bookmark; the list and icon
                                // change only when the server returns a collection model.
                                CollectionModel collectionModel = CollectionManager.createCollection(currentPageNum(), CollectionManager.bookmarkModelList.get(position).getId(), currentRecord.getId());
                                if (collectionModel != null) {
                                    collectionModelList.add(collectionModel);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            currentPageIsCollect = true;
                                            ivCollect.setImageResource(R.mipmap.collection_select);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }

                @Override
                public void doCancel() {
                    dialogSelectBookMark.dismiss();
                    dialogSelectBookMark = null;
                }
            });
        }
    }


    @Override
    public void doPenEvent(ZBPenEventObject objectEvent) {
        super.doPenEvent(objectEvent);
        // Every scan, connection and colour event just refreshes the pen panel; other event types
        // not listed here fall through with no action.
        switch (objectEvent.getPenEventEnum()) {
            case onScanFinished:
            case onScanning:
            case onDisConnected:
            case onPenColorChanged:
            case onStartConnect:
            case onConnectSuccess:
            case onConnectFailed:
            case onScanStarted: {
                rl_pen_control.refreshPenState();
                break;
            }
            // A changed page is redrawn only for strokes of this record; the model's page number
            // must lie between 1 and the page count, since it picks the fragment at that number
            // minus one.
            case onPageStrokeChanged: {
                //画板页面修改,重新渲染
                List<DrawPaintFragment> objectList = drawPaintFragmentsList;
                if (objectList != null && objectList.size() > 0) {
                    //清空当前页并进行重绘制
                    StrokeModel strokeModel = (StrokeModel) objectEvent.getEventParams()[0];
                    if (strokeModel == null || !strokeModel.getR().equals(currentRecord.getId())) {
                        return;
                    }
                    DrawPaintFragment drawPaintFragment = drawPaintFragmentsList.get(strokeModel.getN() - 1);
                    if (drawPaintFragment != null && drawPaintFragment.getZbCanvasFrame() != null) {
                        //获取该页笔画后重新渲染
                        PageStrokeUtil.getPageStroke(strokeModel.getR(), strokeModel.getN(), new PageStrokeUtil.StrokeGetFinishInterface() {
                            @Override
                            public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelArrayList) {
                                drawPaintFragment.getZbCanvasFrame().drawStrokes(new ArrayList<>(strokeModelList));
                            }
                        });
                        drawPaintFragment.getZbCanvasFrame().drawPoint(null);
                    }
                }
                break;
            }
            case onPointWrite:
                //页面设置成大小为1
                viewpager.resetScale();
                if (drawPaintFragmentsList != null && drawPaintFragmentsList.size() > 0) {
                    //每次写点后，画board
                    StrokeModel strokeModel = (StrokeModel) objectEvent.getEventParams()[0];
                    //如果当前批注是当前会话并且页数够
                    if (strokeModel.getR().equals(ZBPenManager.getCurrentRecord().getId()) &&
                            strokeModel.getN() <= drawPaintFragmentsList.size()) {
                        if (strokeModel.getN() != viewpager.getCurrentItem() + 1) {
                            viewpager.setCurrentItem(strokeModel.getN() - 1);
                            LogUtils.e("执行换页");
                        }
                        DrawPaintFragment fm = drawPaintFragmentsList.get(strokeModel.getN() - 1);
                        if (fm != null && fm.getZbCanvasFrame() != null) {
                            fm.getZbCanvasFrame().drawPoint(strokeModel);
                        }
                    }
                    if (strokeModel.getR().equals(ZBPenManager.getCurrentRecord().getId()) &&
                            viewpager.getCurrentItem() != strokeModel.getN() - 1) {
                        viewpager.setCurrentItem(strokeModel.getN() - 1, true);
                    }
                }
                //笔书写时立刻隐藏收藏
                if (dialogSelectBookMark != null) {
                    dialogSelectBookMark.dismiss();
                    dialogSelectBookMark = null;
                }
                //笔书写时立刻关闭橡皮擦
                if (isOpenEraser) {
                    ivEraser.setImageResource(R.mipmap.icon_eraser_no);
                    viewpager.setCanScale(true);
                    isOpenEraser = false;
                    rl_eraser.setVisibility(View.GONE);
                    //所有fragment的橡皮布局，都隐藏
                    for (DrawPaintFragment drawPaintFragment : drawPaintFragmentsList) {
                        if (drawPaintFragment.eraser_layout != null) {
                            drawPaintFragment.eraser_layout.setVisibility(View.GONE);
                            //移除所有的橡皮擦图片
                            drawPaintFragment.eraser_layout.removeAllViews();
                        }
                    }
                }
                break;
        }
    }

    /**
     * 创建一条图片地址uri,用于保存拍照后的照片
     *
     * @return 图片的uri
     */
    private Uri createImageUri() {
        // Inserting an empty ContentValues row yields a new content uri for the camera to write
        // to; external storage is used when mounted, internal storage otherwise.
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建保存拍摄照片的文件
     */
    private File createImageFile() throws IOException {
        // The file is named by a yyyyMMdd_HHmmss timestamp with no extension, inside the app's
        // Pictures directory; null is returned when storage for that file is not mounted, and the
        // caller then starts no camera.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File fileDirs = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!fileDirs.exists()) {
            fileDirs.mkdir();
        }
        File file = new File(fileDirs, timeStamp);
        String state = EnvironmentCompat.getStorageState(file);
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            file = null;
        }
        return file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            //拍照之后回到app
            LogUtils.e(resultCode + "" + data);
            // A cancelled or failed capture leaves the page unchanged.
            if (resultCode == RESULT_OK) {
                int bitmapRotate;
                Bitmap bitmap;
                // The decode source follows the branch taken when the capture started: the
                // MediaStore uri resolved to a path on Android 10 and above, the stored file path
                // below it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    bitmap = BitmapFactory.decodeFile(getRealPathFromURI(mCameraUri));
                    //如果旋转
                    bitmapRotate = ZBBitmapUtil.getBitmapRotate(getRealPathFromURI(mCameraUri));
                    LogUtils.e("bitmapRotateaaaaa:" + bitmapRotate);
                } else {   //解码图片
                    bitmap = BitmapFactory.decodeFile(mCameraImagePath);
                    //如果旋转
                    bitmapRotate = ZBBitmapUtil.getBitmapRotate(mCameraImagePath);
                    LogUtils.e("bitmapRotatebbbbb:" + bitmapRotate);
                }
                // A non-zero angle from ZBBitmapUtil produces a rotated copy, and the original
                // bitmap is recycled, so only the rotated copy is used afterwards.
                if (bitmapRotate != 0) {
                    Bitmap bitmap_ = ZBBitmapUtil.rotateBitmap(bitmapRotate, bitmap);
                    bitmap.recycle();
                    bitmap = bitmap_;
                }
                Bitmap finalCamera = bitmap;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the illustration for the current page, read on this thread, with
                        // the book's page size; the last argument is the page's illustration count
                        // plus one, e.g. 2 existing illustrations give 3.
                        IllustrationModel illustrationModel = PageStrokeUtil.addIllustration(currentRecord.getId(), viewpager.getCurrentItem() + 1, finalCamera,
                                currentBookModel.getPageWidth(), currentBookModel.getPageHeight(),
                                drawPaintFragmentsList.get(viewpager.getCurrentItem()).illustrationList.size() + 1);
                        byte[] buffer_ = WXShareUtil.bitmap2Bytes(illustrationModel.getImage(), false);
                        // The image bytes and the built model's fields are sent through
                        // IllustrationManager; the local model joins the page fragment only when
                        // this call returns a model.
                        IllustrationModel illustrationModel_ = IllustrationManager.addIllustration(illustrationModel.getMemberRecordId(), illustrationModel.getPageNum(), illustrationModel.getWidth(),
                                illustrationModel.getHeight(), illustrationModel.getX(), illustrationModel.getY(), illustrationModel.getZ(),
                                illustrationModel.getRotate(), illustrationModel.getImageName(), buffer_);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (illustrationModel_ != null) {
                                    drawPaintFragmentsList.get(viewpager.getCurrentItem()).addIllustration(illustrationModel);
                                }
                            }
                        });
                    }
                }).start();
            }
            //选了相册图片之后
        } else if (requestCode == 2) {
            // data is null when picking is cancelled, so nothing happens; decode or lookup errors
            // are caught and printed, leaving the page unchanged.
            if (data != null) {
                try {
                    //解码图片
                    Bitmap bitmap = BitmapFactory.decodeFile(getRealPathFromURI(data.getData()));
                    //如果旋转
                    int bitmapRotate = ZBBitmapUtil.getBitmapRotate(getRealPathFromURI(data.getData()));
                    if (bitmapRotate != 0) {
                        Bitmap bitmap_ = ZBBitmapUtil.rotateBitmap(bitmapRotate, bitmap);
                        bitmap.recycle();
                        bitmap = bitmap_;
                    }
                    Bitmap finalBitmap = bitmap;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            IllustrationModel illustrationModel = PageStrokeUtil.addIllustration(currentRecord.getId(), viewpager.getCurrentItem() + 1, finalBitmap,
                                    currentBookModel.getPageWidth(), currentBookModel.getPageHeight(),
                                    drawPaintFragmentsList.get(viewpager.getCurrentItem()).illustrationList.size() + 1);
                            byte[] buffer_ = WXShareUtil.bitmap2Bytes(illustrationModel.getImage(), false);
                            //相册图片不旋转，旋转度为0
                            IllustrationModel illustrationModel_ = IllustrationManager.addIllustration(illustrationModel.getMemberRecordId(), illustrationModel.getPageNum(), illustrationModel.getWidth(),
                                    illustrationModel.getHeight(), illustrationModel.getX(), illustrationModel.getY(), 1,
                                    0, illustrationModel.getImageName(), buffer_);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (illustrationModel_ != null) {
                                        drawPaintFragmentsList.get(viewpager.getCurrentItem()).addIllustration(illustrationModel);
                                    }
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only logs each requested permission with its grant result; nothing else waits on this
        // callback.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                LogUtils.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
            }
        }
    }

    //相机动态权限
    public void permiss() {
        // Runs from API 22 up: when storage write access is missing, storage and camera are
        // requested together; otherwise the camera alone is requested if it is missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"},
                        REQUEST_PERMISSION_CODE);
            } else {
                if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") !=
                        PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, REQUEST_PERMISSION_CODE);
                }
            }
        }
    }

    private String getRealPathFromURI(Uri contentUri) {
        // Looks up the DATA column for the uri with a CursorLoader run synchronously on the
        // calling thread, reads the first row and closes the cursor in finally on every path.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loadernew = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loadernew.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PenColorActivity returns here, so the colour bar is shown closed again whenever this
        // screen resumes.
        isOpenColorBar = false;
        iv_color_bar.setImageResource(R.mipmap.color_bar_f);

        // Strokes of the current page are fetched again and redrawn on each resume so edits made
        // elsewhere appear; exceptions here are caught and printed.
        try {
            DrawPaintFragment drawPaintFragment = drawPaintFragmentsList.get(currentPageNum() - 1);
            PageStrokeUtil.getPageStroke(currentRecord.getId(), currentPageNum(), new PageStrokeUtil.StrokeGetFinishInterface() {
                @Override
                public void onStrokeGetFinish(List<StrokeModel> strokeModelList, List<IllustrationModel> illustrationModelArrayList) {
                    if (strokeModelList != null) {
                        drawPaintFragment.getZbCanvasFrame().drawStrokes(new ArrayList<>(strokeModelList));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        //退出时清空当前批注信息
        if (currentRecord == ZBPenManager.getCurrentRecord()) {
            ZBPenManager.setCurrentRecord(null, -1);
        }
        // If ChooseStrokeActivity is still in the stack, its list is refreshed so it reflects
        // changes made here.
        ChooseStrokeActivity chooseStrokeActivity = findActivity(ChooseStrokeActivity.class);
        if (chooseStrokeActivity != null) {
            chooseStrokeActivity.smart_refresh.autoRefresh();
        }
    }
}
