/*
 * Base activity that draws the window under a transparent status bar and wires up a shared title
 * bar once a layout is set. onCreate applies the dark status-bar mode and then the transparent
 * style. The platform calls onContentChanged after a content view is set; it looks up the back
 * button, title text, icon card and icon by id, hooks the back button to finish(), and shows the
 * constructor's title. The protected setters rely on those lookups. When the view they check is
 * still null, they show a short toast and return without changing anything.
 */
package com.welraria.group.view.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ToastUtils;
import com.welraria.control.ZBBaseActivity;
import com.welraria.group.R;
import com.welraria.group.view.window.IStatus;
import com.welraria.group.view.window.StatusBarUtil;

/**
 * 公共标题栏组件
 */
public class AActivityCommonTitle extends ZBBaseActivity
        implements IStatus {

    /**
     * Filled in onContentChanged; each stays null if the current layout has no view with that id.
     */
    protected ImageView iv_bar_back;
    protected TextView tv_bar_title;
    protected CardView cd_bar_image;
    protected ImageView iv_bar_icon;

    /**
     * Shown in the title view every time onContentChanged runs; the no-argument constructor leaves
     * it null.
     */
    protected String activityTitle ;


    public AActivityCommonTitle(){

    }

    public AActivityCommonTitle(String activityTitle){
        this.activityTitle = activityTitle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setDarkMode(this);

        setTranslusentStatus();
    }

    /**
     * 通知 系统使用透明状态栏样式
     */
    @Override
    public void setTranslusentStatus() {

        // Lollipop and newer can color the status bar directly; KitKat can only mark it
        // translucent with a window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }


        // On Android P and newer the window may also extend into a display cutout along the short
        // screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // Lets the content view lay out behind the status bar, so layouts add their own top
        // padding for it.
        findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

    }

    @Override
    public void setLightStatusBar(boolean lightStatusBar) {

    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Runs on every content change, so the references always point at the views of the latest
        // layout.
        iv_bar_back = findViewById(R.id.iv_bar_back);

        tv_bar_title = findViewById(R.id.tv_bar_title);

        cd_bar_image = findViewById(R.id.cd_bar_image);

        iv_bar_icon = findViewById(R.id.iv_bar_icon);

        if (null != iv_bar_back) {
            iv_bar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if(null != tv_bar_title){
           tv_bar_title.setText(activityTitle);
        }


    }


    protected void setBarTitle(String title) {
        if (null == tv_bar_title) {
            ToastUtils.showShort("create之后调用方法");
            return;
        }

        tv_bar_title.setText(title);
    }

  /**
   * Makes the card and the icon visible before setting the bitmap, so one call both shows and
   * fills the icon.
   */
  protected void setBarIcon(Bitmap bam){

      if (null == iv_bar_icon) {
          ToastUtils.showShort("create之后调用方法");
          return;
      }
      cd_bar_image.setVisibility(View.VISIBLE);
      iv_bar_icon.setVisibility(View.VISIBLE);
      iv_bar_icon.setImageBitmap(bam);


  }

   /**
    * Only the card's visibility changes; GONE also releases the card's layout space.
    */
   protected void setBarIconVisible(boolean isVisible){
       if (null == cd_bar_image) {
           ToastUtils.showShort("create之后调用方法");
           return;
       }

       if(isVisible){
           cd_bar_image.setVisibility(View.VISIBLE);
       }else{
           cd_bar_image.setVisibility(View.GONE);
       }


   }


}
