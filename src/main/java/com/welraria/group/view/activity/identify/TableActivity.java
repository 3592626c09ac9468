/*
 * Shows an editable grid of recognised field values for one page, above a background image of that
 * page, and saves each edit as it is made. The static JSON string `list` supplies every cell, and
 * the "item" extra supplies the entry that sets the title, drives the background fetch and is
 * passed on when the image is tapped. Cells become either picker-backed labels or EditTexts bound
 * to a shared KingKeyboard, depending on their identify type. Every commit path ends in
 * saveSingle, which posts the changed model on EventBus and persists it off the main thread.
 */
package com.welraria.group.view.activity.identify;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.king.keyboard.KingKeyboard;
import com.king.keyboard.OnKeyboardShowListener;
import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.bitmap.ZBBitmapUtil;
import com.welraria.group.R;
import com.welraria.group.business.IdentifyManager;
import com.welraria.group.databinding.ActivityTableBinding;
import com.welraria.group.model.IdentifyModel;
import com.welraria.group.model.TableModel;
import com.welraria.group.pen.PageStrokeUtil;
import com.welraria.group.util.AppUtils;
import com.welraria.group.util.BitmapUtils;
import com.welraria.group.util.Utils;
import com.welraria.group.util.view.AutoWarpAdapter;
import com.welraria.group.util.view.JudgePicker;
import com.welraria.group.util.view.OptionPicker;
import com.welraria.group.util.view.wheel.DatePicker;
import com.welraria.group.view.activity.AActivityBase;
import com.welraria.group.view.window.StatusBarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TableActivity extends AActivityBase<ActivityTableBinding> {

    /**
     * Must hold a JSON array of IdentifyModel before this activity starts, because initView parses
     * it directly; if it parses to null or empty, the table, background image and click handler
     * are never set up.
     */
    public static String list;
    public LinearLayout mKeyBoardLl;
    private KingKeyboard mKingKeyboard;
    /**
     * Captured once when the activity is created, so the date picker always preselects that day,
     * not the day it is opened.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Cell models in display order; an EditText's tag is its index here, which is how the keyboard
     * hide callback finds the model to update.
     */
    private List<IdentifyModel> mIdentifyModelList;

    private int mPageNum, mType;

    public TableActivity() {
        super("");
    }

    @Override
    protected ActivityTableBinding getViewBinding() {
        return ActivityTableBinding.inflate(getLayoutInflater());
    }


    /**
     * Reads the extras "item", "pageNum" and "type", which must be present because getExtras() is
     * dereferenced without a check.
     */
    @Override
    protected void initView() {
        // Pads the top of the root layout by the status bar height so the content starts below the
        // status bar.
        mBinding.mainLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        mIdentifyModelList = new ArrayList<>();

        String item = getIntent().getExtras().getString("item");
        mPageNum = getIntent().getExtras().getInt("pageNum");
        mType = getIntent().getExtras().getInt("type");

        mIdentifyModelList = JSONArray.parseArray(list, IdentifyModel.class);


        mKeyBoardLl = mBinding.keyboradLl;
        mKingKeyboard = new KingKeyboard(this, mKeyBoardLl);
        mKingKeyboard.setOnKeyShowHideListener(new OnKeyboardShowListener() {
            @Override
            public void onKeyBoardHide(EditText tv) {
                // Saves only on a real change: stored empty and text "5" saves "5", stored "12"
                // and text "" saves "", and equal or both-empty values save nothing.
                if (tv != null) {
                    // The tag was set to the adapter position in buildItemView, so this index
                    // matches mIdentifyModelList.
                    int position = (int) tv.getTag();
                    tv.setCursorVisible(false);
                    IdentifyModel identifyModel = mIdentifyModelList.get(position);
                    if (TextUtils.isEmpty(identifyModel.getIdentifyValue())) {
                        if (!TextUtils.isEmpty(tv.getText().toString())) {
                            identifyModel.setIdentifyValue(tv.getText().toString());
                            saveSingle(identifyModel);
                        }
                    } else {
                        if (!identifyModel.getIdentifyValue().equals(tv.getText().toString())) {
                            identifyModel.setIdentifyValue(tv.getText().toString());
                            saveSingle(identifyModel);
                        }
                    }
                    Log.e("---et", "onKeyBoardHide:= " + tv.getTag() + "---" + tv.getText());
                }
            }

            @Override
            public void onKeyBoardShow(EditText tv) {
                tv.setCursorVisible(true);
            }
        });


        // Registration relies on the @Subscribe method below; EventBus rejects registering a class
        // that declares no subscriber methods.
        EventBus.getDefault().register(this);


        mIdentifyModelList = JSONArray.parseArray(list, IdentifyModel.class);

        IdentifyModel identifyModel = JSONObject.parseObject(item, IdentifyModel.class);
        if (identifyModel != null && mIdentifyModelList != null && mIdentifyModelList.size() > 0) {
            setBarTitle(identifyModel.getIdentifyName());

            // The span count is the largest colNum in the list, never less than 1; for colNums 2,
            // 3 and 1 the grid gets 3 columns.
            int maxCol = 1;

            for (IdentifyModel otherIdentify : mIdentifyModelList) {
                maxCol = Math.max(maxCol, otherIdentify.getColNum());
            }
            int finalCount = maxCol;

            mBinding.tableRv.setAdapter(new AutoWarpAdapter() {
                @Override
                public int getCount() {
                    return mIdentifyModelList.size();
                }

                @Override
                public int getSpanCount() {
                    return finalCount;
                }

                @Override
                public Rect getItemViewPadding() {
                    return new Rect(10, 10, 10, 10);
                }

                @Override
                public float getMeasureWidth(int pos) {
                    // Cell width is the value's text width at 14dp, or the width of the
                    // placeholder string when the value is empty, so blank cells still get room.
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(Utils.INSTANCE.dp2px(TableActivity.this, 14f));
                    return textPaint.measureText(TextUtils.isEmpty(mIdentifyModelList.get(pos).getIdentifyValue()) ? "两位数目" : mIdentifyModelList.get(pos).getIdentifyValue());
                }

                @Override
                public boolean enableDivider() {
                    return true;
                }

                @Override
                public int getRowBgColor(int row) {
                    // Row 0 is grey, row 1 white, row 2 grey, and so on.
                    return row % 2 == 0 ? 0xFFCCCCCC : 0xFFFFFFFF;
                }

                @Override
                public int getColBgColor(int col) {
                    return 0xFFFFFFFF;
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.item_table;
                }

                // Gives a minimum width equal to the same placeholder measured at 14dp, so no cell
                // is narrower than an empty one.
                @Override
                public int getItemViewMinWidth() {
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(Utils.INSTANCE.dp2px(TableActivity.this, 14f));
                    return (int) textPaint.measureText("两位数目");
                }

                @Override
                public void buildItemView(int row, int pos, View itemView, boolean edit) {
                    // Does nothing when edit is true; all binding happens in the non-edit pass.
                    if (!edit) {
                        TextView tv = itemView.findViewById(R.id.table_tv);
                        EditText et = itemView.findViewById(R.id.table_et);
                        IdentifyModel identifyModel = mIdentifyModelList.get(pos);
                        tv.setText(identifyModel.getIdentifyValue());
                        et.setText(identifyModel.getIdentifyValue());

                        if (!TextUtils.isEmpty(identifyModel.getIdentifyType())) {
                            // The "勾选" and "日期" types show a read-only TextView and edit through a
                            // picker opened from a tap on the whole cell.
                            if (identifyModel.getIdentifyType().equals("勾选")) {
                                et.setVisibility(View.GONE);
                                tv.setVisibility(View.VISIBLE);

                                itemView.findViewById(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showJudge(tv, identifyModel);
                                    }
                                });

                            } else if (identifyModel.getIdentifyType().equals("日期")) {
                                et.setVisibility(View.GONE);
                                tv.setVisibility(View.VISIBLE);

                                itemView.findViewById(R.id.item_ll).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showDate(tv, identifyModel);
                                    }
                                });
                            } else {
                                et.setVisibility(View.VISIBLE);
                                tv.setVisibility(View.GONE);

                                // Tag the EditText with its position so onKeyBoardHide can map it
                                // back to the model.
                                et.setTag(pos);

                                if (identifyModel.getIdentifyType().equals("数值")) {
                                    // Each type registers a different KingKeyboard mode code:
                                    // "数值", "字母" and every other type get distinct codes.
                                    mKingKeyboard.register(et, 0x301);
                                } else if (identifyModel.getIdentifyType().equals("字母")) {
                                    mKingKeyboard.register(et, 0x011);
                                } else {
                                    mKingKeyboard.register(et, 0x500);
                                    et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                        @Override
                                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                            // Same change-only save rule as onKeyBoardHide,
                                            // applied when the IME action key is pressed;
                                            // returning false leaves the default action handling
                                            // in place.
                                            if (TextUtils.isEmpty(identifyModel.getIdentifyValue())) {
                                                if (!TextUtils.isEmpty(et.getText().toString())) {
                                                    identifyModel.setIdentifyValue(et.getText().toString());
                                                    saveSingle(identifyModel);
                                                }
                                            } else {
                                                if (!identifyModel.getIdentifyValue().equals(et.getText().toString())) {
                                                    identifyModel.setIdentifyValue(et.getText().toString());
                                                    saveSingle(identifyModel);
                                                }
                                            }
                                            et.setCursorVisible(false);

                                            return false;
                                        }
                                    });
                                }
                            }
                        } else {
                            // A cell with no identify type is treated like a free-text cell, with
                            // the same keyboard code and save-on-action behaviour.
                            et.setVisibility(View.VISIBLE);
                            tv.setVisibility(View.GONE);

                            et.setTag(pos);

                            mKingKeyboard.register(et, 0x500);
                            et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                @Override
                                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                    if (TextUtils.isEmpty(identifyModel.getIdentifyValue())) {
                                        if (!TextUtils.isEmpty(et.getText().toString())) {
                                            identifyModel.setIdentifyValue(et.getText().toString());
                                            saveSingle(identifyModel);
                                        }
                                    } else {
                                        if (!identifyModel.getIdentifyValue().equals(et.getText().toString())) {
                                            identifyModel.setIdentifyValue(et.getText().toString());
                                            saveSingle(identifyModel);
                                        }
                                    }
                                    et.setCursorVisible(false);

                                    return false;
                                }
                            });
                        }
                    }
                }
            });


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBinding.bgIv.getLayoutParams();

            // Posting to the RecyclerView defers the work until after layout, so getMeasuredWidth
            // below returns the laid-out width rather than 0.
            mBinding.tableRv.post(new Runnable() {
                @Override
                public void run() {
                    new ThreadTaskObject() {
                        @Override
                        public void run() {
                            // The table geometry is fetched on a worker thread; if it comes back
                            // null, the background stays unchanged.
                            TableModel tableModel = IdentifyManager.tableInfo(mPageNum, identifyModel.getDesignId(), identifyModel.getNum(), identifyModel.getRecordId());
                            if (tableModel != null) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        float finalHeight;

                                        // A landscape table fills the screen width, and its height
                                        // keeps the aspect ratio; for an 800x600 table on a
                                        // 1080px-wide screen, the height is 600*1080/800 = 810.
                                        // Otherwise the width follows the RecyclerView's measured
                                        // width.
                                        if (tableModel.getWidth() > tableModel.getHeight()) {
                                            finalHeight = (float) (tableModel.getHeight() * AppUtils.getWidth(TableActivity.this) / tableModel.getWidth());
                                            layoutParams.width = AppUtils.getWidth(TableActivity.this);
                                        } else {
                                            layoutParams.width = mBinding.tableRv.getMeasuredWidth();
                                            finalHeight = (float) (tableModel.getHeight() * layoutParams.width / tableModel.getWidth());
                                        }

                                        layoutParams.height = (int) finalHeight;

                                        // For a view 1080 wide over a table 540 wide this is
                                        // 1080/540 = 2, then 2/8.0 = 0.25, then 0.25*0.3 = 0.075.
                                        float imageScale = (float) (layoutParams.width / tableModel.getWidth() / 8.0 * 0.3);

                                        Log.e("---scale", "initView: =" + imageScale);

                                        // Builds the page image from the item's base64 image, the
                                        // table geometry and the computed size, and sets it on the
                                        // background view when the callback fires.
                                        PageStrokeUtil.getIdentifyPageImage(BitmapUtils.base64ToBitmap(identifyModel.getImg()), tableModel, layoutParams.width, layoutParams.height, 0.3f, imageScale, new ZBBitmapUtil.BitmapGetFinishInterface() {
                                            @Override
                                            public void onBitmapGetFinish(Bitmap bitmap) {
                                                mBinding.bgIv.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    }.start();
                }
            });


            mBinding.bgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close the custom keyboard before leaving, then open the large image view
                    // with the same item JSON.
                    hideKeyBoard();
                    Bundle bundle = new Bundle();
                    bundle.putString("item", item);
                    AActivityBase.startActivity(LargeImageActivity.class, bundle);

                }
            });
        }


    }


    /**
     * The date is saved as year, month and day joined by dots, using the strings the picker
     * returns.
     */
    private void showDate(TextView textView, IdentifyModel identifyModel) {
        DatePicker picker = new DatePicker(this);
        picker.setRange(1893, 2200);//限制范围
        // Calendar.MONTH is zero-based, so 1 is added to match the picker's month numbering.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {


            @Override
            public void onDatePicked(String year, String month, String day) {
                String text = year + "." + month + "." + day;
                textView.setText(text);
                identifyModel.setIdentifyValue(text);

                saveSingle(identifyModel);
            }

        });

        picker.show();
    }

    private void showJudge(TextView textView, IdentifyModel identifyModel) {
        JudgePicker optionPicker = new JudgePicker(getTopActivity());
        optionPicker.setSelectedItem(identifyModel.getIdentifyValue());
        optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(String option) {

                // For table types containing "单选", "Y" is refused while any cell in the whole list
                // already holds "Y", and that includes this cell, so re-picking "Y" on it shows
                // the toast too. Picking any other option is always applied.
                if (identifyModel.getTableType().contains("单选")) {
                    long y = mIdentifyModelList.stream().filter(subModel -> "Y".equals(subModel.getIdentifyValue())).count();

                    if (y > 0 && option.equals("Y")) {
                        showToast("单选表格仅允许选择一项勾选");
                    } else {
                        textView.setText(option);
                        identifyModel.setIdentifyValue(option);
                        saveSingle(identifyModel);
                    }
                } else {
                    textView.setText(option);
                    identifyModel.setIdentifyValue(option);


                    saveSingle(identifyModel);
                }
            }
        });
        optionPicker.show();
    }


    /**
     * Present so that EventBus registration succeeds; it also receives the models that saveSingle
     * posts, and ignores them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdentifyEvent(IdentifyModel identifyModel) {
    }


    /**
     * Publishes the updated model synchronously on the calling thread, then saves it on a worker
     * thread; the save result is not checked here.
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


    public void hideKeyBoard() {
        mKingKeyboard.hide();
    }

    /**
     * A touch-down that reaches the activity, meaning no child consumed it, dismisses the custom
     * keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyBoard();
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so EventBus stops delivering to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
