/*
 * Adds pen-event delivery to the title-bar activity. Each instance registers with PenManager in
 * its constructor, and PenManager calls the final doZBPenEvent, which forwards to the overridable
 * doPenEvent. The registration is removed in both finish() and onDestroy().
 */
package com.welraria.group.view.activity;

import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenEventObject;

/**
 * 笔事件通知
 */
public class AActivityPenEvent extends AActivityCommonTitle
        implements PenManager.ZBPenMangerInterface {

    /**
     * Registers for pen events at construction, before onCreate. The registration is removed in
     * finish() and onDestroy().
     */
    public AActivityPenEvent() {

        super();
        PenManager.register(this);

    }

    public AActivityPenEvent(String activityTitle){

        super(activityTitle);
        PenManager.register(this);

    }

    @Override
    public final void doZBPenEvent(ZBPenEventObject eventObject) {
        doPenEvent(eventObject);
    }

    /**
     * 笔事件响应
     *
     * @param penEventObject 笔事件
     */
    public void doPenEvent(ZBPenEventObject penEventObject) {

        // The base handler matches only onConnectSuccess and does nothing with it; subclasses
        // override this to react.
        switch (penEventObject.getPenEventEnum()) {
            case onConnectSuccess:
                break;
        }

    }

    @Override
    public void finish() {
        super.finish();

        PenManager.remove(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removed before the superclass teardown, so no pen event reaches an activity that is
        // being destroyed.
        PenManager.remove(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
