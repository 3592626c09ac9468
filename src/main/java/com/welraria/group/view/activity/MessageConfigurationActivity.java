/*
 * Lets the user switch six message notifications for one group on or off. initView reads the group
 * id and an "isUpper" flag from private storage, styles the switches, starts queryConfig and then
 * attaches the listeners. queryConfig fetches the stored config on a worker thread and sets the
 * switches on the UI thread while isFirst holds updateConfig back. Each later toggle updates its
 * int field and hands the six fields to updateConfig, which calls MessageManager on a worker
 * thread and shows a toast when that call returns true.
 */
package com.welraria.group.view.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.luoxudong.app.threadpool.ThreadTaskObject;
import com.welraria.common.ZBPrivateFileUtil;
import com.welraria.group.R;
import com.welraria.group.business.MessageManager;
import com.welraria.group.business.MessageModel;
import com.welraria.group.databinding.ActivityMessageConfigurationBinding;
import com.welraria.group.util.AppUtils;
import com.welraria.group.view.window.StatusBarUtil;

/**
 * Switches map to 1 (on) or 0 (off). Every change sends all six values at once.
 */
public class MessageConfigurationActivity extends AActivityBase<ActivityMessageConfigurationBinding> {

    /**
     * True while the child switch list is shown; the expand icon flips it.
     */
    private boolean isExpand = true;
    private String mQunId;
    /**
     * Current value of each switch, passed in this order as groupNotice, groupMessage,
     * taskMessage, rateMessage, optimizeMessage and collectionMessage; each stays 0 until the
     * query or a toggle sets it.
     */
    private int noticeType = 0;
    private int groupType = 0;
    private int taskType = 0;
    private int likeType = 0;
    private int bestType = 0;
    private int collectType = 0;
    // Suppresses updateConfig while the switches are set from the queried config
    boolean isFirst = true;

    public MessageConfigurationActivity() {
        super("消息配置");
    }

    @Override
    protected ActivityMessageConfigurationBinding getViewBinding() {
        return ActivityMessageConfigurationBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        String isUpper = ZBPrivateFileUtil.read(getBaseContext(), "isUpper");

        mBinding.messageConfigLl.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        mQunId = getIntent().getStringExtra("qunId");

        mBinding.noticeSwitch.setTrackResource(AppUtils.getColorOrBg(R.drawable.track_bg, R.drawable.track_bg_party));
        mBinding.taskSwitch.setTrackResource(AppUtils.getColorOrBg(R.drawable.track_bg, R.drawable.track_bg_party));
        mBinding.likeSwitch.setTrackResource(AppUtils.getColorOrBg(R.drawable.track_bg, R.drawable.track_bg_party));
        mBinding.bestSwitch.setTrackResource(AppUtils.getColorOrBg(R.drawable.track_bg, R.drawable.track_bg_party));
        mBinding.collectSwitch.setTrackResource(AppUtils.getColorOrBg(R.drawable.track_bg, R.drawable.track_bg_party));
        // When the stored flag is "0", the like row and its divider are hidden; any other value
        // shows them.
        mBinding.likeLl.setVisibility(isUpper.equals("0") ? View.GONE : View.VISIBLE);
        mBinding.likeLine.setVisibility(isUpper.equals("0") ? View.GONE : View.VISIBLE);

        // The query starts before the listeners below are attached. Its UI-thread part is posted
        // from the worker thread, so it runs only after initView returns. By then the listeners
        // exist, and setChecked can update the int fields.
        queryConfig();

        mBinding.expandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with isExpand true, a tap hides childLl, shows shrink_icon and sets
                // isExpand to false; the next tap reverses all three.
                mBinding.childLl.setVisibility(!isExpand ? View.VISIBLE : View.GONE);
                mBinding.expandIv.setImageResource(!isExpand ? R.mipmap.expand_icon : R.mipmap.shrink_icon);
                isExpand = !isExpand;
            }
        });

        mBinding.noticeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only this field changes; the other five keep their last values and are sent
                // along with it.
                noticeType = b ? 1 : 0;
                updateConfig(noticeType, groupType, taskType, likeType, bestType, collectType, mQunId);
            }
        });

        mBinding.groupSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                groupType = b ? 1 : 0;
                updateConfig(noticeType, groupType, taskType, likeType, bestType, collectType, mQunId);
            }
        });

        mBinding.taskSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                taskType = b ? 1 : 0;
                updateConfig(noticeType, groupType, taskType, likeType, bestType, collectType, mQunId);
            }
        });

        mBinding.likeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                likeType = b ? 1 : 0;
                updateConfig(noticeType, groupType, taskType, likeType, bestType, collectType, mQunId);
            }
        });

        mBinding.bestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                bestType = b ? 1 : 0;
                updateConfig(noticeType, groupType, taskType, likeType, bestType, collectType, mQunId);
            }
        });

        mBinding.collectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                collectType = b ? 1 : 0;
                updateConfig(noticeType, groupType, taskType, likeType, bestType, collectType, mQunId);
            }
        });
    }


    private void queryConfig() {
        new ThreadTaskObject() {
            @Override
            public void run() {
                MessageModel model = MessageManager.queryConfig(mQunId);
                if (null != model) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // setChecked calls a listener only when the state changes, so a switch
                            // that already matches leaves its field alone. Otherwise the listener
                            // sets the field and updateConfig returns at once. Example:
                            // getGroupNotice() returns 1 while the switch is off, so noticeType
                            // becomes 1 and nothing is sent.
                            isFirst=true;
                            mBinding.noticeSwitch.setChecked(model.getGroupNotice() == 1);
                            mBinding.groupSwitch.setChecked(model.getGroupMessage() == 1);
                            mBinding.taskSwitch.setChecked(model.getTaskMessage() == 1);
                            mBinding.likeSwitch.setChecked(model.getRateMessage() == 1);
                            mBinding.bestSwitch.setChecked(model.getOptimizeMessage() == 1);
                            mBinding.collectSwitch.setChecked(model.getCollectionMessage() == 1);
                            // Cleared only after all six switches are set, so only later user
                            // toggles reach the network.
                            isFirst=false;
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With no config returned, the switches and fields keep their
                            // defaults, and user toggles are sent from now on.
                            isFirst=false;
                        }
                    });
                }
            }
        }.start();
    }

    private void updateConfig(int groupNotice, int groupMessage, int taskMessage, int rateMessage, int optimizeMessage, int collectionMessage, String qunId) {
        // Since isFirst starts true, toggles made before the query finishes only update their
        // field and are not sent.
        if(isFirst)return;
        new ThreadTaskObject() {
            @Override
            public void run() {
                // The six values arrive as arguments, so each thread sends them as they were at
                // that toggle. A true result shows a toast, and a false one gives no feedback.
                boolean isSuccess = MessageManager.updateConfig(groupNotice, groupMessage, taskMessage, rateMessage, optimizeMessage, collectionMessage, qunId);
                if (isSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast("配置成功");
                        }
                    });
                }
            }
        }.start();
    }
}
