/*
 * Lets the user pick a stroke size and a stroke colour for the pen, and marks the current choice
 * with a selected circle. A tap in onClick only writes the new value into PenManager. The
 * highlight is redrawn when PenManager reports the change back through doZBPenEvent, which
 * re-reads the value and passes it to setPenSize or setPenColor. onCreate draws the starting
 * highlight from PenManager's current values. The registration made in onCreate is what keeps the
 * highlight in step, and it is dropped in finish and onDestroy.
 */
package com.welraria.group.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.welraria.group.R;
import com.welraria.group.pen.PenManager;
import com.welraria.group.pen.ZBPenColor;
import com.welraria.group.pen.ZBPenEventObject;

//画笔颜色大小
public class PenColorActivity extends AppCompatActivity implements View.OnClickListener, PenManager.ZBPenMangerInterface{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pen_color);

        // Paired with PenManager.remove in finish() and onDestroy(). Until then, changes made from any screen
        // reach doZBPenEvent and move the highlight here.
        PenManager.register(this);

        // The six size circles, the ten colour circles and the two container views all share this
        // one listener, and onClick tells them apart by view id.
        findViewById(R.id.rl_pen_size_5).setOnClickListener(this);
        findViewById(R.id.rl_pen_size_10).setOnClickListener(this);
        findViewById(R.id.rl_pen_size_15).setOnClickListener(this);
        findViewById(R.id.rl_pen_size_20).setOnClickListener(this);
        findViewById(R.id.rl_pen_size_25).setOnClickListener(this);
        findViewById(R.id.rl_pen_size_30).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_red).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_orange).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_yellow).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_green).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_purple).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_black).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_gray).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_lightgray).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_blue).setOnClickListener(this);
        findViewById(R.id.rl_pen_color_lightblue).setOnClickListener(this);
        findViewById(R.id.rl_all).setOnClickListener(this);
        // cv_all has no case in onClick, so a tap on it does nothing here, while a tap on rl_all
        // closes the screen.
        findViewById(R.id.cv_all).setOnClickListener(this);

        // PenManager holds the colour as a name string, as the getName calls in onClick show.
        // getEnum turns that string back into a ZBPenColor so that setPenColor can switch on it.
        setPenColor(ZBPenColor.getEnum(PenManager.penColor()));

        // Sizes are plain ints; any value other than 5, 10, 15, 20, 25 or 30 leaves no size circle
        // highlighted.
        setPenSize(PenManager.penSize());
    }


    @Override
    public void onClick(View v) {
        // No branch touches the highlight directly; the new selection only shows once the matching
        // change event arrives in doZBPenEvent.
        switch (v.getId()){
            case R.id.rl_all:
                // Closes this screen through AActivityBase's own activity lookup. The findActivity
                // check turns the tap into a no-op when this class is not found there.
                if(AActivityBase.findActivity(PenColorActivity.class) != null)
                {
                    AActivityBase.finishActivity(PenColorActivity.class);
                }
                break;
            // The six fixed widths are exactly the values setPenSize switches on, so each tapped
            // size has a circle to highlight.
            case R.id.rl_pen_size_5:
                PenManager.penSize(5);
                break;
            case R.id.rl_pen_size_10:
                PenManager.penSize(10);
                break;
            case R.id.rl_pen_size_15:
                PenManager.penSize(15);
                break;
            case R.id.rl_pen_size_20:
                PenManager.penSize(20);
                break;
            case R.id.rl_pen_size_25:
                PenManager.penSize(25);
                break;
            case R.id.rl_pen_size_30:
                PenManager.penSize(30);
                break;

            // Colours are passed on as the enum's name string, not as the enum itself, matching
            // the getEnum conversion used when reading them back.
            case R.id.rl_pen_color_red:
                PenManager.penColor(ZBPenColor.paint_red.getName());
                break;
            case R.id.rl_pen_color_orange:
                PenManager.penColor(ZBPenColor.paint_orange.getName());

                break;
            case R.id.rl_pen_color_yellow:
                PenManager.penColor(ZBPenColor.paint_yellow.getName());

                break;
            case R.id.rl_pen_color_green:
                PenManager.penColor(ZBPenColor.paint_green.getName());

                break;
            case R.id.rl_pen_color_purple:
                PenManager.penColor(ZBPenColor.paint_purple.getName());

                break;
            case R.id.rl_pen_color_black:
                PenManager.penColor(ZBPenColor.paint_black.getName());

                break;
            case R.id.rl_pen_color_gray:
                PenManager.penColor(ZBPenColor.paint_gray.getName());

                break;
            case R.id.rl_pen_color_lightgray:
                PenManager.penColor(ZBPenColor.paint_lightgray.getName());

                break;
            case R.id.rl_pen_color_blue:
                PenManager.penColor(ZBPenColor.paint_blue.getName());

                break;
            case R.id.rl_pen_color_lightblue:
                PenManager.penColor(ZBPenColor.paint_lightblue.getName());

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Resets all six size circles to circle_white first and then marks only the one matching
     * penSize, so the previous selection never stays lit. For example, penSize 20 leaves
     * rl_pen_size_20 on circle_white_selected and the other five plain. A size such as 12 matches
     * no case and leaves all six plain.
     */
    public void setPenSize(int penSize)
    {
        findViewById(R.id.rl_pen_size_5).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_size_10).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_size_15).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_size_20).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_size_25).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_size_30).setBackground(getDrawable(R.drawable.circle_white));
        switch (penSize)
        {
            case 5:
                findViewById(R.id.rl_pen_size_5).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
            case 10:
                findViewById(R.id.rl_pen_size_10).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
            case 15:
                findViewById(R.id.rl_pen_size_15).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
            case 20:
                findViewById(R.id.rl_pen_size_20).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
            case 25:
                findViewById(R.id.rl_pen_size_25).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
            case 30:
                findViewById(R.id.rl_pen_size_30).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
        }
    }

    /**
     * Uses the same reset-then-select pattern over the ten colour circles. For example, paint_blue
     * ends with only rl_pen_color_blue selected, and a constant without a case here leaves every
     * circle plain.
     */
    public void setPenColor(ZBPenColor penColor)
    {
        findViewById(R.id.rl_pen_color_red).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_orange).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_yellow).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_green).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_purple).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_black).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_gray).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_lightgray).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_blue).setBackground(getDrawable(R.drawable.circle_white));
        findViewById(R.id.rl_pen_color_lightblue).setBackground(getDrawable(R.drawable.circle_white));

        switch (penColor)
        {
            case paint_red:
                findViewById(R.id.rl_pen_color_red).setBackground(getDrawable(R.drawable.circle_white_selected));
                break;
            case paint_orange:
                findViewById(R.id.rl_pen_color_orange).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_yellow:
                findViewById(R.id.rl_pen_color_yellow).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_green:
                findViewById(R.id.rl_pen_color_green).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_purple:
                findViewById(R.id.rl_pen_color_purple).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_black:
                findViewById(R.id.rl_pen_color_black).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_gray:
                findViewById(R.id.rl_pen_color_gray).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_lightgray:
                findViewById(R.id.rl_pen_color_lightgray).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_blue:
                findViewById(R.id.rl_pen_color_blue).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
            case paint_lightblue:
                findViewById(R.id.rl_pen_color_lightblue).setBackground(getDrawable(R.drawable.circle_white_selected));

                break;
        }
    }

    /**
     * Unregisters as soon as the screen starts finishing, so pen events stop reaching it before it
     * is destroyed.
     */
    @Override
    public void finish() {
        super.finish();
        PenManager.remove(this);
    }

    /**
     * Unregisters when the screen is destroyed without finish(), such as on rotation.
     */
    @Override
    protected void onDestroy() {
        PenManager.remove(this);
        super.onDestroy();
    }

    /**
     * Ignores any values carried in the event and reads the current state from PenManager instead.
     * Event kinds other than the colour and size changes fall through and are ignored.
     */
    @Override
    public void doZBPenEvent(ZBPenEventObject zbPenEventObject) {
        switch (zbPenEventObject.getPenEventEnum())
        {
            case onPenColorChanged:
                setPenColor(ZBPenColor.getEnum(PenManager.penColor()));
                break;
            case onPenSizeChanged:
                setPenSize(PenManager.penSize());
                break;
        }
    }
}
