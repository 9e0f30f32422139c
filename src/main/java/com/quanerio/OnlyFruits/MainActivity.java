/*
 * Acts as a splash screen. It shows ContentFragment, hides it after three seconds, opens
 * WelcomeActivity on the first launch and Main after that, and then finishes. The first-launch
 * flag is stored under "startFirTime" in the private "pref" SharedPreferences and copied into the
 * static firTimeState.
 */
package com.quanerio.OnlyFruits;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends AppCompatActivity implements ContentFragment.Callbacks {
    //查看首次启动的状态
    private static String firTimeState="FIR";

    static String getFirTimeState(){
        return firTimeState;
    }
    //储存存储对象
    SharedPreferences.Editor editor;
    //读取
    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        preferences = getSharedPreferences("pref", MODE_PRIVATE);
        //读取状态记录
        firTimeState=preferences.getString("startFirTime", "FIR") ;
        showFragment(new ContentFragment());
        // The Handler with no arguments posts to the thread running onCreate, which is the main
        // thread, so the runnable may touch fragments and start activities.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Log.i("destroy"," ok");
                //三秒后展示欢迎界面或者欢迎启动海报
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container1);
                // If container1 holds no fragment, nothing is started and the splash stays on
                // screen.
                if (fragment != null) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                    if (getFirTimeState()=="FIR"){
                        //首次启动之后就显示海报 指示如何使用app
                        startActivity(new Intent(MainActivity.this,WelcomeActivity.class));
                        finish();
                        //储存状态
                        firTimeState="NOFIR";
                        editor=getSharedPreferences("pref", MODE_PRIVATE).edit();
                        // Storing "NOFIR" sends later launches straight to Main; apply writes it
                        // in the background.
                        editor.putString("startFirTime", String.valueOf(getFirTimeState()));
                        editor.apply();
                        finish();
                    }else {
                        Log.i("nice","nofir");
                        //如果不是首次启动则直接启动程序主界面
                        startActivity(new Intent(MainActivity.this, Main.class));
                        finish();
                    }

                }
            }
        }, 3000);
    }

    /**
     * commitAllowingStateLoss lets the replace go through even after the state has been saved,
     * where commit would throw.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container1, fragment);
        transaction.commitAllowingStateLoss();
    }
}
