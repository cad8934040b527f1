/*
 * Checks TTSService against Robolectric's TextToSpeech shadow: a word that arrives before the
 * engine starts is held until onInit, "CH" is spoken as zh-TW and "yue" as Cantonese, later start
 * commands reuse the same engine, an empty word stops speech, and destroying the service shuts the
 * engine down.
 */
package ihl.riddle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TTSServiceTest {
    private static Intent word(String word, String langType) {
        // Carries the two extras that onStartCommand reads.
        return new Intent().putExtra("word", word).putExtra("langType", langType);
    }

    @Test
    public void speaksEachWordInItsLanguageStopsOnAnEmptyWordAndShutsDown() {
        ServiceController<TTSService> service =
                Robolectric.buildService(TTSService.class, word("千里相逢", "CH")).create().startCommand(0, 1);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The engine has not started yet, so the service holds the word instead of speaking it.
        assertEquals(null, tts.getLastSpokenText());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("千里相逢", tts.getLastSpokenText());
        // "CH" is not "yue", so the service falls back to the zh-TW locale.
        assertEquals(new Locale("zh-TW"), tts.getCurrentLanguage());

        // Later start commands reuse the same engine instance, so the same shadow sees the new
        // word and locale.
        service.withIntent(word("重", "yue")).startCommand(0, 2);
        assertEquals("重", tts.getLastSpokenText());
        assertEquals(new Locale("yue"), tts.getCurrentLanguage());

        // An empty word stops the engine instead of speaking.
        service.withIntent(word("", "zh-TW")).startCommand(0, 3);
        assertTrue(tts.isStopped());
        service.destroy();
        assertTrue(tts.isShutdown());
    }
}
