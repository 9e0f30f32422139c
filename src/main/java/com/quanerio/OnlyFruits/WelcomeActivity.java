/*
 * A four-page intro made of a ViewPager of slider layouts with a CircleIndicator. Next moves on
 * one page. Skip, or Next on the last page, opens Main and finishes. The click handler and the
 * page listener both write currentPage, which decides the button label.
 */
package com.quanerio.OnlyFruits;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class WelcomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static and reset in onCreate. Values 0 to 3 are the shown page; 4 means past the last page.
     */
    private static int currentPage;
    private ViewPager viewPager;//左右滑动
    private int[] sliderLayouts={R.layout.slider1,R.layout.slider2,R.layout.slider3,R.layout.slider4};
    private SliderPagerAdapter sliderAdapter;
    private Button nextButton;
    private Button skipButton;
    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.btn_skip:
                startActivity(new Intent(WelcomeActivity.this,Main.class));
                finish();
                break;
            case R.id.btn_next:
                // On page 2, Next makes this 3: the pager moves to the last page and the label is
                // set to "Next", then overwritten with "Finish". The next tap makes it 4, the
                // pager does not move and Main opens.
                currentPage++;
                if (currentPage<4) {
                    //让viewPager显示当前页面
                    viewPager.setCurrentItem(currentPage, true);
                    nextButton.setText("Next");
                }
                if (currentPage==3){
                    nextButton.setText("Finish");
                }
                if (currentPage==4){
                    startActivity(new Intent(WelcomeActivity.this,Main.class));
                    finish();
                }
                default:
                    break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        nextButton = findViewById(R.id.btn_next);//绑定下一步
        nextButton.setOnClickListener(this);
        skipButton = findViewById(R.id.btn_skip);//绑定忽略
        skipButton.setOnClickListener(this);
        currentPage=0;
        viewPager=findViewById(R.id.viewPager);//绑定ViewPager
        sliderAdapter=new SliderPagerAdapter(sliderLayouts,WelcomeActivity.this);
        // The adapter must be set before setViewPager, which leaves the dots alone for a pager
        // without an adapter.
        viewPager.setAdapter(sliderAdapter);//将适配器放置在视口中。
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
        // setOnPageChangeListener keeps its single listener apart from the list that
        // addOnPageChangeListener fills, so it does not replace the indicator's listener.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //页面滚动时更新当前页和按钮文字
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While scrolling, position is the leftmost visible page, so swiping back from
                // page 3 switches the label to "Next" as soon as page 2 appears.
                currentPage=position;
                if (currentPage==3){
                    nextButton.setText("Finish");
                }
                if (currentPage<3){
                    nextButton.setText("Next");
                }
                Log.i("currentPage",String.valueOf(currentPage));
            }
            //当新页面被选中的时候调用
            @Override
            public void onPageSelected(int position) {

            }
            //滑动状态改变的时候调用
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
