/*
 * Drives MainActivity under Robolectric and checks what each control does: the riddle, hint,
 * counter and progress bar it shows, the answer button's looks, the intents it sends to
 * TTSService, the menu's dialogs, choosers and saved language, and the click and ad counters kept
 * on the Variables application object. Each test starts from an activity that setUp has taken
 * through its whole start-up. Several tests read the riddle on screen back out of the question
 * array through riddle() to learn the expected hint and answer. Firebase Analytics is replaced by
 * a shadow that records event names in a static list.
 */
package ihl.riddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The Config line makes every FirebaseAnalytics instance the app creates use the recording shadow
 * below instead of the library's own logEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowFirebaseAnalytics.class)
public class MainActivityTest {
    /** Records the events that the app hands to Firebase Analytics. */
    @Implements(value = FirebaseAnalytics.class, isInAndroidSdk = false)
    public static class ShadowFirebaseAnalytics {
        /**
         * Static, so it keeps events from earlier tests in the same run; a test that asserts on it
         * must clear it first, as the next-button test does.
         */
        static final List<String> events = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Only the event name is kept; the parameter bundle is dropped, so tests cannot check
            // what was logged with an event.
            events.add(name);
        }
    }

    /**
     * Kept so a test can recreate the same activity and see which state outlives it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The counters live on the application object, so they survive activity recreation and are
     * read here directly.
     */
    private Variables variables;
    /**
     * The number of entries in the question array, which is also the expected progress-bar maximum
     * and the counter's denominator.
     */
    private int riddles;

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, so its start-up work has
        // already happened, including the one click it counts, before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        variables = (Variables) activity.getApplication();
        riddles = activity.getResources().getStringArray(R.array.question).length;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The question, type and answer of the riddle on screen, as the array holds them. */
    private String[] riddle() {
        // Each array entry holds question, hint type and answer separated by semicolons. Matching
        // on the question plus ";" keeps a question that is a prefix of another from matching the
        // wrong entry. For example, "A;hint;ans" splits to {"A", "hint", "ans"}.
        for (String entry : activity.getResources().getStringArray(R.array.question)) {
            if (entry.startsWith(text(R.id.textViewQ) + ";")) {
                return entry.split(";");
            }
        }
        // Fails the test when the question on screen is not found in the array.
        throw new AssertionError("not in the array: " + text(R.id.textViewQ));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private Intent nextService() {
        // Each call removes the service intent it returns from the shadow's queue, so consecutive
        // calls see consecutive requests.
        return shadowOf(activity).getNextStartedService();
    }

    private Intent sent(int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        // Ask and share both start a chooser; the intent actually sent is the one wrapped in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void assertButton(int drawable, int textColor) {
        Button button = activity.findViewById(R.id.buttonAns);
        // getCreatedFromResId tells which drawable resource the button's background was built
        // from, which is how the clicked and normal looks are told apart.
        assertEquals(drawable, shadowOf(button.getBackground()).getCreatedFromResId());
        assertEquals(textColor, button.getCurrentTextColor());
    }

    /**
     * In the language dialog the positive button selects "yue" and the negative button selects
     * "zh-TW", as the language test shows. Idling the main looper afterwards lets the work that
     * the click posted finish before the test goes on.
     */
    private void chooseLanguage(int button) {
        shadowOf(activity).clickMenuItem(R.id.lang);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String dialogMessage() {
        // android.R.id.message is the TextView in which an AlertDialog shows its message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsARiddleWithItsHintHeaderProgressBannerAndAnimations() {
        assertEquals(riddle()[1], text(R.id.textViewType));
        assertEquals("", text(R.id.textViewA));
        assertEquals("1 / " + riddles, text(R.id.textView));
        assertEquals(riddles, ((ProgressBar) activity.findViewById(R.id.progressBar)).getMax());
        assertTrue(activity.findViewById(R.id.adView).isShown());
        // A second activity is only created, not started, and the entry slide animations are
        // checked on its question and bottom layouts.
        MainActivity starting = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(starting.findViewById(R.id.linearLayoutQ).getAnimation() instanceof TranslateAnimation);
        assertTrue(starting.findViewById(R.id.linearLayout6).getAnimation() instanceof TranslateAnimation);
    }

    @Test
    public void answerButtonShowsTheAnswerInItsClickedLookAndCounts() {
        int clicks = variables.getGlobalVarValue();
        click(R.id.buttonAns);
        assertEquals(riddle()[2], text(R.id.textViewA));
        assertTrue(activity.findViewById(R.id.linearLayoutA).getAnimation() instanceof TranslateAnimation);
        // The clicked look is the bth2 background with this text colour; the normal look is
        // btntest with white text.
        assertButton(R.drawable.bth2, 0xFF3F51B5);
        assertEquals(clicks + 1, variables.getGlobalVarValue());
    }

    @Test
    public void longPressOnTheButtonOrTheAnswerHidesItAndCounts() {
        // Both the button and the answer text react to a long press. The baseline is read after
        // the click that shows the answer, so the expected increase of one is the long press
        // alone.
        for (int id : new int[]{R.id.buttonAns, R.id.textViewA}) {
            click(R.id.buttonAns);
            int clicks = variables.getGlobalVarValue();
            activity.findViewById(id).performLongClick();
            assertEquals("", text(R.id.textViewA));
            assertButton(R.drawable.btntest, Color.WHITE);
            assertEquals(clicks + 1, variables.getGlobalVarValue());
        }
    }

    @Test
    public void nextDrawsANewRiddleStopsSpeechAndLogsTheEvent() {
        String first = text(R.id.textViewQ);
        click(R.id.buttonAns);
        // Clearing first leaves only the events from the next click, since the shared list still
        // holds events from start-up and from other tests.
        ShadowFirebaseAnalytics.events.clear();
        click(R.id.buttonNext);
        assertEquals(List.of(FirebaseAnalytics.Event.SELECT_CONTENT), ShadowFirebaseAnalytics.events);
        // An empty word makes TTSService stop speaking.
        assertEquals("", nextService().getStringExtra("word"));
        assertNotEquals(first, text(R.id.textViewQ));
        assertEquals(riddle()[1], text(R.id.textViewType));
        assertEquals("2 / " + riddles, text(R.id.textView));
        assertEquals(1, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertButton(R.drawable.btntest, Color.WHITE);
        // The answer is only checked after the main looper has run one second ahead, so clearing
        // it by delayed work still passes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", text(R.id.textViewA));
    }

    @Test
    public void riddlesDoNotRepeatUntilThePoolIsRefilledAndTheBarWrapsAfterN() {
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        Set<String> seen = new HashSet<>();
        seen.add(text(R.id.textViewQ));
        // Riddles are drawn without repeats in blocks of N. Draw number next starts a new block
        // whenever next is a multiple of N, so the seen set is reset there. With N = 3, draws 1
        // and 2 add to the start riddle, and draw 3 clears the set and begins the next block.
        for (int next = 1; next < 3 * riddles; next++) {
            click(R.id.buttonNext);
            if (next % riddles == 0) {
                seen.clear();
            }
            assertTrue(seen.add(text(R.id.textViewQ)));
            // The bar counts up to N and then wraps to 0. With N = 3, draws 1 to 8 expect 1, 2, 3,
            // 0, 1, 2, 3, 0.
            assertEquals(next % (riddles + 1), bar.getProgress());
        }
        // Unlike the bar, the counter text keeps counting past N: after 3N - 1 draws it reads 3N /
        // N.
        assertEquals(3 * riddles + " / " + riddles, text(R.id.textView));
        assertEquals(riddle()[1], text(R.id.textViewType));
    }

    @Test
    public void tapsSendTheQuestionOrAnswerToTheServiceAndTheNextTapStopsIt() {
        click(R.id.textViewQ);
        Intent speak = nextService();
        assertEquals(TTSService.class.getName(), speak.getComponent().getClassName());
        assertEquals(text(R.id.textViewQ) + text(R.id.textViewType), speak.getStringExtra("word"));
        // With no language chosen, the question is sent with langType "CH", which TTSService
        // speaks as zh-TW.
        assertEquals("CH", speak.getStringExtra("langType"));
        click(R.id.textViewQ);
        // A second tap on the question sends an empty word, which stops the speech.
        assertEquals("", nextService().getStringExtra("word"));
        click(R.id.buttonAns);
        click(R.id.textViewA);
        assertEquals(riddle()[2], nextService().getStringExtra("word"));
    }

    @Test
    public void voiceMenuStopsSpeechAndFlipsItsIcon() {
        // The RoboMenuItem is passed to onOptionsItemSelected directly, so the icon the activity
        // sets on it can be read back afterwards.
        RoboMenuItem voice = new RoboMenuItem(R.id.voice);
        assertTrue(activity.onOptionsItemSelected(voice));
        assertEquals("", nextService().getStringExtra("word"));
        assertEquals(R.drawable.play, shadowOf(voice.getIcon()).getCreatedFromResId());
        activity.onOptionsItemSelected(voice);
        assertEquals(R.drawable.stop, shadowOf(voice.getIcon()).getCreatedFromResId());
    }

    @Test
    public void languageChosenInTheDialogIsUsedAndSavedForTheNextLaunch() {
        chooseLanguage(DialogInterface.BUTTON_POSITIVE);
        click(R.id.textViewQ);
        assertEquals("yue", nextService().getStringExtra("langType"));

        // A fresh activity shows that the choice was saved: without another dialog it still sends
        // "yue".
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(R.id.textViewQ);
        assertEquals("yue", nextService().getStringExtra("langType"));
        chooseLanguage(DialogInterface.BUTTON_NEGATIVE);
        // The choice is saved under "language" in the "myPrefsKey" preferences, as the locale name
        // "zh-TW" rather than the "CH" sent by default.
        assertEquals("zh-TW", activity.getSharedPreferences("myPrefsKey", Activity.MODE_PRIVATE)
                .getString("language", null));
    }

    @Test
    public void aboutDialogsShowTheCountAndTheirMessages() {
        shadowOf(activity).clickMenuItem(R.id.about);
        // The message is the total label, two spaces, the riddle count, two spaces, the app name,
        // a blank line and the about text.
        assertEquals(activity.getString(R.string.total) + "  " + riddles + "  " + activity.getString(R.string.app_name)
                + "\n\n" + activity.getString(R.string.aboutMsg), dialogMessage());
        shadowOf(activity).clickMenuItem(R.id.about2);
        assertEquals(activity.getString(R.string.aboutMsg2), dialogMessage());
    }

    @Test
    public void askAndShareSendPlainTextThroughAChooser() {
        Intent ask = sent(R.id.ask);
        assertEquals("text/plain", ask.getType());
        // The question is sent as the app name, " : ", the question and its hint in square
        // brackets.
        assertEquals(activity.getString(R.string.app_name) + " : " + riddle()[0] + " [" + riddle()[1] + "]",
                ask.getStringExtra(Intent.EXTRA_TEXT));
        // The share text ends with a new line and the app's store page address.
        assertTrue(sent(R.id.share).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("\nhttps://play.google.com/store/apps/details?id=ihl.riddle"));
    }

    @Test
    public void ratingOpensTheMarketListing() {
        shadowOf(activity).clickMenuItem(R.id.rating);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The rating item opens the market details URI for the app's package.
        assertEquals("market://details?id=ihl.riddle", view.getDataString());
    }

    @Test
    public void pastTheThresholdAnInterstitialIsShownAndTheNextOneLoaded() {
        // The start counted one click; with adShown 1 and adInterval 5 the 9th click shows the ad.
        for (int clicks = 2; clicks <= 8; clicks++) {
            click(R.id.buttonAns);
        }
        assertEquals(8, variables.getGlobalVarValue());
        click(R.id.buttonAns);
        // Reaching the threshold resets the click count to 0 and advances adShown by one.
        assertEquals(0, variables.getGlobalVarValue());
        assertEquals(2, variables.getAdShown());
        // show() clears the loaded flag and calls onAdClosed, so isLoaded() being true again means
        // the activity requested a new ad when the shown one closed.
        activity.mInterstitialAd.show();
        assertTrue(activity.mInterstitialAd.isLoaded());
    }

    @Test
    public void clicksSurviveARecreatedActivityAndAdShownCyclesBackToOne() {
        // adShown is set to 5 before the next threshold is reached.
        variables.setAdShown(5);
        variables.setGlobalVarValue(27);
        activity = controller.recreate().get();
        // Recreating the activity counts one more click, 27 to 28, on the same application object,
        // so the count was not reset.
        assertEquals(28, variables.getGlobalVarValue());
        click(R.id.buttonNext);
        assertEquals(0, variables.getGlobalVarValue());
        // At the threshold, adShown at 5 goes back to 1 instead of on to 6.
        assertEquals(1, variables.getAdShown());
    }

    @Test
    public void activitySpeechSpeaksTheQuestionWithItsHintInTheChosenLanguage() {
        activity.loadSound();
        ShadowTextToSpeech zhTw = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // onInit is called by hand because the activity speaks only after its engine has started.
        zhTw.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("zh-TW"), zhTw.getCurrentLanguage());
        activity.playQuestionSound(activity.findViewById(R.id.textViewQ));
        assertEquals(text(R.id.textViewQ) + text(R.id.textViewType), zhTw.getLastSpokenText());
        // playSound speaks the tapped view's own text, while playQuestionSound adds the hint type
        // after the question.
        activity.playSound(activity.findViewById(R.id.textViewType));
        assertEquals(text(R.id.textViewType), zhTw.getLastSpokenText());

        activity.voice("yue");
        // voice() builds a new engine, so the last instance is fetched again before onInit is
        // called and its locale is checked.
        ShadowTextToSpeech yue = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        yue.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("yue"), yue.getCurrentLanguage());
    }
}
