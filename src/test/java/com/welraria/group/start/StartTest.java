/*
 * Drives the app's launch with native graphics on a fixed 360x720 dp xhdpi screen: WelcomeActivity
 * is built, its delayed work is run, and the screen it opens is checked. startFromWelcome and next
 * both build an activity from the intent the app itself started, so each test follows the app's
 * own navigation. A new user lands on login, a user who logged in beforehand lands on home, and a
 * full login leads through home to the writing screen with its page picture loaded. collectTexts
 * and screenshot record what the login screen shows.
 */
package com.welraria.group.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welraria.group.business.BookManager;
import com.welraria.group.business.UserManager;
import com.welraria.group.support.Backend;
import com.welraria.group.support.Views;
import com.welraria.group.view.activity.HomeActivity;
import com.welraria.group.view.activity.PaintActivity;
import com.welraria.group.view.activity.WelcomeActivity;
import com.welraria.group.view.activity.login.LoginActivity;
import com.welraria.group.view.fragment.HomeFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.UserApi;

/**
 * The program's start: the stand-in server, then WelcomeActivity as the launcher opens it. The first test is also
 * the README's start command: it prints the texts the screen shows and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void newUserSeesLogin() throws Exception {
        Activity login = startFromWelcome(LoginActivity.class);
        List<String> texts = new ArrayList<>();
        collectTexts(login.getWindow().getDecorView(), texts);
        System.out.println("Screen " + login.getClass().getSimpleName() + " shows: " + texts);
        // The path is relative to the working directory; screenshot creates the target folder.
        screenshot(login, new File("target/start-screen.png"));
        // The list is the assertion message, so a failure prints what the screen showed.
        assertTrue(texts.toString(), texts.contains("验证码登录") && texts.contains("密码登录"));
    }

    @Test
    public void savedLoginLandsOnHome() {
        // Logging in through UserManager before Welcome runs leaves a session, so Welcome opens
        // Home.
        assertTrue(UserManager.getMobileCode("13800000001", "login_register"));
        assertNotNull(UserManager.loginOrRegister("13800000001", UserApi.lastCode("13800000001", "login_register")));
        startFromWelcome(HomeActivity.class);
    }

    @Test
    public void newUserLogsInAndOpensTheirBookWithItsPage() {
        LoginActivity login = (LoginActivity) startFromWelcome(LoginActivity.class);
        login.mBinding.phoneEt.setText("13800000001");
        Views.click(login.mBinding.sendCodeTv);
        // The code request is asynchronous, so the issued code is polled for before it is typed.
        Backend.await(() -> UserApi.lastCode("13800000001", "login_register") != null);
        login.mBinding.codeEt.setText(UserApi.lastCode("13800000001", "login_register"));
        login.mBinding.agreeCb.setChecked(true);
        Views.click(login.mBinding.registerLoginBt);
        HomeActivity home = (HomeActivity) next(HomeActivity.class);
        // Home syncs the book catalogue in the background; the user taps the book once it is there.
        Backend.await(() -> BookManager.findBookById("100") != null);
        // The first fragment of home is taken to be the book list.
        HomeFragment books = (HomeFragment) home.getSupportFragmentManager().getFragments().get(0);
        Backend.await(() -> "语文练习本".equals(books.getBinding().bookNameTv.getText().toString()));
        Views.click(books.getBinding().bookPicIv);
        PaintActivity paint = (PaintActivity) next(PaintActivity.class);
        assertFalse(paint.mDrawPaintFragmentsList.isEmpty());
        // currentPageNum is 1-based, so subtracting one gives the fragment index.
        ImageView page = paint.mDrawPaintFragmentsList.get(paint.currentPageNum() - 1).getBinding().ivBitmap;
        // The page picture loads in the background, so the drawable is polled.
        Backend.await(() -> page.getDrawable() != null);
    }

    /** Waits until the app opens this screen, and opens it. */
    private static Activity next(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent once one appears;
        // getNextStartedActivity removes it from the queue, so it can be read only once.
        Backend.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    private Activity startFromWelcome(Class<? extends Activity> expected) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Running the main looper 2 s ahead lets Welcome's delayed step run.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Backend.await(welcome::isFinishing);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull("WelcomeActivity opened nothing", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(expected, next).setup().get();
        // One more second of looper time lets the new screen's posted work run before the caller
        // inspects it.
        ShadowLooper.idleMainLooper(Duration.ofSeconds(1).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        return screen;
    }

    /**
     * Depth-first, it skips views that are not VISIBLE together with their children. It takes a
     * TextView's text, or its hint in brackets when the text is empty, and nothing when both are
     * empty.
     */
    private static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The bitmap is sized from the laid-out decor view; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
