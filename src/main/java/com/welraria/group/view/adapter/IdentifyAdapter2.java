/*
 * Binds identify rows to a list, one row per IdentifyModel. Each row shows a name, a modified
 * marker, a thumbnail drawn from pen strokes and a value. Rows with isTable 0 are edited in place:
 * a date, time or check picker, or an EditText tied to the single shared KingKeyboard, and every
 * edit goes through saveSingle. Table rows load their table info on a worker thread, draw their
 * thumbnail, show the choices picked across rows sharing the same num, and open TableActivity.
 * Swipe-menu refresh and erase run IdentifyManager and StrokeManager calls on ThreadTaskObject
 * threads and return to the UI thread to redraw, sharing one lazily built loading dialog.
 */
package com.welraria.group.view.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.king.keyboard.KingKeyboard;
import com.king.keyboard.OnKeyboardShowListener;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.MyApp;
import com.welraria.group.R;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.business.StrokeManager;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.StrokeModel;
import com.welraria.group.model.TableModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BitmapUtils;
import com.welraria.group.util.view.JudgePicker;
import com.welraria.group.util.view.OptionPicker;
import com.welraria.group.util.view.wheel.DatePicker;
import com.welraria.group.util.view.wheel.TimePicker;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.activity.identify.IdentifyActivity;
import com.welraria.group.view.activity.identify.LargeImageActivity;
import com.welraria.group.view.activity.identify.TableActivity;
import com.welraria.group.view.dialog.DialogLoading;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter over the item_identify layout. The list given to the constructor is the one the
 * keyboard-hide callback indexes by position, so it must stay in step with the rows shown.
 */
public class IdentifyAdapter2 extends BaseQuickAdapter<IdentifyModel, BaseViewHolder> {
    /**
     * Host screen; it supplies the keyboard container, the slide RecyclerView, the base list used
     * to group table rows by num, and mNewIdentifyModelList, which refreshData updates.
     */
    IdentifyActivity mActivity;
    /**
     * A value of 1 puts rows in read-only mode, where the EditText is disabled and the text view
     * is enabled only for table rows; any other value enables both.
     */
    private int mType;
    /**
     * Length of the plate text just before the latest edit. beforeTextChanged writes it and
     * onTextChanged of the same edit reads it, so every plate watcher shares this one field.
     */
    private int beforeCount = 0;
    /**
     * One loading dialog shared by all erase paths. It is built on first use and set back to null
     * after each dismiss, so the next erase builds a fresh one.
     */
    private DialogLoading mLoading;

    public IdentifyAdapter2(IdentifyActivity activity, List<IdentifyModel> mDatas, int type) {
        super(R.layout.item_identify, mDatas);
        mActivity = activity;
        mType = type;
        // One keyboard per adapter, attached to the activity's keyboard layout. Each bind
        // registers its EditText with it together with a keyboard type chosen from the value type.
        mKingKeyboard = new KingKeyboard(mActivity, mActivity.mKeyBoardLl);
        mKingKeyboard.setOnKeyShowHideListener(new OnKeyboardShowListener() {
            @Override
            public void onKeyBoardHide(EditText editText) {
                if (editText != null) {
                    // The Integer tag is set to the adapter position in convert, so this cast
                    // needs the field to have been bound through the EditText branch first.
                    int position = (int) editText.getTag();
                    editText.setCursorVisible(false);
                    IdentifyModel item = mDatas.get(position);
                    // When the plate keyboard opens it clears the field. Closing it without typing
                    // therefore restores the stored value and skips saving.
                    if (mKingKeyboard.getKeyboardType() == 1028 && editText.getText().length() == 0) {
                        editText.setText(item.getIdentifyValue());
                        return;
                    }
                    // Saves only when the text really changed. With nothing stored, an empty field
                    // saves nothing and typed text is saved. With "12" stored, an emptied field
                    // differs, so "" is saved.
                    if (TextUtils.isEmpty(item.getIdentifyValue())) {
                        if (!TextUtils.isEmpty(editText.getText().toString())) {
                            item.setIdentifyValue(editText.getText().toString());
                            saveSingle(item);
                        }
                    } else {
                        if (!item.getIdentifyValue().equals(editText.getText().toString())) {
                            item.setIdentifyValue(editText.getText().toString());
                            saveSingle(item);
                        }
                    }
                }
            }

            @Override
            public void onKeyBoardShow(EditText editText) {
                editText.setCursorVisible(true);
                // 1028 is the keyboard registered for 车牌号 fields
                if (mKingKeyboard.getKeyboardType() == 1028) {
                    editText.setText("");
                }
            }
        });
    }


