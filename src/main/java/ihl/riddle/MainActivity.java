/*
 * Runs a riddle quiz screen that shows questions in random order without repeats, reveals each
 * answer on demand and counts progress through the set. Questions come from a string array of
 * "question;type;answer" entries. splitQuestions() turns them into three parallel arrays, and
 * selecteditem() draws indexes into them from the shrinking pool myList. Taps are counted in the
 * shared Variables application object, and checkAd() uses that count to decide when to show an
 * interstitial ad. Speech goes through TTSService using the language kept in SharedPreferences,
 * and the options menu offers a language switch, info dialogs and share actions.
 */
package ihl.riddle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    private static final String TOAST_TEXT = "Test ads are being shown. " +
            "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
    /**
     * Shows full-screen ads from checkAd(); it is loaded in onCreate and reloaded after each
     * close, so show() is only reached when isLoaded() is true.
     */
    InterstitialAd mInterstitialAd;
    private InterstitialAd interstitial;
    AdView adView;
    AdRequest adRequest;
    private ProgressBar mProgress;

    private String languageToLoad;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Parallel arrays built by splitQuestions(): the same index gives an answer, its question and
     * its type label.
     */
    private String[] ans;
    private String[] type;
    private String[] quest;
    private String[] original;
    private final Random random = new Random();
    /**
     * Index into ans, type and quest for the riddle on screen; selecteditem() sets it.
     */
    private Integer selectedNum = 0;
    /**
     * One-based counter shown in the header; each Next press adds one to it.
     */
    private Integer thisQuestion = 1;
    /**
     * Number of riddles in one pass; it is taken from the pool size right after the first draw.
     */
    private Integer OverallQuestion = 0;
    /**
     * Pool of indexes not yet drawn in this pass; selecteditem() removes each index it picks.
     */
    private final List<Integer> myList = new ArrayList<>();
    /**
     * Progress bar value; it rises by one per Next press and goes back to zero once it has reached
     * OverallQuestion.
     */
    private int mProgressStatus = 0;

    private TextView textViewA;
    private TextView textViewQ;
    private TextView textViewType;
    private TextView textViewHead;
    private Button buttonAns;
    private LinearLayout linearLayoutQ;
    private LinearLayout linearLayoutA;

    private TextToSpeech t1, t2;
    /**
     * "Y" means the next tap on the question or answer starts speech; "N" means the next tap stops
     * it.
     */
    private String voicePlay = "Y";
    /**
     * Reused for every TTSService request; each request overwrites the "word" and "langType"
     * extras.
     */
    private Intent myIntent;
    /**
     * The application object, shared across screens, that holds the tap counter and the ad cycle
     * values used by addClick() and checkAd().
     */
    Variables variables;
    private Integer clickCount = 0;
    private Integer adShown = 0;

    private final Handler refreshHandler = new Handler();
    Boolean bannerShown = false;
    private int REFRESH_RATE_IN_SECONDS = 5;
    boolean mTryAgain = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // SCREEN_ORIENTATION_LOCKED exists from API 18, so older devices keep their default
        // orientation handling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
        // The completion callback is empty, so the ad loads below do not wait for initialization
        // to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));
        // Loads the first interstitial early so it can be ready when checkAd() first passes its
        // threshold.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        // The cast needs the app's Application class to be Variables; any other class throws
        // ClassCastException here.
        variables = (Variables) getApplicationContext();
        myIntent = new Intent(MainActivity.this, TTSService.class);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        textViewHead = findViewById(R.id.textView);
        linearLayoutQ = findViewById(R.id.linearLayoutQ);
        linearLayoutA = findViewById(R.id.linearLayoutA);
        LinearLayout linearLayout6 = findViewById(R.id.linearLayout6);
        textViewA = findViewById(R.id.textViewA);
        textViewType = findViewById(R.id.textViewType);
        textViewQ = findViewById(R.id.textViewQ);
        buttonAns = findViewById(R.id.buttonAns);
        Button buttonNext = findViewById(R.id.buttonNext);
        // Each entry is split into question, type and answer by splitQuestions(), which must run
        // before selecteditem() because the draw pool is sized from quest.
        original = getResources().getStringArray(R.array.question);
        // If reading the preference fails, languageToLoad stays null.
        try {
            loadLanguage();
        } catch (Exception ignored) {
        }
        splitQuestions();
        selecteditem();
        // The pool holds quest.length + 1 indexes and the first draw removes one, so this equals
        // quest.length; for example, 3 riddles give a pool of 4 and a total of 3.
        OverallQuestion = myList.size();
        mProgress = findViewById(R.id.progressBar);
        mProgress.setMax(OverallQuestion);

        textViewA.setText("");
        // Shows the riddle drawn above; the answer stays blank until the answer button is pressed.
        textViewQ.setText(quest[selectedNum]);
        textViewType.setText(type[selectedNum]);
        textViewHead.setText(thisQuestion + " / " + OverallQuestion);

        buttonAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textViewA.clearAnimation();
                // Sets the answer text before the slide animation starts, so the text is visible
                // while it moves.
                textViewA.setText(ans[selectedNum]);
                Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);
                linearLayoutA.startAnimation(slideDown);
                ButtonClicked(buttonAns);
                // Each reveal counts as a tap and may show an interstitial.
                checkAd(1);
            }
        });
        buttonAns.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                textViewA.setText("");
                ButtonDefault(buttonAns);
                addClick(1);
                // Returning true consumes the long press, so the click handler that reveals the
                // answer does not run as well.
                return true;
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {
                // Logs a SELECT_CONTENT analytics event with fixed parameter values on every Next
                // press.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "name");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                // Sends an empty word to TTSService so speech for the previous riddle ends before
                // the next one appears.
                StopSpeak();
                Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                linearLayoutA.startAnimation(anim);
                // The answer text is cleared only when the fade ends, so the old answer stays
                // visible while it fades out.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textViewA.setText("");

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
                linearLayoutQ.startAnimation(slideUp);
                // Draws the next index from the pool; the pool is refilled once a full pass is
                // used up.
                selecteditem();
                textViewQ.setText(quest[selectedNum]);
                textViewType.setText(type[selectedNum]);
                thisQuestion += 1;
                textViewHead.setText(thisQuestion + " / " + OverallQuestion);
                // With OverallQuestion 3, the values go 1, 2, 3, and the next press gives 0.
                if (mProgressStatus < OverallQuestion) {
                    mProgressStatus += 1;
                } else {
                    mProgressStatus = 0;
                }
                mProgress.setProgress(mProgressStatus);
                // Puts the answer button back in its unpressed style, matching the now hidden
                // answer.
                ButtonDefault(buttonAns);
                checkAd(1);
            }
        });
        textViewA.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                textViewA.setText("");
                ButtonDefault(buttonAns);
                addClick(1);
                // Returning false leaves the long press unconsumed, so the view's click listener
                // can still run when the finger lifts.
                return false;
            }
        });
        voicePlay = "Y";
        textViewQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the tap without checking for an ad.
                addClick(1);
                // Each tap flips voicePlay, so taps alternate between starting and stopping
                // speech.
                if (voicePlay.equals("Y")) {
                    voicePlay = "N";
                    // Only "zh-TW" and "yue" start speech; for any other language the tap only
                    // flips voicePlay.
                    switch (languageToLoad) {
                        case "zh-TW":
                            // Speaks the question followed by its type label as one string.
                            myIntent.putExtra("word", textViewQ.getText().toString() + textViewType.getText().toString());
                            myIntent.putExtra("langType", "CH");
                            startService(myIntent);
                            break;
                        case "yue":
                            myIntent.putExtra("word", textViewQ.getText().toString() + textViewType.getText().toString());
                            myIntent.putExtra("langType", "yue");
                            startService(myIntent);
                            break;
                    }
                } else {
                    voicePlay = "Y";
                    StopSpeak();
                }
            }
        });
        textViewA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addClick(1);
                if (voicePlay.equals("Y")) {
                    voicePlay = "N";
                    switch (languageToLoad) {
                        case "zh-TW":
                            // Speaks whatever the answer view holds, which is empty until the
                            // answer has been revealed.
                            myIntent.putExtra("word", textViewA.getText().toString());
                            myIntent.putExtra("langType", "CH");
                            startService(myIntent);
                            break;
                        case "yue":
                            myIntent.putExtra("word", textViewA.getText().toString());
                            myIntent.putExtra("langType", "yue");
                            startService(myIntent);
                            break;
                    }
                } else {
                    voicePlay = "Y";
                    StopSpeak();
                }
            }
        });

        // Entry animations for the question block and the lower layout when the screen is created.
        Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide);
        Animation slideLTR = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideltr);
        linearLayoutQ.startAnimation(slideUp);
        linearLayout6.startAnimation(slideLTR);

        // Creating the screen also counts as a tap, so reopening it moves toward the ad threshold.
        checkAd(1);

    }


    /**
     * Builds a speech engine in t1 for the given language; the language, pitch and rate are set
     * only after the engine reports that it started without error.
     */
    public void voice(final String lang) {
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    Locale locale = new Locale(lang);
                    t1.setLanguage(locale);
                    t1.setPitch(1);
                    t1.setSpeechRate(1);
                }
            }
        });
    }

    /**
     * Builds two in-process engines: t1 for "yue" and t2 for "zh-TW". playSound() and
     * playQuestionSound() use these fields, so this must run before either of them.
     */
    public void loadSound() {
        t1 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    Locale localeCN = new Locale("yue");
                    t1.setLanguage(localeCN);
                    t1.setPitch(1);
                    t1.setSpeechRate(1);
                }
            }
        });
        t2 = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    Locale localeCN = new Locale("zh-TW");
                    t2.setLanguage(localeCN);
                    t2.setPitch(1);
                    t2.setSpeechRate(1);
                }
            }
        });
    }

    /**
     * Speaks or stops the given view's text with the engine that matches languageToLoad: t2 for
     * "zh-TW" and t1 for "yue". A call made while that engine is speaking only stops it.
     */
    @SuppressWarnings("deprecation")
    public void playSound(TextView tvMain) {
        String toSpeak;
        switch (languageToLoad) {
            case "zh-TW":
                if (t2.isSpeaking()) {
                    t2.stop();
                } else {
                    toSpeak = tvMain.getText().toString();
                    // The four-argument speak() exists from API 21; older devices use the
                    // three-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        t2.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        t2.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;
            case "yue":
                if (t1.isSpeaking()) {
                    t1.stop();
                } else {
                    toSpeak = tvMain.getText().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        t1.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        t1.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;
        }
    }

    /**
     * Works like playSound() but appends the type label to the text, so a question is heard
     * together with its type.
     */
    @SuppressWarnings("deprecation")
    public void playQuestionSound(TextView tvMain) {
        String toSpeak;
        switch (languageToLoad) {
            case "zh-TW":
                if (t2.isSpeaking()) {
                    t2.stop();
                } else {
                    toSpeak = tvMain.getText().toString() + textViewType.getText().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        t2.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        t2.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;
            case "yue":
                if (t1.isSpeaking()) {
                    t1.stop();
                } else {
                    toSpeak = tvMain.getText().toString() + textViewType.getText().toString();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        t1.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null, null);
                    } else {
                        t1.speak(toSpeak, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                break;
        }
    }

    /**
     * Reads the saved speech language and falls back to "zh-TW" when none has been stored.
     */
    private void loadLanguage() {
        SharedPreferences sp = getSharedPreferences("myPrefsKey", Activity.MODE_PRIVATE);
        if (sp != null) {
            languageToLoad = sp.getString("language", "zh-TW");
        }
    }

    /**
     * Stops speech by sending an empty word to TTSService with the current language.
     */
    private void StopSpeak() {
        myIntent.putExtra("word", "");
        myIntent.putExtra("langType", languageToLoad);
        startService(myIntent);
    }

    /**
     * apply() writes in the background; languageToLoad is set in memory separately, so the change
     * takes effect right away.
     */
    private void saveLanguage(String language) {
        SharedPreferences sp = getSharedPreferences("myPrefsKey", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("language", language);
        editor.apply();
    }

    /**
     * Unpressed style: the default drawable with white text.
     */
    private void ButtonDefault(Button myButton) {
        myButton.setBackgroundResource(R.drawable.btntest);
        myButton.setTextColor(Color.WHITE);
    }

    /**
     * Pressed style, shown while the answer is visible.
     */
    private void ButtonClicked(Button myButton) {
        myButton.setBackgroundResource(R.drawable.bth2);
        myButton.setTextColor(Color.parseColor("#FF3F51B5"));
    }

    /**
     * Builds the three arrays from original. A failing entry is skipped by the inner catch and the
     * loop moves on, so the slots it did not fill stay null.
     */
    private void splitQuestions() {
        quest = new String[original.length];
        type = new String[original.length];
        ans = new String[original.length];
        try {
            for (int i = 0; i <= original.length; i++) {
                try {
                    String str = original[i];
                    // "a;b;c" gives question "a", type "b" and answer "c"; "a;b" leaves the answer
                    // null, and any text after a third semicolon is dropped.
                    String[] strArr = str.split(";");
                    quest[i] = strArr[0];
                    type[i] = strArr[1];
                    ans[i] = strArr[2];
                } catch (Exception ignored) {
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds i to the shared tap counter without checking the ad threshold.
     */
    private void addClick(int i) {
        clickCount = variables.getGlobalVarValue() + i;
        variables.setGlobalVarValue(clickCount);
    }

    /**
     * Adds i to the shared tap counter and shows an interstitial once the count passes a threshold
     * that grows with the number of ads already shown.
     */
    private void checkAd(int i) {
        clickCount = variables.getGlobalVarValue() + i;
        variables.setGlobalVarValue(clickCount);
        adShown = variables.getAdShown();
        Integer adInterval = variables.getAdInterval();
        // For example, with adShown 2 and adInterval 5 the threshold is 13, so the 14th counted
        // tap shows the ad if one is loaded.
        if (clickCount > adShown * adInterval + 3) {
            if (mInterstitialAd.isLoaded()) {
                clickCount = 0;
                variables.setGlobalVarValue(0);
                // adShown goes 1, 2, 3, 4, 5 and then back to 1, so the gap between ads grows and
                // then starts over.
                if (adShown > 4) {
                    adShown = 1;
                    variables.setAdShown(1);
                } else {
                    adShown += 1;
                    variables.setAdShown(adShown);
                }
                mInterstitialAd.show();
            } else {
                // If no ad is ready, a load is started unless one is already in progress; the
                // counter is not reset, so later taps try again.
                if (!mInterstitialAd.isLoading()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    /**
     * Picks a value from 1 to 520 inclusive, whatever the size of the question arrays.
     */
    public void newNum() {
        selectedNum = random.nextInt(520) + 1;
    }

    /**
     * Adds 0 through quest.length, one more than the number of riddles; the extra last entry is
     * the one selecteditem() never draws.
     */
    private void createlist() {
        for (int i = 0; i <= quest.length; i++) {
            myList.add(i);
        }
    }

    /**
     * Refills the pool once only the last entry, which nextInt() never draws, remains. This keeps
     * myList.size() - 1 positive for the nextInt() bound in selecteditem().
     */
    private void checklistitem() {
        if (myList.size() <= 1) {
            myList.clear();
            createlist();
        }
    }

    /**
     * Draws one index at random, stores it in selectedNum and removes it, so no riddle repeats
     * within a pass.
     */
    private void selecteditem() {
        checklistitem();
        // With pool [0,1,2,3], nextInt(3) returns 0 to 2, so the last entry, 3, stays in the pool
        // until checklistitem() refills it.
        int index = random.nextInt(myList.size() - 1);
        selectedNum = myList.get(index);
        // index is an int, so this removes by position rather than by value.
        myList.remove(index);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items this menu does not handle go to the superclass, which returns false.
        switch (item.getItemId()) {

            // Stops any speech first, then flips voicePlay and shows the icon for the next action.
            case R.id.voice:
                StopSpeak();
                if (voicePlay.equals("Y")) {
                    item.setIcon(R.drawable.play);
                    voicePlay = "N";
                } else {
                    item.setIcon(R.drawable.stop);
                    voicePlay = "Y";
                }
                return true;
            case R.id.lang:
                AlertDialog.Builder chooseDialog = new AlertDialog.Builder(this);
                chooseDialog.setTitle(R.string.lang);
                // The positive button picks Cantonese ("yue") and the negative one picks "zh-TW".
                // Both take effect on the next speech request and persist via saveLanguage().
                chooseDialog.setPositiveButton(R.string.cant, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Saving here means loadLanguage() picks this choice up the next time the
                        // screen is created.
                        languageToLoad = "yue";
                        saveLanguage(languageToLoad);

                    }
                });
                chooseDialog.setNegativeButton(R.string.pth, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        languageToLoad = "zh-TW";
                        saveLanguage(languageToLoad);

                    }
                });
                // The dialog has no other actions; dismissing it leaves the language unchanged.
                AlertDialog alertDialog = chooseDialog.create();
                alertDialog.show();
                return true;
            case R.id.about:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.about));
                // Shows the riddle total counted at startup next to the app name, followed by the
                // about text.
                builder.setMessage
                        (getResources().getString(R.string.total) + "  " +
                                OverallQuestion + "  " +
                                getResources().getString(R.string.app_name) +
                                "\n\n" + getResources().getString(R.string.aboutMsg));
                builder.show();
                return true;
            case R.id.about2:
                AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
                builder2.setTitle(getResources().getString(R.string.about2));
                builder2.setMessage(getResources().getString(R.string.aboutMsg2));
                builder2.show();
                return true;
            case R.id.ask:
                // Shares the current question and its bracketed type as plain text through the
                // system chooser.
                Intent i3 = new Intent(Intent.ACTION_SEND);
                i3.setType("text/plain");
                i3.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i3.putExtra(Intent.EXTRA_TEXT,
                        getResources().getString(R.string.app_name) +
                                " : " + textViewQ.getText().toString() +
                                " [" + textViewType.getText().toString() + "]");
                startActivity(Intent.createChooser(i3, getResources().getString(R.string.ask)));
                return true;
            case R.id.share:
                // Shares the app name and its store listing as plain text.
                Intent i2 = new Intent(Intent.ACTION_SEND);
                i2.setType("text/plain");
                i2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i2.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) +
                        "\n" + "https://play.google.com/store/apps/details?id=ihl.riddle");
                startActivity(Intent.createChooser(i2, getResources().getString(R.string.share)));
                return true;
            case R.id.rating:
                // Opens the store page through a market URI; this needs an installed app that
                // handles that URI.
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=ihl.riddle"));
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


}
