/*
 * Runs a 60-second tap game in which ten recycled image items rise from below the screen. Tapping
 * types 0–11 adds 10 points, and tapping types 12–19 ends the round. One main-thread Handler
 * drives three Runnables: gameLoop moves items about every 10 ms, timerTick counts down each
 * second, and endGame banks and uploads the score. The score in play starts from the stored
 * balance in coins, so every finished round writes a cumulative total back through ApiClient and
 * the "pref" file. Wallet dialogs then turn that balance into converted points and cash
 * withdrawals. Banner, interstitial and rewarded ads run alongside, with optional Google Play
 * Games sign-in.
 */
package com.quanerio.OnlyFruits;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import backend.data.api.ApiClient;
import backend.data.api.ScoreResponse;
import backend.data.api.WinnersResponse;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyUserMetadata;
import com.adcolony.sdk.AdColonyZone;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class Main extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult; onActivityResult only reacts to RC_SIGN_IN, and
     * the leaderboard code is passed but never checked.
     */
    private static final int RC_SIGN_IN = 100;
    private static final int RC_LEADERBOARD = 200;
    ImageView emailButton;
    ImageView videoButton;
    ImageView soundButton;

    /**
     * prefs is the "pref" file holding the coin balance under "score", plus "email" and
     * "converted_score". defaultPrefs is a separate store holding "mute" and the best leaderboard
     * score, also under the key "score", so the two "score" keys never mix.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefEditor;
    SharedPreferences defaultPrefs;
    SharedPreferences.Editor defaultPrefsEditor;

    AlertDialog.Builder walletDialogBuilder, winnersDialogBuilder, emailDialogBuilder, paypalDialogBuilder;
    RelativeLayout paypalLayout;
    AlertDialog walletDialog, winnersDialog, emailDialog, paypalDialog;
    AlertDialog.Builder scoreDialogBuilder;
    AlertDialog scoreDialog;
    MediaPlayer music;
    SoundPool soundPool;
    Toast toast;
    AnimationDrawable scoreAnimation;
    /**
     * Every Runnable is posted to this single Handler, which is why removeCallbacks on it is
     * enough to cancel the game loop, the countdown and the delayed endGame.
     */
    Handler handler = new Handler();
    /**
     * score is the running total shown in play and is seeded from coins when a round starts. coins
     * is the banked balance. screenMin and screenMax are the shorter and longer sides of the root
     * view, measured in startGame.
     */
    int score, coins, timeLeft, screenMin, screenMax, winnerCount;
    float speedFactor;
    boolean signedIn;
    /**
     * Set by showLeaderboard when it must sign in first; onSignedIn consumes it and opens the
     * leaderboard, and onSignedOut clears it.
     */
    boolean pendingGamesSignIn;
    /**
     * While true, gameLoop keeps reposting itself but moves nothing, and item touches are ignored.
     */
    boolean paused;
    /**
     * Goes false in onPause and true in onResume, so sound effects queued by timers never play
     * while the activity is in the background.
     */
    boolean soundEnabled = true;
    int tapSoundId, timeUpSoundId, gameOverSoundId, resultSoundId;
    /**
     * These four lists are parallel: index i of each belongs to the same item view. Offsets and
     * speeds are in pixels per frame, and spins are in degrees per frame.
     */
    List<ImageView> itemViews = new ArrayList<>();
    List<Float> itemOffsetsX = new ArrayList<>();
    List<Float> itemSpeeds = new ArrayList<>();
    List<Float> itemSpins = new ArrayList<>();
    /**
     * Holds whichever of main, game or result is visible; onBackPressed branches on it.
     */
    int currentScreen = R.id.main;
    View walletView, emailView, paypalView, scoreView;
    private View winnersView;
    TextView emailText, coinText, ticketTotText, ticketRemainText,
            ticketConvertText, ticketCashTotText, cashTotalText, cashRemainText, cashDrawText;
    EditText emailInput;
    Button emailSubmitButton;
    String email;
    /**
     * convertedScore is the server's already-converted points. ticketPoints and ticketsSelected
     * are working copies edited by the conversion dialog buttons. cashUnit is how many points make
     * one dollar.
     */
    int convertedScore = 0, ticketPoints = 0, ticketsSelected = 0, cashUnit;
    /**
     * Dollar amounts, always derived as points divided by cashUnit. The withdraw buttons move
     * value from cashRemaining into cashToWithdraw.
     */
    Double ticketCash = 0.0, convertedCash = 0.0, cashTotal = 0.0, cashRemaining = 0.0, cashToWithdraw = 0.0, lastCashDraw = 0.0;
    /**
     * Parallel arrays filled from the winners response and sorted together, so winnerUrls[i] stays
     * the photo for winnerScores[i].
     */
    int[] winnerScores = new int[99999];
    String[] winnerUrls = new String[99999];
    /**
     * Counts finished rounds; endGame shows an interstitial and resets it to 0 when it reaches the
     * interstitialTimes resource.
     */
    int interstitialCounter = 0;
    //ADS
    private AdView adView;
    /**
     * Last ad delivered by onRequestFilled; null until the first fill, and btn_video checks it
     * before showing.
     */
    private AdColonyInterstitial rewardedAd;
    private AdColonyInterstitialListener adColonyListener;
    private AdColonyAdOptions adColonyRequest;

    /**
     * Formats the current instant in UTC with the pattern year/month/day hour:minute:second. It is
     * sent with score and email updates, so the value does not depend on the device's time zone.
     */
    private String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below; resizeViews runs last because it
        // touches views from all three screens.
        setContentView(R.layout.main);

        //INIT

        emailButton = findViewById(R.id.btn_email);
        emailButton.setOnClickListener(this);
        videoButton = findViewById(R.id.btn_video);
        videoButton.setOnClickListener(this);
        soundButton = findViewById(R.id.btn_sound);
        soundButton.setOnClickListener(this);

        // Points per dollar. For example, if cash_unit were 1000, 2500 converted points would
        // display as $2.50000.
        cashUnit = getResources().getInteger(R.integer.cash_unit);


        //ADS
        //FACEBOOK
        adView = new AdView(this, getResources().getString(R.string.facebook_banner_id), AdSize.BANNER_HEIGHT_50);

        // A View may only have one parent, and adding one that already has a parent throws.
        // Detaching first keeps the addView below valid.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        // Add the ad view to your activity layout
        ((ViewGroup) findViewById(R.id.admob)).addView(adView);
        // All callbacks are empty, so a failed or clicked banner changes nothing in the game.
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Request an ad
        adView.loadAd();

        StartAppSDK.init(this, getResources().getString(R.string.startApp_id), true);

        //ADCOLONY
        AdColonyAppOptions appOptions = new AdColonyAppOptions();
        appOptions.setUserID("unique_user_id");
        appOptions.setGDPRRequired(true);
        // AdColony must be configured with the app and zone ids before onResume requests an
        // interstitial for that zone.
        AdColony.configure(this, appOptions, getResources().getString(R.string.adcolony_app_id), getResources().getString(R.string.adcolony_zone_id));

        AdColonyUserMetadata adUserMetadata = new AdColonyUserMetadata();
        adUserMetadata.setUserAge(26);
        adUserMetadata.setUserEducation("bachelors_degree");
        adUserMetadata.setUserGender("male");

        adColonyRequest = new AdColonyAdOptions();
        // The same options object, carrying this metadata, is reused for every interstitial
        // request, both in onResume and in onExpiring.
        adColonyRequest.setUserMetadata(adUserMetadata);

        // When a rewarded video pays out, the server first receives coins + rewarded_score. The
        // local balance changes only if that call succeeds. For example, with coins 500 and
        // rewarded_score 50, the server gets 550, then score and coins both become 550.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward reward) {
                Log.d("AdColonyDemo", "onReward");
                Log.i("reward:", reward.toString());

                String timeStamp = getTimestamp();
                ApiClient.getService().updateScore(email, getResources().getInteger(R.integer.rewarded_score) + coins, timeStamp, "1")
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // Returning on a non-success status keeps the displayed and stored
                                // balance matching what the server last accepted.
                                if (!response.isSuccessful()) return;
                                // score is set before coins is incremented, so both end at the
                                // same new total and a round started afterwards begins from it.
                                score = coins + getResources().getInteger(R.integer.rewarded_score);
                                coins += getResources().getInteger(R.integer.rewarded_score);
                                coinText.setText(String.valueOf(coins));
                                Log.i("score", String.valueOf(score));
                                Log.i("txt_coin", String.valueOf(coinText.getText()));

                                // converted_score is rewritten with its current value, so the
                                // reward never changes the converted points.
                                prefEditor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                                prefEditor.putInt("converted_score",convertedScore);
                                prefEditor.putInt("score",coins);
                                prefEditor.apply();
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });
            }
        });

        // onExpiring immediately requests a fresh ad with this same listener, so a replacement
        // arrives through onRequestFilled. An unfilled request leaves rewardedAd as it was.
        adColonyListener = new AdColonyInterstitialListener() {
            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                AdColony.requestInterstitial(getResources().getString(R.string.adcolony_zone_id), this, adColonyRequest);
                Log.d("AdColonyDemo", "onExpiring");
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                Log.d("AdColonyDemo", "onOpened");
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                Log.d("AdColonyDemo", "onRequestNotFilled");
            }

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                rewardedAd = ad;
                Log.d("AdColonyDemo", "onRequestFilled");
            }
        };

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        defaultPrefsEditor = defaultPrefs.edit();


        // Treats the user as already signed in only when the last account holds every scope of
        // DEFAULT_GAMES_SIGN_IN. In that case onSignedIn runs without showing any sign-in UI.
        if (getResources().getBoolean(R.bool.connect_games)) {
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            Scope[] expectedScopes = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray();
            boolean alreadySignedIn = true;
            if (account == null) {
                alreadySignedIn = false;
            } else {
                // Despite its name, this set is built from the expected scopes; the containsAll
                // check asks whether the granted scopes cover all of them.
                Set<Scope> actualScopes = new HashSet<Scope>();
                Collections.addAll(actualScopes, expectedScopes);
                if (!account.getGrantedScopes().containsAll(actualScopes)) {
                    alreadySignedIn = false;
                }
            }
            if (alreadySignedIn) onSignedIn();
        }

        // Initialize the media player
        music = new MediaPlayer();

        // Play the background music
        try {
            // Any exception is swallowed, so the game runs without music if the asset cannot be
            // opened or prepared.
            AssetFileDescriptor afd = getAssets().openFd("snd_bg.mp3");
            music.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
            afd.close();
            music.setAudioStreamType(AudioManager.STREAM_MUSIC);
            music.setLooping(true);
            // Playback starts silent and only rises to 0.5 below when the stored mute flag is
            // false, so a muted user never hears the first notes.
            music.setVolume(0.0f, 0.0f);
            music.prepare();
            music.start();
        }
        catch(Exception e) {
        }
        if(defaultPrefs.getBoolean("mute", false)) {
            ((ImageView)findViewById(R.id.btn_sound)).setImageResource(R.drawable.btn_sound_off);
        }
        else {
            music.setVolume(0.5f, 0.5f);
        }

        // Create the sound pool
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);

        // If loading throws, the sound ids not yet assigned stay 0.
        try {
            tapSoundId = soundPool.load(getAssets().openFd("snd_tap.mp3"), 1);
            resultSoundId = soundPool.load(getAssets().openFd("snd_result.mp3"), 1);
            timeUpSoundId = soundPool.load(getAssets().openFd("snd_time_up.mp3"), 1);
            gameOverSoundId = soundPool.load(getAssets().openFd("snd_game_over.mp3"), 1);
        }
        catch(IOException e) {
        }

        // Hide system ui when orientation changes or app returns from background
        findViewById(R.id.all).setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {

            @Override
            public void onSystemUiVisibilityChange(int i) {
                // Re-hides the bars whenever they reappear, for example after a swipe from the
                // screen edge or a return from the background.
                hideSystemUi();
            }
        });

        // The score badge animation is left stopped; each hit restarts it at the tapped item's
        // position.
        scoreAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.score);
        ((ImageView)findViewById(R.id.score)).setImageDrawable(scoreAnimation);
        scoreAnimation.stop();

        // Ten item views are created once and recycled by resetItem for every round, so the
        // parallel lists always have exactly ten entries.
        for(int i = 0; i < 10; i++) {
            final ImageView newItem = new ImageView(this);
            ((ViewGroup)findViewById(R.id.game)).addView(newItem);
            itemViews.add(newItem);
            itemOffsetsX.add(0f);
            itemSpeeds.add(0f);
            itemSpins.add(0f);

            // Handles only ACTION_DOWN on enabled items while time remains and the game is not
            // paused. Disabling the view at once blocks a second score from the same item and
            // makes gameLoop start shrinking it.
            newItem.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    if(!paused) {
                        if (e.getAction() == MotionEvent.ACTION_DOWN && v.isEnabled() && timeLeft != 0) {
                            v.setEnabled(false);
                            // The tag is set by resetItem; an item that has never been reset has
                            // no tag and is ignored.
                            if(v.getTag() != null) {
                                // The tag holds the type number from resetItem. Types 0 to 11
                                // score, and 12 to 19 end the round.
                                if (Integer.valueOf(v.getTag().toString()) <= 11) {
                                    if (!defaultPrefs.getBoolean("mute", false) && soundEnabled) {
                                        soundPool.play(tapSoundId, 1, 1, 0, 0, 1);
                                    }
                                    // Each good item adds 10 points. The badge is centred above
                                    // the item: with the item at x 100 and width 60, and the badge
                                    // width 40, the badge x is 100 + 30 - 20 = 110.
                                    score += 10;
                                    ((TextView) findViewById(R.id.txt_score)).setText(getString(R.string.score) + " " + score);
                                    findViewById(R.id.score).setX(v.getX() + v.getWidth() / 2 - findViewById(R.id.score).getWidth() / 2);
                                    findViewById(R.id.score).setY(v.getY() - findViewById(R.id.score).getHeight());
                                    // Stopping before starting rewinds the frame animation, so
                                    // rapid hits replay it from its first frame.
                                    scoreAnimation.stop();
                                    scoreAnimation.start();
                                } else {
                                    // Zeroing timeLeft blocks further touches, and removing
                                    // timerTick stops the countdown. Then the same 3-second delay
                                    // as a time-up leads to endGame.
                                    timeLeft = 0;
                                    handler.removeCallbacks(timerTick);
                                    ((TextView) findViewById(R.id.mess)).setText(R.string.game_over);
                                    findViewById(R.id.mess).setVisibility(View.VISIBLE);
                                    if (!defaultPrefs.getBoolean("mute", false) && soundEnabled) {
                                        soundPool.play(gameOverSoundId, 0.8f, 0.8f, 0, 0, 1);
                                    }
                                    findViewById(R.id.btn_play).setVisibility(View.GONE);
                                    handler.postDelayed(endGame, 3000);
                                }
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed; scoring happens entirely in
                    // this listener.
                    return false;
                }
            });
        }

        // Items were added to the game container after inflation and would draw over the HUD, so
        // these views are raised above them.
        findViewById(R.id.score).bringToFront();
        findViewById(R.id.txt_score).bringToFront();
        findViewById(R.id.txt_time).bringToFront();
        findViewById(R.id.btn_play).bringToFront();
        findViewById(R.id.mess).bringToFront();

        Typeface coopFont = Typeface.createFromAsset(this.getAssets(), "CooperBlack.otf");
        ((TextView)findViewById(R.id.txt_result)).setTypeface(coopFont);
        ((TextView)findViewById(R.id.txt_coin)).setTypeface(coopFont);
        ((TextView)findViewById(R.id.txt_score)).setTypeface(coopFont);
        ((TextView)findViewById(R.id.mess)).setTypeface(coopFont);

        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        // The local balance is shown at once; the server fetch below may replace it.
        coins = prefs.getInt("score",0);
        // An empty email makes the start buttons open the email dialog instead of a game.
        email = prefs.getString("email","");

        paypalLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.paypal, null);
        emailText = paypalLayout.findViewById(R.id.current_Email);
        emailText.setText(email);

        coinText = findViewById(R.id.txt_coin);
        coinText.setText(String.valueOf(coins));


        // onCreate already runs on the UI thread, so this body runs immediately. Retrofit's
        // enqueue returns at once and delivers the callback on the main thread later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(!email.isEmpty()) {
                    ApiClient.getService().fetchScore(email, "1")
                            .enqueue(new Callback<ScoreResponse>() {
                                @Override
                                public void onResponse(Call<ScoreResponse> call, Response<ScoreResponse> response) {
                                    if (!response.isSuccessful()) return;
                                    // Server values replace the local balance and converted
                                    // points, and both are then persisted so the next launch
                                    // starts from them.
                                    coins = Integer.parseInt(response.body().getScore());
                                    convertedScore = Integer.parseInt(response.body().getConvertedScore());
                                    Log.i("converted_get score",String.valueOf(convertedScore));
                                    Log.i("current_get score", String.valueOf(coins));
                                    // score mirrors coins so that showScreen, which prints score,
                                    // shows the fetched balance.
                                    score = coins;
                                    coinText.setText(String.valueOf(score));
                                    SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                                    editor.putInt("score",coins);
                                    editor.putInt("converted_score",convertedScore);
                                    editor.apply();
                                }

                                @Override
                                public void onFailure(Call<ScoreResponse> call, Throwable t) {
                                    t.printStackTrace();
                                }
                            });
                }

            }
        });

        // Calculate screen size dependent values
        resizeViews();
    }

    @Override
    protected void onDestroy() {
        // Pending Runnables reference views and the sound pool, so they are removed before those
        // are released.
        handler.removeCallbacks(gameLoop);
        handler.removeCallbacks(endGame);
        handler.removeCallbacks(timerTick);
        music.release();
        soundPool.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Silences music and effects while backgrounded without touching the stored mute
        // preference.
        soundEnabled = false;
        music.setVolume(0.0f, 0.0f);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        soundEnabled = true;
        // soundEnabled was just set true, so in effect only the mute preference decides whether
        // music comes back.
        if(!defaultPrefs.getBoolean("mute", false) && soundEnabled) {
            music.setVolume(0.5f, 0.5f);
        }
        // Requests a rewarded ad when none is held or the held one has expired. The result arrives
        // later through adColonyListener.
        if(rewardedAd == null  || rewardedAd.isExpired()) {
            AdColony.requestInterstitial(getResources().getString(R.string.adcolony_zone_id), adColonyListener, adColonyRequest);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    public void onBackPressed() {
        // The StartApp hook runs on every back press, before the screen-specific handling below.
        StartAppAd.onBackPressed(this);

        // On main, back closes the activity. During a game, it abandons the round but banks the
        // points earned so far. On the result screen, it returns to main.
        switch(currentScreen) {
            case R.id.main:
                super.onBackPressed();
                break;
            case R.id.game:
                showScreen(R.id.main);
                handler.removeCallbacks(gameLoop);
                handler.removeCallbacks(endGame);
                handler.removeCallbacks(timerTick);
                // The running total becomes the balance and is uploaded. The local copy is written
                // when the server answers, with no status check here.
                coins = score;
                String timeStamp = getTimestamp();
                ApiClient.getService().updateScore(email, coins, timeStamp, "1")
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                coinText.setText(String.valueOf(score));
                                prefEditor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                                prefEditor.putInt("score",coins);
                                prefEditor.apply();
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });
                break;
            case R.id.result:
                showScreen(R.id.main);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // A single dispatcher for the activity's buttons and for buttons inside every dialog,
        // since each dialog registers this activity as its listener.
        switch(view.getId()) {
            case R.id.btn_exit:
                StartAppAd.showAd(this);

                finish();
                return;
            case R.id.btn_start:
            case R.id.btn_start2:
                // A game starts only once an email is known. Otherwise the email dialog opens, and
                // the player must press start again after submitting.
                if (!email.isEmpty()) {
                    startGame();
                } else {
                    emailDialogBuilder = new AlertDialog.Builder(this);
                    emailView = getLayoutInflater().inflate(R.layout.paypal, null);
                    emailDialogBuilder.setView(emailView);
                    emailDialog = emailDialogBuilder.create();
                    emailDialog.show();

                    emailText = emailView.findViewById(R.id.current_Email);
                    emailText.setText(email);

                    emailSubmitButton = emailView.findViewById(R.id.btn_emailSubmit);
                    emailSubmitButton.setOnClickListener(this);
                }
                return;
            case R.id.btn_home:
                showScreen(R.id.main);
                return;
            // Shows the server's winners list in a dialog rather than the Play Games leaderboard;
            // the dialog opens before the data arrives and fills in when the response lands.
            case R.id.btn_leaderboard:
                StartAppAd.showAd(this);

                winnersDialogBuilder = new AlertDialog.Builder(this);
                winnersView = getLayoutInflater().inflate(R.layout.daily_winners, null);
                winnersDialogBuilder.setView(winnersView);
                winnersDialog = winnersDialogBuilder.create();

                ApiClient.getService().getWinners("Nice Winner","1")
                        .enqueue(new Callback<WinnersResponse>() {
                            @Override
                            public void onResponse(Call<WinnersResponse> call, Response<WinnersResponse> response) {
                                if (!response.isSuccessful()) return;
                                Log.e("object::", "onResponse: " + response.body().toString());
                                Map cashes = response.body().getCashes();
                                Map photos = response.body().getPhotos();

                                // Entries are keyed by position strings "1" to "n", and each cash
                                // value is parsed as an int. For example, {"1":"5","2":"12"} gives
                                // winnerScores [5, 12].
                                winnerCount = cashes.size();

                                Log.i("photo_size::",String.valueOf(winnerCount));

                                for (int i = 0; i < winnerCount; i++) {
                                    Log.i("cash_value::",String.valueOf(cashes.get(String.valueOf(i+1))));
                                    winnerScores[i] = Integer.parseInt(String.valueOf(cashes.get(String.valueOf(i+1))));
                                    winnerUrls[i] = String.valueOf(photos.get(String.valueOf(i+1)));
                                }

                                // Bubble sort
                                for (int i = 0; i < winnerCount - 1; i++) {
                                    // Swaps whenever a later entry is larger, moving URLs with
                                    // their scores, so the list ends in descending order. For
                                    // example, 5,12,8 becomes 12,5,8, then 12,8,5.
                                    for (int j = i + 1; j < winnerCount; j++) {
                                        if (winnerScores[i] < winnerScores[j]) {
                                            int temp = winnerScores[i];
                                            winnerScores[i] = winnerScores[j];
                                            winnerScores[j] = temp;

                                            String tmp = winnerUrls[i];
                                            winnerUrls[i] = winnerUrls[j];
                                            winnerUrls[j] = tmp;
                                        }
                                    }
                                }

                                for (int i = 0; i < winnerCount; i++) {
                                    Log.i("cash::",String.valueOf(winnerScores[i]));
                                    Log.i("url::",winnerUrls[i]);
                                }

                                // The layout has nine slots, so only the top nine winners are
                                // shown; any beyond that are skipped by the i < 9 check.
                                int[] photoIds = new int[] {R.id.win_photo1,R.id.win_photo2,R.id.win_photo3,
                                        R.id.win_photo4,R.id.win_photo5,R.id.win_photo6,R.id.win_photo7,
                                        R.id.win_photo8,R.id.win_photo9};

                                int[] scoreIds = new int[] {R.id.score1,R.id.score2,R.id.score3,
                                        R.id.score4,R.id.score5,R.id.score6,
                                        R.id.score7,R.id.score8,R.id.score9};


                                for (int i=0; i < winnerCount; i++) {
                                    if (i < 9) {
                                        // Photo URLs are the API base URL plus "uploads/" plus the
                                        // returned file name. Picasso loads each one
                                        // asynchronously into its slot.
                                        String url = ApiClient.BASE_URL + "uploads/" + winnerUrls[i];
                                        ImageView imageView = winnersView.findViewById(photoIds[i]);
                                        Picasso.get().load(url)
                                                .into(imageView, null);
                                        ((TextView)winnersView.findViewById(scoreIds[i])).setText("$ " +String.valueOf(winnerScores[i]));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<WinnersResponse> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });

                winnersDialog.show();

                return;
            case R.id.btn_play:
                // Checked means running. Resuming posts timerTick with no delay, so one second is
                // counted at once. Pausing only removes the timer, because gameLoop itself checks
                // paused.
                if(((ToggleButton)view).isChecked()) {
                    paused = false;
                    handler.post(timerTick);
                }
                else {
                    paused = true;
                    handler.removeCallbacks(timerTick);
                }
                return;
            case R.id.btn_sound:
                // Flips the stored mute flag and the music volume together; commit writes
                // synchronously so the flag is current for the very next effect.
                if(defaultPrefs.getBoolean("mute", false)) {
                    defaultPrefsEditor.putBoolean("mute", false);
                    music.setVolume(0.5f, 0.5f);
                    ((ImageView)findViewById(R.id.btn_sound)).setImageResource(R.drawable.btn_sound_on);
                }
                else {
                    defaultPrefsEditor.putBoolean("mute", true);
                    music.setVolume(0.0f, 0.0f);
                    ((ImageView)findViewById(R.id.btn_sound)).setImageResource(R.drawable.btn_sound_off);
                }
                defaultPrefsEditor.commit();
                Log.i("hello", "nice");
                return;
            case R.id.btn_sign:
                // Leaves the game for the welcome screen and finishes this activity; Play Games
                // sign-in is not started from here.
                startActivity(new Intent(this, WelcomeActivity.class));
                finish();
                return;
            case R.id.btn_wallet:
                Log.i("hello", "nice");
                StartAppAd.showAd(this);

                // Banks the latest running total as the balance before the wallet menu opens, so
                // the conversion dialog starts from it.
                coins = score;
                walletDialogBuilder = new AlertDialog.Builder(this);
                walletView = getLayoutInflater().inflate(R.layout.wallet_menu, null);
                walletDialogBuilder.setView(walletView);
                walletDialog = walletDialogBuilder.create();
                walletDialog.show();
                walletView.findViewById(R.id.wallet_paypal).setOnClickListener(this);
                walletView.findViewById(R.id.wallet_score).setOnClickListener(this);
                return;

            case R.id.wallet_paypal:

                paypalDialogBuilder = new AlertDialog.Builder(this);
                paypalView = getLayoutInflater().inflate(R.layout.layout_paypal, null);
                paypalDialogBuilder.setView(paypalView);
                paypalDialog = paypalDialogBuilder.create();
                paypalDialog.show();

                cashTotalText = paypalView.findViewById(R.id.cash_tot);
                cashRemainText = paypalView.findViewById(R.id.cash_remain);
                cashDrawText = paypalView.findViewById(R.id.cash_draw);

                // Cash available is the converted points divided by cashUnit. For example, 25000
                // points with cashUnit 1000 gives $25.00000, all of it remaining.
                convertedCash = ((double)convertedScore)/cashUnit;
                Log.i("new", String.valueOf(convertedCash));
                cashTotal = convertedCash;
                cashRemaining = cashTotal;
                // lastCashDraw is reset to 0 after each successful withdrawal, so a new dialog
                // normally starts with nothing selected.
                cashToWithdraw = lastCashDraw;

                cashTotalText.setText("$" + String.format("%.5f",cashTotal));
                cashRemainText.setText("$" + String.format("%.5f",cashRemaining));
                cashDrawText.setText("$" +  String.format("%.5f",cashToWithdraw));

                paypalView.findViewById(R.id.btn_cash_plus2).setOnClickListener(this);

                paypalView.findViewById(R.id.btn_cash_plus1).setOnClickListener(this);

                paypalView.findViewById(R.id.btn_cash_plus05).setOnClickListener(this);

                paypalView.findViewById(R.id.btn_cash_plus0001).setOnClickListener(this);

                paypalView.findViewById(R.id.btn_withdraw).setOnClickListener(this);
                return;

            case R.id.btn_cash_plus2:
                // Moves $2 from remaining to the withdrawal only when at least $2 remains. For
                // example, $3.5 remaining becomes $1.5, with $2 selected. ticketPoints is adjusted
                // too but is not shown in this dialog.
                if(cashRemaining >= 2) {
                    cashRemaining -= 2;
                    cashToWithdraw +=2;
                    ticketPoints = ticketPoints-(2*cashUnit);

                    cashRemainText.setText("$"+String.format("%.5f",cashRemaining));
                    cashDrawText.setText("$"+String.format("%.5f",cashToWithdraw));
                }
                return;

            case R.id.btn_cash_plus1:
                Log.i("hello3", "btn_cash_plus1");
                if(cashRemaining >= 1) {
                    cashRemaining -= 1;
                    cashToWithdraw +=1;
                    ticketPoints = ticketPoints-(1*cashUnit);

                    cashRemainText.setText("$"+String.format("%.5f",cashRemaining));
                    cashDrawText.setText("$"+String.format("%.5f",cashToWithdraw));
                }
                return;

            case R.id.btn_cash_plus05:
                Log.i("hello3", "btn_cash_minus5");
                if(cashRemaining >= 0.5) {
                    cashRemaining -= 0.5;
                    cashToWithdraw +=0.5;
                    // The point adjustment is truncated to an int; for a cashUnit of 999 it would
                    // subtract 499.
                    ticketPoints = ticketPoints-(int)(0.5*cashUnit);

                    cashRemainText.setText("$"+String.format("%.5f",cashRemaining));
                    cashDrawText.setText("$"+String.format("%.5f",cashToWithdraw));
                }
                return;


            case R.id.btn_cash_plus0001:
                Log.i("hello3", "btn_cash_minus1");
                // Repeated double subtraction of 0.001 builds up small rounding error, which the
                // %.5f display hides. With cashUnit below 1000, the truncated point adjustment is
                // 0.
                if(cashRemaining >= 0.001) {
                    cashRemaining -= 0.001;
                    cashToWithdraw +=0.001;
                    ticketPoints = ticketPoints-(int)(0.001*cashUnit);
                    cashRemainText.setText("$"+String.format("%.5f",cashRemaining));
                    cashDrawText.setText("$"+String.format("%.5f",cashToWithdraw));
                }
                return;

            case R.id.wallet_score:
                scoreDialogBuilder = new AlertDialog.Builder(this);
                scoreView = getLayoutInflater().inflate(R.layout.layout_score, null);
                scoreDialogBuilder.setView(scoreView);
                scoreDialog = scoreDialogBuilder.create();
                scoreDialog.show();

                ticketTotText = scoreView.findViewById(R.id.ticket_tot);
                ticketRemainText = scoreView.findViewById(R.id.ticket_remain);
                ticketConvertText = scoreView.findViewById(R.id.ticket_convert);
                ticketCashTotText = scoreView.findViewById(R.id.ticket_cash_tot);


                // The conversion dialog starts with the whole balance unconverted
                // (ticketsSelected) and the server's converted total as the floor of ticketPoints.
                ticketsSelected = coins;
                ticketPoints = convertedScore;
                ticketCash = ((double) ticketPoints)/cashUnit;


                ticketTotText.setText(String.valueOf(coins));
                ticketRemainText.setText(String.valueOf(coins));
                ticketConvertText.setText(String.valueOf(ticketPoints));
                ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));

                Button ticket_plus1000 = scoreView.findViewById(R.id.btn_ticket_plus1000);
                ticket_plus1000.setOnClickListener(this);

                Button ticket_minus1000 = scoreView.findViewById(R.id.btn_ticket_minus1000);
                ticket_minus1000.setOnClickListener(this);

                Button ticket_plus100 = scoreView.findViewById(R.id.btn_ticket_plus100);
                ticket_plus100.setOnClickListener(this);

                Button ticket_minus100 = scoreView.findViewById(R.id.btn_ticket_minus100);
                ticket_minus100.setOnClickListener(this);

                Button ticket_plus10 = scoreView.findViewById(R.id.btn_ticket_plus10);
                ticket_plus10.setOnClickListener(this);

                Button ticket_minus10 = scoreView.findViewById(R.id.btn_ticket_minus10);
                ticket_minus10.setOnClickListener(this);

                scoreView.findViewById(R.id.btn_submit).setOnClickListener(this);

                scoreView.findViewById(R.id.btn_ticket_all).setOnClickListener(this);

            return;



        case R.id.btn_submit:
                // Sends the remaining unconverted balance and the new converted total. Local
                // values are replaced only after the server reports success.
                int ticket_remain = ticketPoints;
                ApiClient.getService().convertScore(email, ticketsSelected,String.valueOf(ticket_remain), "1")
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                if (!response.isSuccessful()) return;
                                coins = ticketsSelected;
                                score = coins;
                                coinText.setText(String.valueOf(coins));
                                // convertedScore becomes the new floor for the minus buttons and
                                // the source for the cash dialog's total.
                                convertedScore = ticketPoints;
                                convertedCash = ticketCash;
                                cashTotal = convertedCash;
                                ticketTotText.setText(String.valueOf(coins));
                                prefEditor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                                prefEditor.putInt("score",coins);
                                prefEditor.apply();
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });

            return;

            case R.id.btn_withdraw:


                // toDraw is the selected dollar amount. The points sent with it come from the cash
                // still remaining: with $13 remaining and cashUnit 1000, toDraw_score is 13000,
                // truncated to an int.
                double toDraw = cashToWithdraw;


                double toDraw_cash = cashRemaining * cashUnit;
                int toDraw_score = (int)toDraw_cash;

                Log.i("converted:", String.valueOf(convertedScore));

                // Requests below $10 never reach the server; the minimum is checked here and
                // explained in a dialog.
                if(toDraw >= 10.0){
                    ApiClient.getService().requestWithdraw(email,toDraw_score,String.valueOf(toDraw),"1")
                            .enqueue(new Callback<Object>() {
                                @Override
                                public void onResponse(Call<Object> call, Response<Object> response) {
                                    if (!response.isSuccessful()) return;
                                    // On success, the remaining cash becomes the new total, and
                                    // convertedScore is recomputed from it. Both cashToWithdraw
                                    // and lastCashDraw end at 0.
                                    lastCashDraw = cashToWithdraw;
                                    cashTotal = cashRemaining;
                                    cashTotalText.setText("$" + String.format("%.5f",cashTotal));
                                    convertedCash = cashTotal;
                                    convertedScore = (int)(convertedCash*cashUnit);
                                    cashToWithdraw = 0.0;
                                    lastCashDraw = cashToWithdraw;
                                    cashDrawText.setText("$"+String.format("%.5f",cashToWithdraw));

                                    AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
                                    builder.setTitle("Comfirm");
                                    builder.setMessage("Withdrawal request has been sent and will be processed in 5 days.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    AlertDialog alert1 = builder.create();
                                    alert1.show();
                                }

                                @Override
                                public void onFailure(Call<Object> call, Throwable t) {
                                    t.printStackTrace();
                                }
                            });
                }
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Main.this);
                    builder.setTitle("Comfirm");
                    builder.setMessage("Minimum withdraw is $10.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert1 = builder.create();
                    alert1.show();
                }

            return;

            case R.id.btn_ticket_plus1000:
                // Moves 1000 points from unconverted to converted only if at least 1000 remain.
                // With cashUnit 1000, ticketPoints 500 becomes 1500, shown as $1.50000.
                if(ticketsSelected >= 1000) {
                    Log.i("hello3", "ticket_plus5");
                    ticketsSelected -= 1000;
                    ticketPoints += 1000;
                    ticketCash = ((double) ticketPoints) / cashUnit;

                    Log.i("hello3", String.valueOf(ticketPoints));
                    Log.i("hello3", String.valueOf(ticketsSelected));

                    ticketRemainText.setText(String.valueOf(ticketsSelected));
                    ticketConvertText.setText(String.valueOf(ticketPoints));
                    ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));
                }

                return;

            case R.id.btn_ticket_minus1000:
                // Lets points return only while ticketPoints stays at or above convertedScore.
                // With convertedScore 2000 and ticketPoints 2100, one -100 press is allowed and
                // the next is refused.
                if(ticketPoints-convertedScore >= 1000) {
                    ticketsSelected += 1000;
                    ticketPoints -= 1000;
                    ticketCash = ((double) ticketPoints) / cashUnit;

                    Log.i("hello3", String.valueOf(ticketPoints));
                    Log.i("hello3", String.valueOf(ticketsSelected));

                    ticketRemainText.setText(String.valueOf(ticketsSelected));
                    ticketConvertText.setText(String.valueOf(ticketPoints));
                    ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));
                }

                return;

            case R.id.btn_ticket_plus100:
                if(ticketsSelected >= 100) {
                    ticketsSelected -= 100;
                    ticketPoints += 100;
                    ticketCash = ((double)ticketPoints)/cashUnit;

                    Log.i("hello3", String.valueOf(ticketPoints));
                    Log.i("hello3", String.valueOf(ticketsSelected));

                    ticketRemainText.setText(String.valueOf(ticketsSelected));
                    ticketConvertText.setText(String.valueOf(ticketPoints));
                    ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));
                }

                return;

            case R.id.btn_ticket_minus100:
                if(ticketPoints-convertedScore >= 100) {
                    ticketsSelected += 100;
                    ticketPoints -= 100;
                    ticketCash = ((double)ticketPoints)/cashUnit;

                    Log.i("hello3", String.valueOf(ticketPoints));
                    Log.i("hello3", String.valueOf(ticketsSelected));

                    ticketRemainText.setText(String.valueOf(ticketsSelected));
                    ticketConvertText.setText(String.valueOf(ticketPoints));
                    ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));
                }

                return;


            case R.id.btn_ticket_plus10:
                if(ticketsSelected >= 10) {
                    ticketsSelected -= 10;
                    ticketPoints += 10;
                    ticketCash = ((double)ticketPoints)/cashUnit;

                    Log.i("hello3", String.valueOf(ticketPoints));
                    Log.i("hello3", String.valueOf(ticketsSelected));

                    ticketRemainText.setText(String.valueOf(ticketsSelected));
                    ticketConvertText.setText(String.valueOf(ticketPoints));
                    ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));
                }

                return;

            case R.id.btn_ticket_minus10:
                if(ticketPoints-convertedScore  >= 10) {
                    ticketsSelected += 10;
                    ticketPoints -= 10;
                    ticketCash = ((double)ticketPoints)/cashUnit;

                    Log.i("hello3", String.valueOf(ticketPoints));
                    Log.i("hello3", String.valueOf(ticketsSelected));

                    ticketRemainText.setText(String.valueOf(ticketsSelected));
                    ticketConvertText.setText(String.valueOf(ticketPoints));
                    ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));
                }

                return;

            case R.id.btn_ticket_all:
                // Converts everything: the whole balance joins the already-converted points, and
                // nothing is left unconverted.
                ticketPoints = coins + convertedScore;
                ticketsSelected = 0;
                ticketCash = ((double) ticketPoints)/cashUnit;

                Log.i("cash_convert:", String.valueOf(ticketCash));
                Log.i("cash_convert:", String.valueOf(ticketPoints));

                ticketRemainText.setText(String.valueOf(ticketsSelected));
                ticketConvertText.setText(String.valueOf(ticketPoints));
                ticketCashTotText.setText("$"+String.format("%.5f",ticketCash));


                return;


            case R.id.btn_video:

                // Shows the last filled ad; the reward is applied by the reward listener, not
                // here. A new ad is requested in onResume or onExpiring.
                if (rewardedAd != null) {
                    rewardedAd.show();
                } else {
                    showToast("Rewarded video not available try again later");
                }
                return;

            case R.id.btn_email:
                Log.i("hello", "email");
                // Inflates a new dialog each time; btn_emailSubmit reads its input from this
                // latest emailView.
                emailDialogBuilder = new AlertDialog.Builder(this);
                emailView = getLayoutInflater().inflate(R.layout.paypal, null);
                emailDialogBuilder.setView(emailView);
                emailDialog = emailDialogBuilder.create();
                emailDialog.show();

                emailText = emailView.findViewById(R.id.current_Email);
                emailText.setText(email);

                emailSubmitButton = emailView.findViewById(R.id.btn_emailSubmit);
                emailSubmitButton.setOnClickListener(this);

                return;

            case R.id.btn_emailSubmit:
                emailInput = emailView.findViewById(R.id.etEmail);
                // Blank input is ignored. Otherwise the field is set locally before the server
                // call, and the result goes to EmailUpdateCallback with this activity.
                if(!emailInput.getText().toString().equals("")) {
                    email = emailInput.getText().toString();
                    Log.i("email update::",email);

                    String timeStamp = getTimestamp();

                    if(!email.isEmpty()) {
                        ApiClient.getService().updateEmail(email, timeStamp, "1")
                                .enqueue(new EmailUpdateCallback(this));
                    }
                }
                return;


        }
    }

    void onSignedIn() {
        // Pushes any stored best score, opens a leaderboard that was waiting on sign-in, then
        // loads the player's leaderboard score and keeps whichever best is larger.
        signedIn = true;
        ((Button)findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_out));
        if(defaultPrefs.contains("score")) {
            submitScore(defaultPrefs.getInt("score", 0));
        }
        if(pendingGamesSignIn) {
            pendingGamesSignIn = false;
            showLeaderboard();
        }

        Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                .loadCurrentPlayerLeaderboardScore(getString(R.string.leaderboard), 2, 0)
                .addOnSuccessListener(this, new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardScore> annotatedData) {
                        if(annotatedData != null && annotatedData.get() != null) {
                            int progress = (int) annotatedData.get().getRawScore();
                            // The stored best only ever rises here; a lower leaderboard value
                            // leaves it unchanged.
                            if(progress > defaultPrefs.getInt("score", 0)) {
                                defaultPrefs.edit().putInt("score", progress).apply();
                            }
                        }
                    }
                });
    }

    void onSignedOut() {
        signedIn = false;
        pendingGamesSignIn = false;
        ((Button)findViewById(R.id.btn_sign)).setText(getString(R.string.btn_sign_in));
    }

    /**
     * Tries silent sign-in first; only if that fails does it launch the interactive flow, whose
     * result returns through onActivityResult with RC_SIGN_IN.
     */
    void startSignIn() {
        if(getResources().getBoolean(R.bool.connect_games)) {
            final GoogleSignInClient client = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);


            client.silentSignIn().addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                @Override
                public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                    if (task.isSuccessful()) {
                        onSignedIn();
                    } else {
                        Intent intent = client.getSignInIntent();
                        startActivityForResult(intent, RC_SIGN_IN);
                    }
                }
            });
        }
    }

    void showLeaderboard() {
        if(getResources().getBoolean(R.bool.connect_games)) {
            // When not signed in, it marks the leaderboard as pending and signs in; onSignedIn
            // then calls back here with signedIn true.
            if (signedIn) {
                Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                        .getLeaderboardIntent(getString(R.string.leaderboard))
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                try {
                                    startActivityForResult(intent, RC_LEADERBOARD);
                                } catch (Exception e) {
                                    // Starting the leaderboard intent can throw when no activity
                                    // handles it; the failure is reported as a toast instead.
                                    showToast(getString(R.string.error_games_exists));
                                }
                            }
                        });
            } else {
                pendingGamesSignIn = true;
                startSignIn();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == RC_SIGN_IN) {
            if(resultCode == RESULT_OK) {
                // A failed result shows its status message, or the generic error string when the
                // message is null or empty, and then resets to signed out.
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if(result.isSuccess()) {
                    onSignedIn();
                }
                else {
                    String msg = result.getStatus().getStatusMessage();
                    if(msg == null || msg.isEmpty()) {
                        msg = getString(R.string.error_sign_in);
                    }
                    showToast(msg);
                    onSignedOut();
                }
            }
            else {
                showToast(getString(R.string.error_sign_in));
                onSignedOut();
            }
        }
    }

    // Keeps the system UI hidden
    @SuppressWarnings("deprecation")
    @TargetApi(Build.VERSION_CODES.KITKAT)
    void hideSystemUi() {

        // Immersive sticky mode lets the bars reappear briefly on a swipe and then hide again;
        // older versions keep only the window fullscreen flag set in onCreate.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    // Changes to a different screen
    void showScreen(int screen) {
        // Every screen change refreshes the coin label from score, which is why callers keep score
        // equal to coins. All three containers are hidden before the chosen one is shown.
        coinText.setText(String.valueOf(score));
        currentScreen = screen;
        findViewById(R.id.main).setVisibility(View.GONE);
        findViewById(R.id.game).setVisibility(View.GONE);
        findViewById(R.id.result).setVisibility(View.GONE);
        findViewById(currentScreen).setVisibility(View.VISIBLE);
    }

    // Resizes all views depending on screen resolution and density
    void resizeViews() {
        // Every size below goes through dp, so the layout scales with the longer screen side
        // rather than with density.
        FrameLayout.LayoutParams playParams = (FrameLayout.LayoutParams) findViewById(R.id.btn_play).getLayoutParams();
        playParams.width =  (int)dp(50);
        playParams.height =  (int)dp(50);
        playParams.setMargins(0, (int)dp(7), (int)dp(7),0);
        findViewById(R.id.btn_play).setLayoutParams(playParams);

        findViewById(R.id.score).getLayoutParams().width = (int)dp(60);
        findViewById(R.id.score).getLayoutParams().height = (int)dp(90);

        findViewById(R.id.cloud).getLayoutParams().width = (int)dp(300);
        findViewById(R.id.cloud).getLayoutParams().height = (int)dp(139);

        ((TextView)findViewById(R.id.txt_score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(20));
        FrameLayout.LayoutParams scoreParams = (FrameLayout.LayoutParams) findViewById(R.id.txt_score).getLayoutParams();
        scoreParams.setMargins((int)dp(4), 0, 0, 0);
        findViewById(R.id.txt_score).setLayoutParams(scoreParams);
        ((TextView)findViewById(R.id.txt_time)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16));

        FrameLayout.LayoutParams timeParams = (FrameLayout.LayoutParams) findViewById(R.id.txt_time).getLayoutParams();
        timeParams.setMargins((int)dp(5), (int)dp(20), 0, 0);
        findViewById(R.id.txt_time).setLayoutParams(timeParams);


        ((TextView)findViewById(R.id.btn_sign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.btn_leaderboard)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.btn_wallet)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.btn_start)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.btn_exit)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.btn_home)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.btn_start2)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(22));
        ((TextView)findViewById(R.id.txt_result)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(64));
        ((TextView)findViewById(R.id.mess)).setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(30));

    }

    /**
     * Indexed by item type 0–19, matching the drawables "item0" to "item19". Values are reference
     * units passed to dp in resetItem.
     */
    static final float[] ITEM_WIDTHS = {
            45,51,53,59,47,42,50,67,60,80,
            73,73,52,60,60,53,63,60,68,63,
    };

    static final float[] ITEM_HEIGHTS = {
            60,60,60,60,60,60,60,66,100,44,
            52,43,58,34,45,53,39,42,57,30,
    };

    /**
     * Reposts itself every 10 ms even while paused, so it stops only when endGame, back or
     * onDestroy removes it.
     */
    final Runnable gameLoop = new Runnable() {
        @Override
        public void run() {
            if(!paused) {
                // Move cloud
                findViewById(R.id.cloud).setX(findViewById(R.id.cloud).getX() - dp(0.3f));
                if(findViewById(R.id.cloud).getX() < -findViewById(R.id.cloud).getWidth()) {
                    ((ImageView)findViewById(R.id.cloud)).setImageResource(getResources().getIdentifier("cloud" + Math.round(Math.random() * 2), "drawable",  getPackageName()));
                    findViewById(R.id.cloud).setX(screenMax);
                }

                // Move items
                for(int i = 0; i < itemViews.size(); i++) {
                    // Items rise by their speed each frame. Once inside the visible height, they
                    // drift sideways and lose dp(0.05) of speed per frame, so dp(10) reaches zero
                    // after 200 frames and they fall back.
                    itemViews.get(i).setY(itemViews.get(i).getY() - itemSpeeds.get(i));

                    if(itemViews.get(i).getY() < screenMin) {
                        itemViews.get(i).setX(itemViews.get(i).getX() + itemOffsetsX.get(i));
                        itemSpeeds.set(i, itemSpeeds.get(i) - dp(0.05f));
                    }

                    // Spin
                    itemViews.get(i).setRotation(itemViews.get(i).getRotation() + itemSpins.get(i));

                    // Dissapear
                    if(!itemViews.get(i).isEnabled()) {
                        // A tapped item shrinks by 0.05 per frame, about 20 frames. Below 0.01 it
                        // is snapped to 0 and respawned, which also re-enables it.
                        if(itemViews.get(i).getScaleX() != 0) {
                            itemViews.get(i).setScaleX((float) (itemViews.get(i).getScaleX() - 0.05));
                            itemViews.get(i).setScaleY((float) (itemViews.get(i).getScaleY() - 0.05));

                            if(itemViews.get(i).getScaleX() < 0.01) {
                                itemViews.get(i).setScaleX(0);
                                itemViews.get(i).setScaleY(0);
                                resetItem(i);
                            }
                        }
                    }

                    // Reset item
                    if(itemViews.get(i).getY() > screenMin * 1.5 && itemSpeeds.get(i) < 0) {
                        // Respawns an untapped item once it has fallen back below 1.5 screen
                        // heights while moving down.
                        resetItem(i);
                    }
                }
            }
            handler.postDelayed(gameLoop, 10);
        }
    };

    // Counts down the remaining game time
    final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            // Started one second after startGame, so 60 ticks take about a minute. At zero it
            // announces time up, hides the pause toggle, and schedules endGame three seconds later
            // instead of another tick.
            timeLeft--;
            ((TextView)findViewById(R.id.txt_time)).setText(getString(R.string.time) + " " + timeLeft);

            if(timeLeft == 0) {
                // Stop the timer
                ((TextView)findViewById(R.id.mess)).setText(R.string.time_up);
                findViewById(R.id.mess).setVisibility(View.VISIBLE);
                if(!defaultPrefs.getBoolean("mute", false) && soundEnabled) {
                    soundPool.play(timeUpSoundId, 1, 1, 0, 0, 1);
                }
                findViewById(R.id.btn_play).setVisibility(View.GONE);
                handler.postDelayed(endGame, 3000);
            }
            else {
                // Update the timer
                handler.postDelayed(timerTick, 1000);
            }
        }
    };

    final Runnable endGame = new Runnable() {
        @Override
        public void run() {
            // Banks the round: the running total becomes the balance and is uploaded. Locally it
            // is written when the server answers.
            showScreen(R.id.result);
            coins = score;

            Log.i("current_score",String.valueOf(coins));
            String timeStamp = getTimestamp();
            ApiClient.getService().updateScore(email, coins, timeStamp, "1")
                    .enqueue(new Callback<Object>() {
                        @Override
                        public void onResponse(Call<Object> call, Response<Object> response) {
                            SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
                            editor.putInt("score",coins);
                            editor.apply();
                        }

                        @Override
                        public void onFailure(Call<Object> call, Throwable t) {
                            t.printStackTrace();
                        }
                    });

            // Stopping the loop freezes items in place behind the result screen; startGame reposts
            // it.
            handler.removeCallbacks(gameLoop);
            // score includes the starting balance, so the leaderboard receives the cumulative
            // total, not just this round's points.
            submitScore(score);
            ((TextView)findViewById(R.id.txt_result)).setText(getString(R.string.score) + " " + score);
            if(!defaultPrefs.getBoolean("mute", false) && soundEnabled) {
                soundPool.play(resultSoundId, 1, 1, 0, 0, 1);
            }

            interstitialCounter++;
            // With interstitialTimes of 3, an interstitial appears after every third finished
            // round.
            if(interstitialCounter == getResources().getInteger(R.integer.interstitialTimes)) {
                StartAppAd.showAd(Main.this);
                interstitialCounter = 0;
            }
        }
    };

    // Starts a new game
    void startGame() {
        showScreen(R.id.game);
        // Seeding from coins makes the game total cumulative: a balance of 500 plus twelve hits
        // ends at 620.
        score = coins;
        timeLeft = 60;
        paused = false;

        // Set initial values
        ((TextView)findViewById(R.id.txt_time)).setText(getString(R.string.time) + " " + timeLeft);
        ((TextView)findViewById(R.id.txt_score)).setText(getString(R.string.score) + " " + score);
        // Parks the score badge off-screen until the first hit moves it.
        findViewById(R.id.score).setX(-1000);
        findViewById(R.id.score).setY(-1000);
        findViewById(R.id.btn_play).setVisibility(View.VISIBLE);
        ((ToggleButton)findViewById(R.id.btn_play)).setChecked(true);
        findViewById(R.id.mess).setVisibility(View.GONE);

        // Sizes are read from the laid-out root view, so this must run after the first layout; it
        // is only called from button clicks.
        screenMax = Math.max(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());
        screenMin = Math.min(findViewById(R.id.all).getWidth(), findViewById(R.id.all).getHeight());

        // Speed grows with how square the screen is. A 1080×1920 root gives (0.5625 − 0.5) × 11.5
        // + 11.5 ≈ 12.22, and a square one gives 17.25.
        speedFactor = (float)(((float)screenMin / screenMax - 0.5) * 11.5 + 11.5);

        ViewGroup.LayoutParams groundParams = findViewById(R.id.ground).getLayoutParams();
        groundParams.width = screenMax;
        // The ground spans the longer side at a 4:3 ratio.
        groundParams.height = (int)(groundParams.width * 0.75);
        findViewById(R.id.ground).setLayoutParams(groundParams);

        findViewById(R.id.cloud).setX((float)(Math.random() * screenMax));

        for(int i = 0; i < itemViews.size(); i++) {
            resetItem(i);
        }

        // The loop starts at once, and the first countdown tick comes after one second.
        handler.postDelayed(timerTick, 1000);
        handler.post(gameLoop);
    }

    // Resets an item
    void resetItem(int index) {
        // Re-enabling makes the item tappable again and stops the shrink in gameLoop.
        itemViews.get(index).setEnabled(true);

        // Rounding random×19 makes types 0 and 19 half as likely as the rest. Scoring types 0–11
        // come up about 23 times in 38.
        int type = (int) Math.round(Math.random() * 19.0);
        itemViews.get(index).setTag(type);

        itemViews.get(index).setImageResource(getResources().getIdentifier("item" + type, "drawable",  getPackageName()));

        ViewGroup.LayoutParams params = itemViews.get(index).getLayoutParams();
        params.width = (int)dp(ITEM_WIDTHS[type]);
        params.height = (int)dp(ITEM_HEIGHTS[type]);
        itemViews.get(index).setLayoutParams(params);


        // Half the items spawn in the left half drifting right by up to dp(5) per frame, and the
        // rest in the right half drifting left. getWidth still reports the last completed layout,
        // not the size just set.
        if (Math.random() < 0.5) {
            itemViews.get(index).setX((float) (Math.random() * (((screenMax / 2) -
                    itemViews.get(index).getWidth()))));
            itemOffsetsX.set(index, dp((float) (Math.random() * 5)));

        } else {
            itemViews.get(index).setX((float) ((((screenMax / 2)) + ((Math.random() * (((screenMax / 2) - itemViews.get(index).getWidth())))))));
            itemOffsetsX.set(index, dp((float) (Math.random() * -5)));
        }


        // Spawns just below the visible area, between one and 1.5 screen heights. Speed is 70–100%
        // of speedFactor: with 12.22 it is dp(8.55) to dp(12.22) per frame.
        itemViews.get(index).setY((float)(Math.random() * screenMin * 0.5 + screenMin));
        itemSpeeds.set(index, dp((float)(Math.random() * speedFactor * 0.3 + speedFactor * 0.7)));

        itemViews.get(index).setScaleX(1);
        itemViews.get(index).setScaleY(1);

        // Always a positive spin of under 8 degrees per frame, so every item turns the same way.
        itemSpins.set(index, (float)(Math.random() * 8.0));
    }

    // Scales a size relative to a 540 px reference screen
    float dp(float dp) {
        // Scales by the longer display side over 540, ignoring density. On a 1920-pixel side,
        // dp(50) gives about 177.8 pixels.
        return dp * Math.max(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels) / 540.0f;
    }

    // Displays a toast message
    void showToast(String msg) {
        // Cancelling the previous toast makes a new message replace the old one instead of
        // queueing behind it.
        if(toast != null) toast.cancel();
        toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        // A text toast has no view in apps that target API 30 or higher.
        if(toast.getView() != null) ((TextView)toast.getView().findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        toast.show();
    }

    // Submits score if connected to Google Play Games
    void submitScore(int totalScore) {
        // Keeps the best total in defaultPrefs, committed synchronously. It is uploaded only when
        // Play Games is enabled and the user is signed in.
        if(totalScore > defaultPrefs.getInt("score", 0)) {
            defaultPrefs.edit().putInt("score", totalScore).commit();
        }

        if(getResources().getBoolean(R.bool.connect_games)) {
            if (signedIn) {
                Games.getLeaderboardsClient(this, GoogleSignIn.getLastSignedInAccount(this))
                        .submitScore(getString(R.string.leaderboard), totalScore);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}

}
