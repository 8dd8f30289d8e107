/* Stand-in for iFlytek MSC speech SDK (not served by any registry): a synthesizer without an engine.
 * Speech synthesis is not available here: initialisation reports an error code to the InitListener and
 * startSpeaking returns an error code without speaking; parameters are kept. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** The error code answered here: no speech engine. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 21001;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** Returns null when createUtility was never called, as the real SDK does. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    // Always an error in this stub; the SDK reports 0 on success.
                    initListener.onInit(ERROR_ENGINE_NOT_AVAILABLE);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            params.clear();
        } else {
            params.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return params.get(key);
    }

    /** Nothing is spoken: the error code comes back and no listener callback follows. */
    public int startSpeaking(final String text, final SynthesizerListener l) {
        // The SDK returns 0 and reports through the listener; this stub does neither.
        return ERROR_ENGINE_NOT_AVAILABLE;
    }

    public boolean isSpeaking() {
        return false;
    }

    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        return true;
    }
}