    /**
     * Declared after the constructor, but field initialisers run before the constructor body, so
     * the constructor's assignment is not overwritten.
     */
    private KingKeyboard mKingKeyboard;
    /**
     * Taken once, when the adapter is built. The date picker starts on this day, not on the moment
     * it is opened.
     */
    private Calendar calendar = Calendar.getInstance();


    @Override
    protected void convert(BaseViewHolder helper, IdentifyModel item) {
        // Read-only mode: for a plain row both the text view and the EditText are disabled, so
        // only table rows stay tappable.
        if (mType == 1) {
            helper.setEnabled(R.id.identify_tv, item.getIsTable() != 0);
            helper.setEnabled(R.id.identify_et, false);
            helper.setGone(R.id.content_ll, false);
        } else {
            helper.setGone(R.id.content_ll, true);
            helper.setEnabled(R.id.identify_tv, true);
            helper.setEnabled(R.id.identify_et, true);
        }
        helper.setText(R.id.title_tv, item.getIdentifyName());
        // Alternates row colours by position: even rows are grey F7F7F7 and odd rows are white.
        helper.setBackgroundColor(R.id.item_ll, ContextCompat.getColor(MyApp.getInstance(), helper.getAdapterPosition() % 2 == 0 ? R.color.color_F7F7F7 : R.color.white));
        // Table rows get the accent colour to show they open a table; plain rows use the dark text
        // colour.
        helper.setTextColor(R.id.identify_tv, ContextCompat.getColor(MyApp.getInstance(), item.getIsTable() == 0 ? R.color.color_1A : R.color.color_697EFD));
        // A filled dot marks a row whose isModify is not 0; a hollow dot marks 0.
        helper.setText(R.id.tag_tv, item.getIsModify() == 0 ? "○" : "●");
        ImageView bitmapIv = helper.getView(R.id.bitmap_iv);
        // The keyed tag records which model this ImageView was last bound to. The table callback
        // compares against it and drops a result meant for a view that has since been recycled.
        bitmapIv.setTag(R.id.bitmap_iv, item);
        EditText identifyEt = helper.getView(R.id.identify_et);
        TextView identifyTv = helper.getView(R.id.identify_tv);
        // Views are recycled, so the editor-action listener and any plate watcher left by an
        // earlier bind are removed before this bind adds its own.
        identifyEt.setOnEditorActionListener(null);
        Object oldWatcher = identifyEt.getTag(R.id.identify_et);
        if (oldWatcher instanceof TextWatcher) {
            identifyEt.removeTextChangedListener((TextWatcher) oldWatcher);
            identifyEt.setTag(R.id.identify_et, null);
        }
        ViewGroup.LayoutParams layoutParams = bitmapIv.getLayoutParams();
        // The cast assumes the thumbnail's parent is a RelativeLayout. relativeParams and
        // layoutParams are the same object.
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
        if (item.getIsTable() == 0) {

            // Width is a third of the screen less 24dp, and height follows the item's aspect
            // ratio, capped at 60dp. Example: width 336 px and a cap of 180 px. A 200×100 item
            // gives height 168, which is kept. A 100×200 item gives 672, so height is capped to
            // 180 and width becomes 180×100/200 = 90.
            int width = (AppUtils.getWidth(mActivity) - AppUtils.dip2px(mActivity, 24)) / 3;
            float height = (float) (width * item.getHeight() / item.getWidth());
            if (height > AppUtils.dip2px(mActivity, 60)) {
                height = AppUtils.dip2px(mActivity, 60);
                width = (int) (height * item.getWidth() / item.getHeight());
            }
            relativeParams.width = width;
            relativeParams.height = (int) height;
            // v is displayed pixels per source unit, and stroke width is v/8×0.3. For example,
            // 336/200 = 1.68 gives about 0.063.
            double v = (double) relativeParams.width / item.getWidth();
            float lineWidth = (float) (v / 8 * 0.3);

            // Without an image, no bitmap is requested and the ImageView is cleared.
            if (item.getImg() != null) {
                // The bitmap arrives through a callback and is set on this same ImageView.
                PageStrokeUtil.getIdentifyPageImage(item, width, height, 0.2f, lineWidth, new ZBBitmapUtil.BitmapGetFinishInterface() {
                    @Override
                    public void onBitmapGetFinish(Bitmap bitmap) {
                        bitmapIv.invalidate();
                        bitmapIv.setImageBitmap(bitmap);
                    }
                });
            } else {
                bitmapIv.setImageBitmap(null);
            }

            // Date, time and check values are shown in the text view and set through a picker.
            // Every other type, or no type at all, is typed into the EditText.
            if (!TextUtils.isEmpty(item.getIdentifyType())) {
                if (item.getIdentifyType().equals("日期") || item.getIdentifyType().equals("时间") || item.getIdentifyType().equals("勾选")) {
                    identifyEt.setVisibility(View.GONE);
                    identifyTv.setVisibility(View.VISIBLE);
                    identifyTv.setText(item.getIdentifyValue());
                    identifyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (item.getIdentifyType()) {
                                case "日期":
                                    showDate(identifyTv, item);
                                    break;
                                case "时间":
                                    showTime(identifyTv, item);
                                    break;
                                case "勾选":
                                    showJudge(identifyTv, item);
                                    break;
                            }

                        }
                    });
                } else {
                    identifyEt.setVisibility(View.VISIBLE);
                    identifyTv.setVisibility(View.GONE);
                    identifyEt.setText(item.getIdentifyValue());
                    // This untagged position is what onKeyBoardHide reads to find the model it
                    // should save.
                    identifyEt.setTag(helper.getAdapterPosition());
                    // Although default is listed first, a Java switch still matches the named
                    // cases. Only the default branch saves on an IME action; the plate, numeric,
                    // phone and ID branches save only when the keyboard is hidden.
                    switch (item.getIdentifyType()) {
                        default:
                            mKingKeyboard.register(identifyEt, 1280);
                            identifyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    // Saves right away on any editor action. Returning false
                                    // leaves the action's normal handling in place.
                                    item.setIdentifyValue(identifyEt.getText().toString());
                                    saveSingle(item);
                                    return false;
                                }
                            });
                            break;
                        case "车牌号":
                            mKingKeyboard.register(identifyEt, 1028);
                            // The watcher is kept in a keyed tag so the next bind of this view
                            // removes it before adding its own.
                            TextWatcher plateWatcher = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    // The length is recorded so onTextChanged can tell a first
                                    // character typed into an empty field from later edits.
                                    beforeCount = TextUtils.isEmpty(s) ? 0 : s.length();
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Sends a key to the keyboard based on the new length. When
                                    // the field becomes empty and the plate keyboard is not
                                    // active, it sends -102. When the first character goes into an
                                    // empty field and the plate keyboard is active, it sends -2.
                                    int len = s.length();
                                    if (len == 0) {
                                        if (mKingKeyboard.getKeyboardType() != 1028) {
                                            mKingKeyboard.sendKey(-102);
                                        }
                                    } else if (len == 1 && beforeCount == 0) {
                                        if (mKingKeyboard.getKeyboardType() == 1028) {
                                            mKingKeyboard.sendKey(-2);
                                        }
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            };
                            identifyEt.addTextChangedListener(plateWatcher);
                            identifyEt.setTag(R.id.identify_et, plateWatcher);
                            break;
                        // Numeric and phone values share one keyboard registration, and ID numbers
                        // get their own. None of these adds an editor-action save.
                        case "数值":
                        case "手机号":
                            mKingKeyboard.register(identifyEt, 769);
                            break;
                        case "身份证号":
                            mKingKeyboard.register(identifyEt, 772);
                            break;

                    }
                }
            } else {
                // A row with no type behaves like the default branch: generic keyboard plus a save
                // on the IME action.
                identifyEt.setVisibility(View.VISIBLE);
                identifyTv.setVisibility(View.GONE);
                identifyEt.setText(item.getIdentifyValue());
                identifyEt.setTag(helper.getAdapterPosition());
                mKingKeyboard.register(identifyEt, 1280);
                identifyEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        item.setIdentifyValue(identifyEt.getText().toString());
                        saveSingle(item);
                        return false;
                    }
                });
            }
            helper.getView(R.id.refresh_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The swipe menu closes first. Then only this row is re-identified through
                    // refreshData, using the position at the time of the click.
                    mActivity.getSlideRv().closeMenu();

                    if (item.getIsTable() == 0) {
                        refreshData(item, helper.getAdapterPosition());
                    }
                }
            });
            helper.getView(R.id.eraser_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Erasing starts only if the row has strokes, but the menu still closes below
                    // either way.
                    if (item.getStrokeList().size() > 0) {
                        if (mLoading == null) {
                            mLoading = new DialogLoading(mActivity, 0, "加载中");
                        }
                        mLoading.show();
                        // Strokes are removed from the page cache on the UI thread by walking a
                        // snapshot. The worker then deletes another copy from storage.
                        List<StrokeModel> strokeList = new ArrayList<>(item.getStrokeList());
                        for (StrokeModel s : strokeList) {
                            PageStrokeUtil.removePageStroke1(item.getRecordId(), item.getPage(), s);
                        }
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                boolean b = StrokeManager.deleteStroke1(item.getRecordId(), item.getPage(), new ArrayList<>(item.getStrokeList()));
                                // On failure the item is left unchanged and the loading dialog
                                // is dismissed.
                                if (b) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            AActivityBase.showToast("笔迹擦除成功");
                                            item.getStrokeList().clear();
                                            // After a successful delete, a check-type row goes
                                            // back to "N" and other rows go back to "". isModify
                                            // is cleared, and notifyData saves the row and later
                                            // closes the loading dialog.
                                            item.setIdentifyValue("勾选".equals(item.getIdentifyType()) ? "N" : "");
                                            item.setIsModify(0);
                                            notifyData(item);
                                        }
                                    });
                                } else {
                                    mActivity.runOnUiThread(() -> eraseFailed());
                                }
                            }
                        }.start();
                    }
                    mActivity.getSlideRv().closeMenu();
                }
            });
        } else {
            // Table rows fetch their table info off the UI thread. A null result leaves the
            // thumbnail and the eraser action untouched for this bind.
            new ThreadTaskObject() {
                @Override
                public void run() {
                    TableModel tableModel = IdentifyManager.tableInfo(item.getPage(), item.getDesignId(), item.getNum(), item.getRecordId());
                    if (tableModel != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view was rebound to another model while the fetch ran, so
                                // this result is dropped.
                                if (bitmapIv.getTag(R.id.bitmap_iv) != item) {
                                    return;
                                }
                                // The same sizing as for plain rows, but using the table model's
                                // dimensions.
                                int width = (AppUtils.getWidth(mActivity) - AppUtils.dip2px(mActivity, 24)) / 3;
                                float height = (float) (width * tableModel.getHeight() / tableModel.getWidth());
                                if (height > AppUtils.dip2px(mActivity, 60)) {
                                    height = AppUtils.dip2px(mActivity, 60);
                                    width = (int) (height * tableModel.getWidth() / tableModel.getHeight());
                                }
                                layoutParams.width = width;
                                layoutParams.height = (int) height;
                                double v = (double) layoutParams.width / tableModel.getWidth();
                                float lineWidth = (float) (v / 8 * 0.3);

                                // The thumbnail is drawn from the row's base64 image combined with
                                // the table model.
                                PageStrokeUtil.getIdentifyPageImage(BitmapUtils.base64ToBitmap(item.getImg()), tableModel, layoutParams.width, layoutParams.height, 0.2f, lineWidth, new ZBBitmapUtil.BitmapGetFinishInterface() {
                                    @Override
                                    public void onBitmapGetFinish(Bitmap bitmap) {
                                        bitmapIv.invalidate();
                                        bitmapIv.setImageBitmap(bitmap);
                                    }
                                });
                                // The table eraser is wired only after the table info arrives. It
                                // erases the table's strokes and then resets every row that shares
                                // this num.
                                helper.getView(R.id.eraser_tv).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Scrolls the swiped row back to its closed position.
                                        mActivity.getSlideRv().mFlingView.scrollTo(0, 0);

                                        if (mLoading == null) {
                                            mLoading = new DialogLoading(mActivity, 0, "");
                                        }
                                        mLoading.show();
                                        // With no table strokes there is nothing to erase, so the
                                        // dialog just shown is closed at once.
                                        if (tableModel.getStrokeList().size() > 0) {
                                            List<StrokeModel> strokeList = new ArrayList<>(tableModel.getStrokeList());
                                            for (StrokeModel s : strokeList) {
                                                PageStrokeUtil.removePageStroke1(item.getRecordId(), item.getPage(), s);
                                            }
                                            new ThreadTaskObject() {
                                                @Override
                                                public void run() {
                                                    boolean b = StrokeManager.deleteStroke1(item.getRecordId(), item.getPage(), new ArrayList<>(tableModel.getStrokeList()));
                                                    if (b) {
                                                        mActivity.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                AActivityBase.showToast("笔迹擦除成功");
                                                                // On success, every row with the same num is reset
                                                                // and saved on a worker. Two seconds later the page
                                                                // results are queried again, the base list is
                                                                // replaced, the dialog is closed and the whole list
                                                                // is redrawn.
                                                                new ThreadTaskObject() {
                                                                    @Override
                                                                    public void run() {
                                                                        // getNum() is called on each candidate, so every row
                                                                        // in the base list needs a non-null num.
                                                                        List<IdentifyModel> collect = mActivity.getBaseList().stream().filter(candidate -> candidate.getNum().equals(item.getNum())).collect(Collectors.toList());
                                                                        Log.e("----123", "run:== " + collect.size());
                                                                        for (IdentifyModel member : collect) {
                                                                            member.setIsModify(0);
                                                                            // Same reset rule as for plain rows: check-type
                                                                            // members go back to "N", others to "". Each
                                                                            // member's strokes are cleared before it is saved.
                                                                            member.setIdentifyValue("勾选".equals(member.getIdentifyType()) ? "N" : "");
                                                                            member.getStrokeList().clear();
                                                                            IdentifyManager.saveSingleResult(member);
                                                                        }
                                                                        // The delay is posted to the main looper, but the
                                                                        // query itself runs on a fresh worker thread.
                                                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                new ThreadTaskObject() {
                                                                                    @Override
                                                                                    public void run() {
                                                                                        List<IdentifyModel> baseList = IdentifyManager.queryResult(item.getPage(), item.getRecordId());
                                                                                        // The activity's base list is replaced with freshly
                                                                                        // queried models, so later groupings by num see the
                                                                                        // reset values.
                                                                                        mActivity.setBaseList(baseList);
                                                                                        mActivity.runOnUiThread(new Runnable() {
                                                                                            @Override
                                                                                            public void run() {
                                                                                                if (mLoading != null) {
                                                                                                    mLoading.dismiss();
                                                                                                    mLoading = null;
                                                                                                }
                                                                                                notifyDataSetChanged();
                                                                                            }
                                                                                        });
                                                                                    }
                                                                                }.start();
                                                                            }
                                                                        }, 2000);
                                                                    }
                                                                }.start();

                                                            }
                                                        });
                                                    } else {
                                                        mActivity.runOnUiThread(() -> eraseFailed());
                                                    }

                                                }
                                            }.start();
                                        } else {
                                            mLoading.dismiss();
                                            mLoading = null;
                                        }

                                    }
                                });
                            }
                        });
                    }
                }
            }.start();


            // Table rows always show the text view and never the EditText.
            identifyEt.setVisibility(View.GONE);
            identifyTv.setVisibility(View.VISIBLE);
            // For single or multiple choice tables, the items marked "Y" among rows with the same
            // num are shown. Single choice shows only the first; multiple choice joins them. For
            // example, Y rows A and C give "A,C". Other table types show "表格" (table) in the
            // accent colour. An empty table type leaves the text as it was.
            if (!TextUtils.isEmpty(item.getTableType())) {
                if (item.getTableType().contains("单选") || item.getTableType().contains("多选")) {
                    helper.setTextColor(R.id.identify_tv, ContextCompat.getColor(MyApp.getInstance(), R.color.color_1A));
                    // getIdentifyValue() is called only on rows whose num matches, because &&
                    // short-circuits, and each of those needs a non-null value.
                    List<IdentifyModel> collect = mActivity.getBaseList().stream().filter(candidate -> candidate.getNum().equals(item.getNum()) && candidate.getIdentifyValue().equals("Y")).collect(Collectors.toList());
                    if (collect != null && collect.size() > 0) {
                        if (item.getTableType().contains("单选")) {
                            helper.setText(R.id.identify_tv, collect.get(0).getItemValue());
                        } else {
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < collect.size(); i++) {
                                if (i == (collect.size() - 1)) {
                                    sb.append(collect.get(i).getItemValue());
                                } else {
                                    sb.append(collect.get(i).getItemValue()).append(",");
                                }
                            }
                            helper.setText(R.id.identify_tv, sb.toString());
                        }
                    } else {
                        helper.setText(R.id.identify_tv, "");
                    }
                } else {
                    helper.setTextColor(R.id.identify_tv, ContextCompat.getColor(MyApp.getInstance(), R.color.color_697EFD));
                    helper.setText(R.id.identify_tv, "表格");
                }
            }
            identifyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row group for this num is handed to TableActivity through its static
                    // list field as JSON. The item, page and mode go in the bundle.
                    List<IdentifyModel> collect = mActivity.getBaseList().stream().filter(candidate -> candidate.getNum().equals(item.getNum())).collect(Collectors.toList());
                    TableActivity.list = JSONArray.toJSONString(collect);
                    Bundle bundle = new Bundle();
                    bundle.putString("item", JSONObject.toJSONString(item));
                    bundle.putInt("pageNum", item.getPage());
                    bundle.putInt("type", mType);
                    AActivityBase.startActivity(TableActivity.class, bundle);
                }
            });
            helper.getView(R.id.refresh_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.getSlideRv().closeMenu();
                    List<IdentifyModel> collect = mActivity.getBaseList().stream().filter(candidate -> candidate.getNum().equals(item.getNum())).collect(Collectors.toList());
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            // Each row with this num is re-identified. The fresh model is marked
                            // unmodified and saved, while the list entry receives only its value
                            // and the cleared flag. The whole list is redrawn afterwards, even if
                            // every lookup returned null.
                            for (IdentifyModel member : mActivity.getBaseList()) {
                                if (member.getNum().equals(item.getNum())) {
                                    IdentifyModel identifyModel = IdentifyManager.singleIdentify(member.getPage(), member.getDesignId(), member.getRecordId());
                                    if (identifyModel != null) {
                                        identifyModel.setIsModify(0);
                                        member.setIsModify(0);
                                        member.setIdentifyValue(identifyModel.getIdentifyValue());
                                        IdentifyManager.saveSingleResult(identifyModel);
                                    }
                                }
                            }
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    notifyDataSetChanged();
                                }
                            });
                        }

                    }.start();
                }
            });
        }
        helper.getView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row closes the shared keyboard, which also commits the
                // text through onKeyBoardHide.
                mKingKeyboard.hide();
            }
        });
        bitmapIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before opening the large image, so a pending edit is
                // saved first.
                mKingKeyboard.hide();
                Bundle bundle = new Bundle();
                bundle.putString("item", JSONObject.toJSONString(item));
                AActivityBase.startActivity(LargeImageActivity.class, bundle);
            }
        });

    }


    /**
     * Re-runs identification for one row and marks the fresh model unmodified. It saves it, then
     * swaps it into mNewIdentifyModelList at the position captured at click time. A null result
     * changes nothing and leaves the list as it is.
     */
    private void refreshData(IdentifyModel model, int position) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                IdentifyModel identifyModel = IdentifyManager.singleIdentify(model.getPage(), model.getDesignId(), model.getRecordId());
                if (identifyModel != null) {
                    identifyModel.setIsModify(0);
                    IdentifyManager.saveSingleResult(identifyModel);
                    mActivity.mNewIdentifyModelList.set(position, identifyModel);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            }
        }.start();
    }


    /**
     * Saves an erased row in the background and redraws the list. Two seconds later it queries the
     * page results on a worker and only then closes the loading dialog, so the dialog stays up
     * through that delay.
     */
    private void notifyData(IdentifyModel identifyModel) {
        new ThreadTaskObject() {
            @Override
            public void run() {
                for (IdentifyModel i : mActivity.getBaseList()) {
                    if (i.getIdentifyId().equals(identifyModel.getIdentifyId())) {
                    }
                }

                IdentifyManager.saveSingleResult(identifyModel);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new ThreadTaskObject() {
                            @Override
                            public void run() {
                                List<IdentifyModel> list = IdentifyManager.queryResult(identifyModel.getPage(), identifyModel.getRecordId());
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mLoading != null) {
                                            mLoading.dismiss();
                                            mLoading = null;
                                        }
                                    }
                                });
                            }
                        }.start();
                    }
                }, 2000);
            }
        }.start();
    }

    /**
     * Years run from 1893 to 2200. Calendar.MONTH counts from zero, hence the +1 when
     * preselecting. The picked parts are joined with dots in year, month, day order, then shown,
     * stored and saved.
     */
    private void showDate(TextView tv, IdentifyModel item) {
        DatePicker picker = new DatePicker(mActivity);
        picker.setRange(1893, 2200);
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String date = year + "." + month + "." + day;
                tv.setText(date);
                item.setIdentifyValue(date);
                saveSingle(item);
            }
        });
        picker.show();
    }

    /**
     * The picked parts are joined as hour:minute:second, then shown, stored and saved.
     */
    private void showTime(TextView tv, IdentifyModel item) {
        TimePicker picker = new TimePicker(mActivity, 0);
        picker.setTopLineVisible(false);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute, String second) {
                String current = hour + ":" + minute + ":" + second;
                tv.setText(current);
                item.setIdentifyValue(current);
                saveSingle(item);
            }
        });
        picker.show();
    }

    /**
     * The chosen option text is stored as the row value as it is. An erase later resets check-type
     * rows to "N".
     */
    private void showJudge(TextView tv, IdentifyModel item) {
        JudgePicker picker = new JudgePicker(mActivity);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {
                tv.setText(option);
                item.setIdentifyValue(option);
                saveSingle(item);
            }
        });
        picker.show();
    }


    /**
     * Every picker and editor save ends here. The model is posted on the default EventBus first,
     * so subscribers see it before the worker thread persists it through IdentifyManager.
     */
    private void saveSingle(IdentifyModel identifyModel) {
        EventBus.getDefault().post(identifyModel);
        new ThreadTaskObject() {
            @Override
            public void run() {
                IdentifyManager.saveSingleResult(identifyModel);
            }
        }.start();
    }

    /**
     * Called on the UI thread when an erase was refused: tells so and closes the loading dialog.
     */
    private void eraseFailed() {
        AActivityBase.showToast("笔迹擦除失败");
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

    /**
     * Public entry for the host screen. It hides the keyboard only while it is showing, and hiding
     * it commits any pending edit.
     */
    public void hideKeyBoard() {
        if (mKingKeyboard.isShow()) {
            mKingKeyboard.hide();
        }
    }
}
