/*
 * Keeps a small pen-status badge in step with PenManager. refreshPenState reads the manager's
 * current connection state and ink colour, then toggles three child views to match. doZBPenEvent
 * runs that refresh again when a connection event arrives. The view registers with PenManager when
 * it is built and each time it is attached, and it removes itself on detach, so it gets no events
 * while detached. Tapping the badge sends the user to binding or to pen details, depending on the
 * connection state and on how many pens the current user has bound.
 */
package com.welraria.group.view.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.welraria.group.R;
import com.welraria.group.business.UserManager;
import com.welraria.group.pen.ZBPenColor;
import com.welraria.group.pen.ZBPenEventObject;
import com.welraria.group.pen.PenManager;
import com.welraria.group.view.activity.PenBindActivity;
import com.welraria.group.view.activity.PenDetailActivity;
import com.welraria.group.pen.ZBPenStateEnum;

/**
 * Shows one of three indicators for the pen connection state and, when connected, the current ink
 * colour. It refreshes itself on the connection events it receives as a PenManager listener while
 * it is attached to a window.
 */
public class PenControl extends RelativeLayout implements PenManager.ZBPenMangerInterface{

    RelativeLayout rl_pen_state;
    ImageView iv_doubt,iv_connecting;
    View v_pencolor;
    RelativeLayout rl_penclor;


    /**
     * Registration happens before the layout is inflated and the child views are looked up, so a
     * refresh reached before findViewById has run sees null fields; the guard in refreshPenState
     * returns early in that case. The final refreshPenState call sets the first indicator from
     * whatever state PenManager already holds.
     */
    public PenControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        PenManager.register(this);
        LayoutInflater.from(context).inflate(R.layout.pencontrol, this);

        rl_pen_state = findViewById(R.id.rl_pen_state);
        rl_pen_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The binding screen opens only when the pen is unconnected and the current user's
                // pen-info list is empty. An unconnected user with at least one bound pen, and
                // every other state, gets the detail screen.
                if (PenManager.penState() == ZBPenStateEnum.UnConnected){
                    if (UserManager.currentUserInfo.getPenInfos().size() == 0){
                        ActivityUtils.startActivity(PenBindActivity.class);
                    }else{
                        ActivityUtils.startActivity(PenDetailActivity.class);
                    }
                }
                else {
                    ActivityUtils.startActivity(PenDetailActivity.class);
                }
            }
        });
        iv_doubt = findViewById(R.id.iv_doubt);
        iv_connecting = findViewById(R.id.iv_connecting);
        rl_penclor = findViewById(R.id.rl_penclor);
        v_pencolor = findViewById(R.id.v_pencolor);
        refreshPenState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PenManager.register(this);
        refreshPenState();
    }

    @Override
    protected void onDetachedFromWindow() {
        PenManager.remove(this);
        super.onDetachedFromWindow();
    }

    /**
     * v_pencolor is the last child assigned in the constructor, so a non-null value means all four
     * views are ready. For each of the three states, exactly one of the doubt icon, the connecting
     * icon and the colour group is made visible. The switch has no default, so any other state
     * leaves the views as they were.
     */
    public void refreshPenState(){
        if (v_pencolor == null){
            return;
        }
        switch (PenManager.penState()){
            case UnConnected:
                iv_doubt.setVisibility(VISIBLE);
                iv_connecting.setVisibility(GONE);
                rl_penclor.setVisibility(GONE);
                break;
            case Connecting:
                iv_doubt.setVisibility(GONE);
                iv_connecting.setVisibility(VISIBLE);
                rl_penclor.setVisibility(GONE);
                break;
            case Connected:
                iv_doubt.setVisibility(GONE);
                iv_connecting.setVisibility(GONE);
                rl_penclor.setVisibility(VISIBLE);

                // The raw colour from PenManager goes through ZBPenColor.getEnum, and each of the
                // ten named colours picks its circle drawable; for example, a value that maps to
                // paint_blue sets circle_blue. A colour with no case keeps the previous
                // background.
                switch (ZBPenColor.getEnum(PenManager.penColor())){
                    case paint_red:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_red));
                        break;
                    case paint_orange:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_orange));
                        break;
                    case paint_yellow:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_yellow));
                        break;
                    case paint_green:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_green));
                        break;
                    case paint_purple:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_purple));
                        break;
                    case paint_black:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_black));
                        break;
                    case paint_gray:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_gray));
                        break;
                    case paint_lightgray:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_lightgray));
                        break;
                    case paint_blue:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_blue));
                        break;
                    case paint_lightblue:
                        v_pencolor.setBackground(getContext().getDrawable(R.drawable.circle_lightblue));
                        break;
                }
                break;
        }
    }

    @Override
    public void doZBPenEvent(ZBPenEventObject penEventObject) {
        // Each of the four connection events triggers the same full refresh from PenManager's
        // current state, rather than reading anything from the event itself; all other event types
        // are ignored.
        switch (penEventObject.getPenEventEnum()){
            case onStartConnect:
                refreshPenState();
                break;
            case onDisConnected:
                refreshPenState();
                break;
            case onConnectFailed:
                refreshPenState();
                break;
            case onConnectSuccess:
                refreshPenState();
                break;
        }
    }
}
