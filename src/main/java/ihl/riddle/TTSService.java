package ihl.riddle;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the "word" of each start request in the language that "langType" names: "yue" is
 * Cantonese, "CH" and "zh-TW" are Mandarin. An empty word stops speech.
 */
public class TTSService extends Service implements TextToSpeech.OnInitListener {
    private TextToSpeech tts;
    private boolean ready = false;
    private String word = "";
    private String lang = "zh-TW";

    @Override
    public void onCreate() {
        super.onCreate();
        tts = new TextToSpeech(getApplicationContext(), this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            word = intent.getStringExtra("word");
            lang = "yue".equals(intent.getStringExtra("langType")) ? "yue" : "zh-TW";
            speak();
        }
        return START_NOT_STICKY;
    }

    /**
     * A word that arrived before the engine started is spoken once it has started.
     */
    @Override
    public void onInit(int status) {
        ready = status != TextToSpeech.ERROR;
        speak();
    }

    @SuppressWarnings("deprecation")
    private void speak() {
        if (!ready) {
            return;
        }
        if (word == null || word.isEmpty()) {
            tts.stop();
            return;
        }
        tts.setLanguage(new Locale(lang));
        tts.setPitch(1);
        tts.setSpeechRate(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(word, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onDestroy() {
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
