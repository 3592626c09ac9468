package com.welraria.group.account;

import static com.welraria.group.account.Ui.awaitStarted;
import static com.welraria.group.account.Ui.click;
import static com.welraria.group.account.Ui.clickItem;
import static com.welraria.group.account.Ui.fragment;
import static com.welraria.group.account.Ui.nextStarted;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import androidx.recyclerview.widget.RecyclerView;

import com.welraria.group.R;

import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.view.activity.AboutActivity;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.OtherPaintActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.UserActivity;
import com.welraria.group.view.activity.WebViewActivity;
import com.welraria.group.view.activity.mine.MyCollectionActivity;
import com.welraria.group.view.activity.mine.MyMsgActivity;
import com.welraria.group.view.activity.mine.MyRoleActivity;
import com.welraria.group.view.fragment.GroupFragment;
import com.welraria.group.view.fragment.HomeFragment;
import com.welraria.group.view.fragment.MineFragment;
import com.welraria.group.view.fragment.OthersBookFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** B: the five-tab home screen and its tabs (my books, group, mine). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity home;

    @Before
    public void setUp() {
        Backend.start();
        UserManager.logOut();
        Ui.loginAs("13800000001");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void tabsSwitchPages() {
        // (Robolectric's TabHost keeps the tab indicators itself, so tabs are switched through the host.)
        TabHost tabs = home.mBinding.tabHost;
        tabs.setCurrentTab(4);
        assertEquals(home.getString(R.string.mine), tabs.getCurrentTabTag());
        assertEquals(4, home.mBinding.homeViewpager.getCurrentItem());
        home.mBinding.homeViewpager.setCurrentItem(2);
        assertEquals(2, tabs.getCurrentTab());
        home.toGroupFragment(null);
        assertEquals(3, tabs.getCurrentTab());
    }

    @Test
    public void myBookOpensPainting() {
        HomeFragment books = fragment(home, HomeFragment.class);
        Backend.await(() -> "语文练习本".equals(books.getBinding().bookNameTv.getText().toString()));
        click(books.getBinding().bookPicIv);
        Intent intent = nextStarted();
        assertEquals(PaintActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void othersBookOpensTheirPainting() {
        OthersBookFragment others = fragment(home, OthersBookFragment.class);
        RecyclerView groups = others.getBinding().othersBookRv;
        Backend.await(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 1);
        groups.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        groups.layout(0, 0, 1080, 4000);
        RecyclerView books = groups.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.other_rv);
        clickItem(books, 0);
        Intent intent = nextStarted();
        assertEquals(OtherPaintActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void groupTabShowsCurrentGroup() {
        GroupFragment group = fragment(home, GroupFragment.class);
        Backend.await(() -> "一年级一班".equals(group.getBinding().groupNameTv.getText().toString()));
    }

    @Test
    public void mineTabShowsUserAndOpensItsScreens() {
        MineFragment mine = fragment(home, MineFragment.class);
        assertEquals("张老师", mine.getBinding().nameTv.getText().toString());
        click(mine.getBinding().settingIv);
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.getBinding().aboutLl);
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(mine.getBinding().helpLl);
        Intent help = nextStarted();
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("使用帮助", help.getStringExtra("title"));
        clickItem(mine.getBinding().menuRv, 0);
        assertEquals(MyRoleActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickItem(mine.getBinding().menuRv, 1);
        assertEquals(MyMsgActivity.class.getName(), nextStarted().getComponent().getClassName());
        clickItem(mine.getBinding().menuRv, 2);
        assertEquals(MyCollectionActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
